/*
 * Pager adapter that gives each ChannelTab a page: the tab's code goes into a new
 * LiveOrTrailerFragment, and the tab's title becomes the page title.
 */
package com.quavivik.ralnotor.discover.core.trend.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import app.proto.ChannelTab
import com.quavivik.ralnotor.discover.core.trend.fragment.LiveOrTrailerFragment

/** The live and trailer tabs of LiveTrailerActivity: one LiveOrTrailerFragment per tab code. */
class LiveTrailerPagerAdapter(fm: FragmentManager, private val tabs: List<ChannelTab>) : FragmentPagerAdapter(fm) {

    /**
     * FragmentPagerAdapter calls this only when it holds no fragment for the position, so each
     * page reads its tab code once.
     */
    override fun getItem(position: Int): Fragment {
        return LiveOrTrailerFragment.newInstance(tabs[position].code)
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabs[position].title
    }
}
