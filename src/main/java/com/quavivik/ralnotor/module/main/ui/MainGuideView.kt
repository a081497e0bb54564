/*
 * Builds a full-screen guide pager whose pages the user steps through with each page's button, not
 * by swiping, and reports completion to a listener. Construction inflates the layout and fills the
 * page list once, and the adapter then adds and removes those same prebuilt views. Pressing the
 * button on the last page calls notifyFinish, which forwards to finishListener if one is set.
 */
package com.quavivik.ralnotor.module.main.ui

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.proto.NoticeNavigator
import app.proto.ServiceLocator2
import com.quavivik.ralnotor.R
import com.quavivik.ralnotor.widget.NoScrollableViewPager

/**
 * guideVersion is read only once, inside initViews during construction, so changing it later does
 * not rebuild the pages.
 */
class MainGuideView @JvmOverloads constructor(context: Context, var guideVersion: Int = 0, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    private lateinit var pager: NoScrollableViewPager
    private lateinit var viewList: ArrayList<View>
    private lateinit var adapter: GuidePagerAdapter
    private lateinit var rootView: ViewGroup

    /**
     * Receives onFinish when the last page's button is pressed; it may be left null, in which case
     * finishing does nothing.
     */
    var finishListener: FinishListener? = null

    init {
        initViews()
    }

    private fun initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_leading, this) as ViewGroup
        rootView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
        pager = rootView.findViewById<View>(R.id.pager) as NoScrollableViewPager
        // With swiping off, the pager moves only through the button handler set up in
        // createLeadCell.
        pager.setScrollEnable(false)

        viewList = ArrayList()

        val SELECT_CATEGORY = 0

        // Only version 0 gets pages; any other value leaves viewList empty, so the adapter reports
        // zero pages and the pager shows nothing.
        if (guideVersion == SELECT_CATEGORY) {
            val mLeadCell1 = createLeadCell(context.resources.getString(R.string.lead_head1), context.resources.getString(R.string.lead_sub_head1), R.drawable.lead_timetable, context.resources.getString(R.string.fission_step_1_right))
            val mLeadCell2 = createLeadCell(context.resources.getString(R.string.lead_head2), context.resources.getString(R.string.lead_sub_head2), R.drawable.lead_contact, context.resources.getString(R.string.timetable_ok))

            viewList.add(mLeadCell1)
            viewList.add(mLeadCell2)
        }

        adapter = GuidePagerAdapter(viewList)
        pager.adapter = adapter

        // Swallow all touches so they don't reach the views underneath the guide
        rootView.setOnTouchListener { view, motionEvent -> true }
    }

    private fun createUpgradeView(): View {
        val mLeadCell = LayoutInflater.from(context).inflate(R.layout.view_upgrade_layout, null)
        mLeadCell.setBackgroundResource(R.drawable.bg_leading)

        (mLeadCell.findViewById<View>(R.id.close) as ImageView).visibility = View.GONE

        (mLeadCell.findViewById<View>(R.id.btn_know) as TextView).setOnClickListener {
            notifyFinish()
            ServiceLocator2.getInstance().getService(NoticeNavigator::class.java).showNoticeCount(context, "430029987064637", -1)
        }

        return mLeadCell
    }

    private fun createLeadCell(title: String, subTitle: String, icon: Int, buttonText: String): View {
        val mLeadCell = LayoutInflater.from(context).inflate(R.layout.view_lead_cell, null)
        val mTitle = mLeadCell.findViewById<View>(R.id.title) as TextView
        val mSubTitle = mLeadCell.findViewById<View>(R.id.subTitle) as TextView
        val mIcon = mLeadCell.findViewById<View>(R.id.icon) as ImageView
        val mButton = mLeadCell.findViewById<View>(R.id.btn_know) as TextView

        mTitle.text = title
        mSubTitle.text = subTitle
        mIcon.setBackgroundResource(icon)
        mButton.text = buttonText

        mButton.setOnClickListener {
            // With two pages: on page 0, 0 < 1, so the pager advances to page 1; on page 1 the
            // test fails and the guide finishes instead.
            if (pager.currentItem < viewList.size - 1) {
                pager.currentItem++
            } else {
                notifyFinish()
            }
        }

        return mLeadCell
    }

    /**
     * Serves a fixed list of prebuilt views, and each view is its own page key, so
     * isViewFromObject compares the view with the key that instantiateItem returned.
     */
    class GuidePagerAdapter(private val views: ArrayList<View>) : PagerAdapter() {

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        override fun getCount(): Int {
            return views.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            container.addView(views[position])
            return views[position]
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // This only detaches the view; it stays in the list and is reattached if the page is
            // instantiated again.
            container.removeView(views[position])
        }
    }

    private fun notifyFinish() {
        if (finishListener != null) {
            finishListener?.onFinish()
        }
    }

    interface FinishListener {
        fun onFinish()
    }
}
