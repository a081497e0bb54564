/*
 * Inflates a bar with a title image, a back image and a right image, and forwards back and right
 * clicks to the current ImageNavigateCallback. Clicks are dropped while no callback is set.
 * setRightImage must run before a right click carries any data, because it stores the link URL as
 * a tag that the callback reads from the clicked view.
 */
package com.quavivik.ralnotor.discover.core.common.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.proto.FloorTopImage
import app.proto.loadObject
import com.quavivik.ralnotor.discover.R

class CommonImageNavigateBar @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    interface ImageNavigateCallback {
        fun onBackClick(view: View)
        fun onRightClick(view: View)
    }

    private var titleImage: ImageView
    private var rightImage: ImageView
    private var backImage: ImageView

    var callback: ImageNavigateCallback? = null
        set(value) {
            field = value
        }

    init {
        inflate(getContext(), R.layout.discover_view_common_image_navigate_bar, this)

        titleImage = findViewById<View>(R.id.im_title) as ImageView
        rightImage = findViewById<View>(R.id.im_dy) as ImageView
        backImage = findViewById<View>(R.id.iv_back) as ImageView

        backImage.setOnClickListener{
            callback?.onBackClick(it)
        }
        rightImage.setOnClickListener{
            callback?.onRightClick(it)
        }
    }

    fun setBarTitleImage(resId: Int) {
        titleImage.setImageResource(resId)
    }

    fun setRightImage(floorTopImage: FloorTopImage) {
        // An empty or null image link hides the right image, and any tag set by an earlier call
        // stays on the hidden view.
        if (TextUtils.isEmpty(floorTopImage.listLinkImg)) {
            rightImage.visibility = View.GONE
        } else {
            rightImage.visibility = View.VISIBLE
            rightImage.loadObject(floorTopImage.listLinkImg)
            // The tag is keyed by R.id.im_dy, so the click receiver must use the same key in
            // getTag.
            rightImage.setTag(R.id.im_dy, floorTopImage.listLinkUrl)
        }
    }
}
