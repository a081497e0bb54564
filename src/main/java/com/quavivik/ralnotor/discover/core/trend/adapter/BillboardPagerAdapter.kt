package com.quavivik.ralnotor.discover.core.trend.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import app.proto.ChannelTab
import com.quavivik.ralnotor.discover.core.trend.fragment.RankListFragment

/**
 * Pager of the rank lists, one RankListFragment per tab, created with that tab's filter as its
 * rank type.
 */
class BillboardPagerAdapter(fm: FragmentManager, private val tabs: List<ChannelTab>) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return RankListFragment.newInstance(tabs[position].filter)
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabs[position].title
    }
}
