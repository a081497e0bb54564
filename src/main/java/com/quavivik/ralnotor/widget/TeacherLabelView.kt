/*
 * Builds a row of label icons from a list of label items, or in image-text mode a centered column
 * of rows, each holding up to two icon-and-name pairs. Each updateView call discards the previous
 * children and creates new ImageView and TextView children. Resource icons are set directly, while
 * URL icons are handed to the ImageLoadListener, so that listener has to be set before updateView
 * for them to load. Icon size, row height, text color and text size come from styled attributes
 * read once in init.
 */
package com.quavivik.ralnotor.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.proto.CollectionUtils
import app.proto.DensityUtils
import app.proto.DensityUtils2
import com.quavivik.ralnotor.uikit.R

/**
 * 个人/讲师老师所属的标签
 */
class TeacherLabelView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val DEFAULT_LINE_HEIGHT = DensityUtils2.dp2px(20f)

    /**
     * 图文模式
     */
    private var mIsImageTextMode: Boolean = false

    /**
     * Used as both width and height of every icon and as the height of each row in image-text
     * mode.
     */
    private var mLineHeight: Float = 0.toFloat()

    private var mImageLoadListener: ImageLoadListener? = null

    private var mTextColor: Int = 0

    /**
     * Pixel size; the fallback 12 is taken as 12 px, not scaled by density.
     */
    private var mTextSize: Int = 0

    init {

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CCUK_TeacherLabelView)

        mIsImageTextMode = typedArray.getBoolean(R.styleable.CCUK_TeacherLabelView_image_text_mode, false)
        mLineHeight = typedArray.getDimension(R.styleable.CCUK_TeacherLabelView_line_height, DEFAULT_LINE_HEIGHT.toFloat())
        mTextColor = typedArray.getColor(R.styleable.CCUK_TeacherLabelView_text_color,
                context.resources.getColor(R.color.cc_hint_color2))
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.CCUK_TeacherLabelView_text_size, 12)
        typedArray.recycle()
        // Fills the parent in both directions unless the view is later given other layout params
        // when it is added to a parent.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun updateView(lstVo: List<LabelVo>?) {
        removeAllViews()
        // A null or empty list leaves the view with no children.
        if (CollectionUtils.isEmpty(lstVo)) {
            return
        }
        if (mIsImageTextMode) {
            orientation = VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            // The input list is split into rows of at most two items by splitLabelVo.
            for (lst in splitLabelVo(lstVo!!)) {
                val lineLayout = LinearLayout(context)
                lineLayout.orientation = HORIZONTAL
                lineLayout.gravity = Gravity.CENTER
                for ((order, vo) in lst.withIndex()) {
                    val itemLayout = LinearLayout(context)
                    itemLayout.orientation = HORIZONTAL
                    itemLayout.gravity = Gravity.CENTER_VERTICAL
                    val layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    // The first item of a row gets a 6 dp right margin and the second a 6 dp left
                    // margin, which puts 12 dp between the pair.
                    if (order % 2 > 0) {
                        layoutParams.leftMargin = DensityUtils.dp2px(context, 6f)
                    } else {
                        layoutParams.rightMargin = DensityUtils.dp2px(context, 6f)
                    }
                    itemLayout.layoutParams = layoutParams
                    val imageView = ImageView(context)
                    imageView.scaleType = ImageView.ScaleType.FIT_XY
                    // Only LabelRESVo and LabelURLVo are handled; any other item still gets an
                    // empty ImageView and a TextView with no text.
                    val isRES = vo is LabelRESVo
                    if (isRES) {
                        imageView.setImageResource((vo as LabelRESVo).icon)
                    } else if (vo is LabelURLVo) {
                        // With no listener set, the ImageView stays empty.
                        mImageLoadListener?.loadImage(imageView, (vo as LabelURLVo).icon)
                    }
                    itemLayout.addView(imageView, mLineHeight.toInt(), mLineHeight.toInt())
                    val textView = TextView(context)
                    if (isRES) {
                        textView.text = (vo as LabelRESVo).name
                    } else if (vo is LabelURLVo) {
                        textView.text = (vo as LabelURLVo).name
                    }
                    // Uses an explicit pixel unit because mTextSize was read as a pixel size.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize.toFloat())
                    textView.setTextColor(mTextColor)
                    val textLayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    textLayoutParams.leftMargin = DensityUtils.dp2px(context, 2f)
                    textView.layoutParams = textLayoutParams
                    itemLayout.addView(textView)
                    lineLayout.addView(itemLayout)
                }
                addView(lineLayout, LayoutParams.WRAP_CONTENT, mLineHeight.toInt())
            }
            invalidate()
        } else {
            // Without image-text mode, only icons are shown, side by side in one horizontal line.
            orientation = HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            for (vo in lstVo!!) {
                val imageView = ImageView(context)
                imageView.scaleType = ImageView.ScaleType.FIT_XY
                if (vo is LabelRESVo) {
                    imageView.setImageResource((vo as LabelRESVo).icon)
                } else if (vo is LabelURLVo) {
                    mImageLoadListener?.loadImage(imageView, (vo as LabelURLVo).icon)
                }
                addView(imageView, mLineHeight.toInt(), mLineHeight.toInt())
            }
            invalidate()
        }

    }

    /**
     * 两张标签位于同一行
     */
    private fun splitLabelVo(lstVo: List<LabelVo>): List<List<LabelVo>> {
        if (CollectionUtils.isEmpty(lstVo)) {
            return emptyList()
        }
        val result = ArrayList<List<LabelVo>>()
        // One or two items make a single row.
        if (lstVo.size <= 2) {
            result.add(lstVo)
        } else {
            // Example: 5 items give lineCount 2 and lastCount 1, so the rows cover indices 0–1,
            // 2–3 and 4.
            val lineCount = lstVo.size / 2
            val lastCount = lstVo.size % 2
            for (i in 0 until lineCount) {
                // subList returns views backed by the input list, not copies.
                result.add(lstVo.subList(i * 2, (i + 1) * 2))
            }
            if (lastCount > 0) {
                result.add(lstVo.subList(lineCount * 2, lastCount + lineCount * 2))
            }
        }
        return result
    }

    /**
     * Supplies the image loading for URL icons; this view does not fetch them itself.
     */
    interface ImageLoadListener {
        fun loadImage(imageView: ImageView, url: String)
    }

    fun setImageLoadListener(listener: ImageLoadListener) {
        this.mImageLoadListener = listener
    }

    fun getLabelLineHeight() = mLineHeight

    /**
     * Marker type with no members; rendering depends on which subclass an item is.
     */
    open class LabelVo

    class LabelRESVo(val name: String, val icon: Int) : LabelVo()

    class LabelURLVo(val name: String, val icon: String) : LabelVo()
}
