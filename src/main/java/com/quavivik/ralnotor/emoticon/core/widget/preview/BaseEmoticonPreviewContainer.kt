/*
 * Base preview view. Each setMovieResource call passes the emoticon to whatever listener
 * EmoticonRegistry currently holds through a weak reference. Subclasses call super and then
 * render.
 */
package com.quavivik.ralnotor.emoticon.core.widget.preview

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.proto.EmoticonRegistry
import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon
import java.lang.ref.WeakReference

abstract class BaseEmoticonPreviewContainer @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    open fun setMovieResource(emoticon: Emoticon) {
        // 通知当前注册的表情预览监听
        val reference: WeakReference<EmoticonPreviewListener>? = EmoticonRegistry.previewListenerRef
        // Nothing is notified if no reference is registered or the listener has already been
        // collected.
        reference?.get()?.onEmoticonPreview(emoticon)
    }

}
