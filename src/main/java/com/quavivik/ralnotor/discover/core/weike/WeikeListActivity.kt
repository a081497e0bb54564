/*
 * Hosts a WeikeListFragment with a category filter. onCreate wires the back button, filter label,
 * arrow and FilterSelectView, styles the title, places the fragment ordered by HOT and starts
 * loading categories. Until categories arrive, taps on the filter only show a loading toast.
 * Choosing a category hides the filter, updates the label and reloads the fragment with that id.
 * The arrow icon flips between up and down as the filter opens and closes.
 */
package com.quavivik.ralnotor.discover.core.weike

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ReplacementSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quavivik.ralnotor.discover.R
import com.quavivik.ralnotor.discover.core.common.BaseFragmentActivity
import com.quavivik.ralnotor.discover.core.common.widget.CommonNavigateBar
import com.quavivik.ralnotor.discover.core.weike.data.model.CategoryResult
import com.quavivik.ralnotor.discover.core.weike.data.model.CategoryVo
import com.quavivik.ralnotor.discover.core.weike.fragment.WeikeListFragment
import com.quavivik.ralnotor.discover.widget.FilterSelectView
import app.proto.CourseApi3
import app.proto.EventTracker
import app.proto.MainThreadCallback
import app.proto.ToastUtils

/**
 * 微课列表
 * @property navigateBar CommonNavigateBar?
 * @property categories List<CategoryVo>?
 * @property filterNameView TextView?
 * @property filterArrow ImageView?
 * @property filterSelectView FilterSelectView?
 * @property listFragment WeikeListFragment?
 */
class WeikeListActivity : BaseFragmentActivity(), View.OnClickListener, FilterSelectView.ItemSelectListener, FilterSelectView.DismissListener {

    private var navigateBar: CommonNavigateBar? = null

    /**
     * Null until the first successful load; a result without data is stored as an empty list, and
     * in both cases the filter shows a toast instead of opening.
     */
    private var categories: List<CategoryVo>? = null

