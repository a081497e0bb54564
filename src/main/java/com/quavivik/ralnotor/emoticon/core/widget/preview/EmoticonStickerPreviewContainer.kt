/*
 * Preview container for stickers. It inflates its own layout when constructed. Each
 * setMovieResource call first notifies the registered listener through the base class, then shows
 * the emoticon in the layout's image view.
 */
package com.quavivik.ralnotor.emoticon.core.widget.preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import app.proto.bindViewLazy
import app.proto.displayEmoticon
import com.quavivik.ralnotor.emoticon.core.R
import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon

/**
 * 显示sticker gif的预览容器
 */
class EmoticonStickerPreviewContainer @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseEmoticonPreviewContainer(context, attrs, defStyleAttr) {
    /**
     * This is first read in setMovieResource, after init has inflated the layout that contains
     * this id.
     */
    private val mGifView by bindViewLazy<ImageView>(R.id.cc_emoticon_preview_container_gifview)

    init {
        LayoutInflater.from(context).inflate(R.layout.cc_emoticon_preview_sticker_container, this)
    }

    override fun setMovieResource(emoticon: Emoticon) {
        super.setMovieResource(emoticon)
        mGifView.displayEmoticon(emoticon,true)
    }
}
