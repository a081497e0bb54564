/*
 * Shows promoted goods in a two-tab pager whose tabs are titled "spreading" and "unspread", with a
 * back button that closes the screen. onCreate sets the theme and inflates the layout, then
 * initViews resolves the views into lateinit fields, then setupViewPager builds the adapter and
 * links it to the tab indicator. Callers open the screen through start.
 */
package com.quavivik.ralnotor.distribution.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView

import com.quavivik.ralnotor.distribution.R
import com.quavivik.ralnotor.distribution.adapter.PromoteGoodsPageAdapter
import com.quavivik.ralnotor.uikit.AbstractActivity
import com.quavivik.ralnotor.widget.HJViewPager
import com.viewpagerindicator.TabPageIndicator

/**
 * 推广商品管理页 - 继承自AbstractActivity
 * 使用TabPageIndicator
 *
 */
class PromoteGoodsManageActivity : AbstractActivity(), View.OnClickListener {
    private lateinit var mTabPageIndicateor: TabPageIndicator
    private lateinit var mIvBack: ImageView
    private lateinit var mViewPager: HJViewPager
    private lateinit var mPromoteGoodsPageAdapter: PromoteGoodsPageAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the indicator styles apply when the views are
        // inflated.
        setTheme(R.style.PromoteSearchStyledIndicators)
        setContentView(R.layout.promote_activity_goods_manage)
        initViews()
        // Must come after initViews, because setupViewPager reads the lateinit view fields and
        // would throw if they were still unset.
        setupViewPager()
    }

    private fun initViews() {
        mIvBack = this.findViewById<View>(R.id.igb_msg_detail_back) as ImageView
        mIvBack.setOnClickListener(this)
        mTabPageIndicateor = findViewById<View>(R.id.tap_page_indicator) as TabPageIndicator
        mViewPager = findViewById<View>(R.id.viewpager) as HJViewPager
    }

    private fun setupViewPager() {
        val tabs: Array<SpannableStringBuilder> = arrayOf(
            SpannableStringBuilder(getString(R.string.promote_goods_spreading)),
            SpannableStringBuilder(getString(R.string.promote_goods_unspread))
        )
        // The two tab titles are handed to the adapter in this order, so the first tab is
        // "spreading" and the second is "unspread".
        mPromoteGoodsPageAdapter = PromoteGoodsPageAdapter(this, supportFragmentManager, tabs)
        mViewPager.adapter = mPromoteGoodsPageAdapter
        // The pager gets its adapter before it is attached to the indicator, and
        // notifyDataSetChanged then has the indicator rebuild its tabs from that adapter.
        mTabPageIndicateor.setViewPager(mViewPager)
        mTabPageIndicateor.notifyDataSetChanged()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only the back button registers this listener, so any other id falls through and does
            // nothing.
            R.id.igb_msg_detail_back -> finish()
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PromoteGoodsManageActivity::class.java))
        }
    }
}