    private var filterNameView: TextView? = null
    private var filterArrow: ImageView? = null
    private var filterSelectView: FilterSelectView? = null
    private var listFragment: WeikeListFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.discover_activity_weikelist)
        navigateBar = findViewById(R.id.content_bar)
        navigateBar?.callback = (object : CommonNavigateBar.NavigateCallback {
            override fun onBackClick(v: View) {
                finish()
            }
        })

        val titleView: TextView = findViewById<TextView>(R.id.tv_title)!!
        titleView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        filterNameView = findViewById(R.id.tv_filter_name)
        filterNameView?.setOnClickListener(this)
        filterSelectView = findViewById(R.id.content_filter_select)
        filterSelectView?.setOnItemSelectListener(this)
        filterSelectView?.setOnDismissListener(this)
        filterArrow = findViewById(R.id.iv_filter_down)
        filterArrow?.setOnClickListener(this)

        // Set title span
        val titleString = getString(R.string.discover_weike_title)
        val titleStringSpan = SpannableString(titleString)
        // The spans cover fixed ranges 0-5 and 5-13, so the title string needs at least 13
        // characters or setSpan throws; the first part is bold at 55 px, the rest normal at 38 px
        // and vertically centered.
        titleStringSpan.setSpan(StyleSpan(Typeface.BOLD), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        titleStringSpan.setSpan(StyleSpan(Typeface.NORMAL), 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        titleStringSpan.setSpan(AbsoluteSizeSpan(55), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        titleStringSpan.setSpan(CenteredSpan(38), 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        titleView.text = titleStringSpan


        listFragment = WeikeListFragment.newInstance(WeikeListFragment.OrderType.HOT)
        // commitAllowingStateLoss does not throw when the state is already saved, but the
        // transaction may then be lost on restore.
        supportFragmentManager.beginTransaction().replace(R.id.content, listFragment!!).commitAllowingStateLoss()

        loadCategories()
    }

    /**
     * Draws its text at its own fixed pixel size, centered in the line's top-bottom band, so
     * smaller text beside larger text sits in the middle rather than on the shared baseline.
     */
    class CenteredSpan internal constructor(private val textSize: Int) : ReplacementSpan() {

        /**
         * Width is measured at the span's own size, so the layout reserves room for the smaller
         * text rather than the surrounding paint's size.
         */
        override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fmi: Paint.FontMetricsInt?): Int {
            val sub = text.subSequence(start, end)
            val textPaint = createTextPaint(paint)
            return textPaint.measureText(sub.toString()).toInt()
        }

        override fun draw(canvas: Canvas, text: CharSequence,
                          start: Int, end: Int, x: Float, top: Int,
                          y: Int, bottom: Int, paint: Paint) {

            val sub = text.subSequence(start, end)
            val textPaint = createTextPaint(paint)
            val fm = textPaint.fontMetricsInt
            // transY / 2 equals y + (ascent + descent) / 2, the glyphs' vertical center; with top
            // 0, bottom 100, y 80, ascent -30 and descent 8, transY is 138, center 69, middleY 50
            // and offset 19, giving baseline 61, whose glyph center is 61 - 11 = 50.
            val transY = y + y + fm.descent + fm.ascent
            val middleY = (top + bottom) / 2
            // 偏移
            val offsetY = transY / 2 - middleY
            canvas.drawText(sub.toString(), x, (y - offsetY).toFloat(), textPaint)
        }

        private fun createTextPaint(paint: Paint): TextPaint {
            // A copy keeps the caller's paint unchanged while this one gets the span's size.
            val textPaint = TextPaint(paint)
            textPaint.textSize = textSize.toFloat()
            return textPaint
        }
    }

    /**
     * 加载分类
     */
    fun loadCategories() {
        CourseApi3.loadCategories(object : MainThreadCallback<CategoryResult>(){
            override fun dispatchSuccess(data: CategoryResult, fromCache: Boolean) {
                // A failed result goes to dispatchError, which does nothing, so categories and the
                // filter stay as they were.
                if (!data.isSuccess) {
                    dispatchError(data.code, data.message)
                    return
                }

                categories = data.data
                if (null == categories) {
                    categories = emptyList()
                }
                if (null != filterSelectView) {
                    filterSelectView!!.setData(categories)
                }
            }

            override fun dispatchError(code: Int?, message: String?) {}

        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both the label and the arrow toggle the filter, and the choose event is reported on
            // every such tap, whether the filter opened, closed or only showed a toast.
            R.id.tv_filter_name, R.id.iv_filter_down -> {
                // Null and empty categories both lead to the loading toast; only a non-empty list
                // toggles the filter.
                if (categories?.isEmpty() == false) {
                    if (categories!!.size > 0) {
                        if (null != filterSelectView && filterSelectView!!.isShowing) {
                            if (null != filterSelectView) {
                                filterSelectView!!.hide()
                            }
                            if (null != filterArrow) {
                                filterArrow!!.setImageResource(R.drawable.discover_filter_down_icon)
                            }
                        } else {
                            if (null != filterSelectView) {
                                filterSelectView!!.show()
                            }
                            if (null != filterArrow) {
                                filterArrow!!.setImageResource(R.drawable.discover_filter_up_icon)
                            }
                        }
                    } else {
                        ToastUtils.showShortRes(this, R.string.discover_network_loading_tips_text)
                    }
                } else {
                    ToastUtils.showShortRes(this, R.string.discover_network_loading_tips_text)
                }
                // 日志
                EventTracker.reporter.trackWeikeChoose(this)
            }
        }
    }

    override fun onItemSelected(categoryId: Long, name: String?) {
        if (null != filterSelectView) {
            filterSelectView!!.hide()
        }
        if (null != filterNameView) {
            filterNameView!!.text = name
        }
        if (null != listFragment) {
            // Reloads the existing fragment with the chosen id instead of replacing it.
            listFragment?.reloadWithId(categoryId)
        }
        // 日志
        EventTracker.reporter.trackWeikeChooseOption(this, name)
    }

    /**
     * Resets the arrow whenever the filter view reports that it was dismissed.
     */
    override fun onDismiss() {
        if (null != filterArrow) {
            filterArrow!!.setImageResource(R.drawable.discover_filter_down_icon)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, WeikeListActivity::class.java))
        }
    }
}
