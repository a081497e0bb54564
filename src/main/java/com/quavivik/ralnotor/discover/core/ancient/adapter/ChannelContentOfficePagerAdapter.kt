/*
 * Supplies a fragment pager with one ChannelContentOfficeFragment per ChannelTab, titled by the
 * tab's title and built from the tab's filter plus the channel id and name. Fragments are cached
 * by position, so each page is created once per adapter, and each one gets the shared callback as
 * its presenter.
 */
package com.quavivik.ralnotor.discover.core.ancient.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import app.proto.ChannelTab
import app.proto.StringEventListener
import com.quavivik.ralnotor.discover.core.ancient.fragment.ChannelContentOfficeFragment

class ChannelContentOfficePagerAdapter(fm: FragmentManager, private val channelId: String?,
                                       private val channelName: String?, private val tabs: List<ChannelTab>,
                                       private val callback: StringEventListener) : FragmentPagerAdapter(fm) {
    /**
     * Cache keyed by page position; only getItem writes entries.
     */
    private val fragments = HashMap<Int, ChannelContentOfficeFragment?>()

    override fun getItem(position: Int): Fragment {
        val fragment: ChannelContentOfficeFragment
        if (fragments.containsKey(position) && fragments[position] != null) {
            fragment = fragments[position]!!
        } else {
            // tabs[position] throws if the position is outside the tab list.
            fragment = ChannelContentOfficeFragment.newInstance(tabs[position].filter, channelId,
                    channelName)
            fragment.presenter = callback
            fragments[position] = fragment
        }
        return fragment
    }

    override fun getCount(): Int {
        return tabs.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return tabs[position].title
    }

}
