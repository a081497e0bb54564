/*
 * Shows up to four images from a JSONArray of URL strings in children inflated from a layout
 * resource, and reports taps along with an image index. setImages chooses between two
 * arrangements. One is a single fixed-size image. The other is a row of equal-width images whose
 * last child is a group holding the fourth image and, when there are more than four, an overlay
 * with the total count. Null, empty or failing input hides the whole view.
 */
package com.quavivik.ralnotor.discover.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.proto.DensityUtils
import app.proto.displayCommentListImages
import app.proto.loadObject
import app.proto.loadStringPlaceholder
import com.quavivik.ralnotor.discover.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.json.JSONArray
import kotlin.math.min

class ImageLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val maxImageCount = 4

    /**
     * Computed on first use: (screen width - 2 x 16dp - 3 x 7dp) / 4. Example: 1080px at density 3
     * gives (1080 - 96 - 63) / 4 = 230.
     */
    private val SIZE_MULTIPLE: Int by lazy {
        (((DensityUtils.getScreenSize(context).x - DensityUtils.dp(context, 16f) * 2 - DensityUtils.dp(context, 7f) * 3)) * 1f / maxImageCount).toInt()
    }

    private val SIZE_SINGLE: Int by lazy {
        DensityUtils.dp(context, 167f)
    }


    var imageClickListener: ((View?, Int) -> Unit)? = null


    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.discover_view_image_layout, this)
    }

    fun setImages(array: JSONArray?) {
        try {

            // Null or empty input hides the layout, and nothing below runs.
            if (array == null || array.length() == 0) {
                visibility = GONE
            } else {
                visibility = VISIBLE

                val count = array.length()
                if (count == 1) {//只有一张图
                    // Any exception here, such as a missing layoutParams or a child of the wrong
                    // type, is caught below and hides the view.
                    layoutParams.height = SIZE_SINGLE

                    val child = getChildAt(0) as ImageView
                    (child.layoutParams as LinearLayout.LayoutParams).apply {
                        // A weight of 0 keeps the single image at its fixed size instead of
                        // letting it stretch along the row.
                        weight = 0f
                        width = SIZE_SINGLE
                        height = SIZE_SINGLE
                    }
                    child.visibility = VISIBLE
                    loadStringPlaceholder(child, array.get(0) as? String)
                    child.setOnClickListener(this)

                    val childCount = childCount
                    // All other children are hidden with GONE, so they take no space.
                    for (i in 1 until childCount) {
                        getChildAt(i)?.visibility = GONE
                    }


                } else {//多张图
                    // Example: 6 images give 4 slots.
                    val realImageCount = min(count, maxImageCount)
                    layoutParams.height = SIZE_MULTIPLE

                    for (i in 0 until realImageCount) {
                        // Only the last child is a nested group; with four children this is slot
                        // 3.
                        if (i == childCount - 1) {
                            val lastImageParent = getChildAt(i) as? ViewGroup
                            lastImageParent?.visibility = VISIBLE
                            val linearLayoutParams = lastImageParent?.layoutParams as? LinearLayout.LayoutParams
                            linearLayoutParams?.apply {
                                weight = 1f
                                width = SIZE_MULTIPLE
                                height = SIZE_MULTIPLE
                            }


                            val child = lastImageParent?.getChildAt(0) as? ImageView
                            child?.let { displayCommentListImages(it, array.get(i) as? String, RoundedCornersTransformation.CornerType.RIGHT) }

                            child?.setOnClickListener(this)

                            val extraImageLayout = lastImageParent?.getChildAt(1) as? ViewGroup
                            // The overlay shows the total count, for example 6, not the number of
                            // images left over.
                            if (count > maxImageCount) {
                                extraImageLayout?.visibility = VISIBLE
                                val textView = extraImageLayout?.getChildAt(0) as? TextView
                                textView?.text = "${count}"
                            } else {
                                extraImageLayout?.visibility = GONE
                            }

                        } else {
                            val child = getChildAt(i) as? ImageView
                            child?.visibility = VISIBLE
                            child?.setOnClickListener(this)
                            val linearLayoutParams = child?.layoutParams as? LinearLayout.LayoutParams
                            linearLayoutParams?.apply {
                                weight = 1f
                                width = SIZE_MULTIPLE
                                height = SIZE_MULTIPLE
                            }

                            // The first image gets rounded left corners, the last gets right
                            // corners, and the middle ones get none.
                            if (i == 0) {
                                child?.let { displayCommentListImages(it, array.get(i) as? String, RoundedCornersTransformation.CornerType.LEFT) }
                            } else {
                                child?.let { loadObject(it, array.get(i) as? String) }
                            }
                        }
                    }

                    // Unused slots become INVISIBLE rather than GONE, so they keep their space.
                    // Example: 2 images leave slots 2 and 3 blank, and the shown images keep their
                    // width.
                    if (realImageCount != maxImageCount) {
                        for (i in realImageCount until maxImageCount) {
                            getChildAt(i).visibility = INVISIBLE
                        }
                    }
                }
            }
        } catch (e: Exception) {
            visibility = GONE
            e.printStackTrace()
        }

    }

    override fun onClick(view: View?) {
        // The image inside the last slot is not a direct child, so indexOfChild returns -1 for it,
        // and that tap maps to index 3.
        val index = indexOfChild(view)
        val imageIndex = if (index == -1) {
            maxImageCount - 1
        } else {
            index
        }
        Log.d("ImageLayout", "onClick: $imageIndex")
        imageClickListener?.invoke(view, imageIndex)
    }
}
