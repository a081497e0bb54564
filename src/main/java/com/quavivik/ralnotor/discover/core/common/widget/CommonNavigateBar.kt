/*
 * Inflates a bar holding a title text and a back image, and passes a click on the back image to
 * the current NavigateCallback. The click is dropped while callback is null.
 */
package com.quavivik.ralnotor.discover.core.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavivik.ralnotor.discover.R

class CommonNavigateBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    interface NavigateCallback {
        fun onBackClick(view: View)
    }

    private var titleText: TextView
    private var backImage: ImageView

    var callback: NavigateCallback? = null
        set(value) {
            field = value
        }

    init {
        inflate(getContext(), R.layout.discover_view_common_navigate_bar, this)

        titleText = findViewById<View>(R.id.tv_title) as TextView
        backImage = findViewById<View>(R.id.iv_back) as ImageView

        backImage.setOnClickListener {
            callback?.onBackClick(it)
        }
    }

    /**
     * A null sequence is accepted and leaves the title empty, because TextView.setText treats null
     * as empty text.
     */
    fun setBarTitle(sequence: CharSequence?) {
        titleText.setText(sequence)
    }
}
