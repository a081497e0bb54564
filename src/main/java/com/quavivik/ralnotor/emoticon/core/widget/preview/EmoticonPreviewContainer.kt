/*
 * Preview popup for an image emoticon. It inflates its layout into itself at construction, and
 * each setMovieResource call then shows the emoticon image and its hint text.
 */
package com.quavivik.ralnotor.emoticon.core.widget.preview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import app.proto.bindViewLazy
import app.proto.displayEmoticon
import com.quavivik.ralnotor.emoticon.core.R
import com.quavivik.ralnotor.emoticon.core.data.model.Emoticon

class EmoticonPreviewContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseEmoticonPreviewContainer(context, attrs, defStyleAttr) {

    /**
     * Looked up by id on first use, so it can only be read after the init block has inflated the
     * layout.
     */
    private val mGifView by bindViewLazy<ImageView>(R.id.image)

    private val mHintTextView by bindViewLazy<TextView>(R.id.hint)


    init {
        LayoutInflater.from(context).inflate(R.layout.cc_emoticon_preview_container, this)
    }

    override fun setMovieResource(emoticon: Emoticon) {
        super.setMovieResource(emoticon)
        mGifView.displayEmoticon(emoticon, true)
        mHintTextView.text = emoticon.hint
    }


}
