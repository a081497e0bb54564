/*
 * Gives a pager one FloorContentListPageFragment per ChannelTab, built from the shared bundle and
 * that tab's filter. Each page is titled with its tab's title.
 */
package com.quavivik.ralnotor.discover.core.trend.adapter

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import app.proto.ChannelTab
import com.quavivik.ralnotor.discover.core.trend.fragment.FloorContentListPageFragment
import java.util.HashMap

class LastedPagerAdapter(fm: FragmentManager, private val tabs: List<ChannelTab>, private val bundle: Bundle?) : FragmentPagerAdapter(fm) {

    /**
     * Cache keyed by position, so that repeated getItem calls for a position return the fragment
     * already built instead of a new one.
     */
    private val fragments: HashMap<Int, FloorContentListPageFragment> = HashMap()

    override fun getItem(position: Int): Fragment {
        return if (fragments.containsKey(position) && fragments[position] != null) {
            fragments[position]!!
        } else {
            val fragment =FloorContentListPageFragment.newInstance(bundle, tabs[position].filter)
            fragments[position] = fragment
            fragment
        }
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabs[position].title
    }

}
