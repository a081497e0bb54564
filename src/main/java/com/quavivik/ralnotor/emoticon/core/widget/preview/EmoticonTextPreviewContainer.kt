/*
 * Text variant of the emoticon preview. The emoticon's code string is shown as plain text instead
 * of an image, next to its hint.
 */
package com.quavivik.ralnotor.emoticon.core.widget.preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import app.proto.bindViewLazy
import com.quavivik.ralnotor.emoticon.core.R
import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon

class EmoticonTextPreviewContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseEmoticonPreviewContainer(context, attrs, defStyleAttr) {

    /**
     * Despite its name this is a TextView that holds the emoticon code. Lazy binding needs the
     * layout inflated in init first.
     */
    private val mGifView: TextView by bindViewLazy(R.id.emoticon_txt)
    private val mHintTextView: TextView by bindViewLazy(R.id.hint)

    init {
        LayoutInflater.from(context).inflate(R.layout.cc_emoticon_text_preview_container, this)
    }

    override fun setMovieResource(emoticon: Emoticon) {
        super.setMovieResource(emoticon)
        mGifView.text = emoticon.code
        mHintTextView.text = emoticon.hint
    }

}
