/*
 * Supplies the discover home pager with one fragment per channel and keeps weak references to the
 * created fragments in a cache keyed by channel id. getItem adds an entry and destroyItem removes
 * it, and the lookup methods read only this cache. trimWebFragments, given the current position,
 * uses the same cache to destroy loaded web pages near that position once their count passes a
 * limit.
 */
package com.quavivik.ralnotor.discover

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import app.proto.CellActionListener
import app.proto.CollectionUtils2
import app.proto.ServiceRegistry
import com.quavivik.ralnotor.discover.core.ancient.fragment.ChannelContentFragment
import com.quavivik.ralnotor.discover.core.trend.data.apimodel.model.TopNavVO
import com.quavivik.ralnotor.discover.core.trend.fragment.RecommendFragment
import com.quavivik.ralnotor.discover.core.trend.fragment.WebContainerFragment
import com.quavivik.ralnotor.widget.NoneStatePagerAdapter
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedHashMap

class DiscoverHomePagerAdapter(fm: FragmentManager,
                               var bundle: Bundle,
                               private val channels: List<TopNavVO.TopNavItemVO> = arrayListOf()) : NoneStatePagerAdapter(fm) {


    private val recommendChannelId = "1"

    /**
     * Weak references let pages be collected; because keys are channel ids, a later page with the
     * same id replaces the earlier entry.
     */
    private val fragmentCache = LinkedHashMap<String, WeakReference<Fragment>>()

    override fun getItem(i: Int): Fragment {
        val channelId = channels[i].channelId.toString()
        val channelName = channels[i].channelName
        val httpUrl = channels[i].httpUrl

        val cellActionListener = ServiceRegistry.get(CellActionListener::class.java)

        // Order matters: a non-empty URL wins only while a CellActionListener is registered, so
        // channel "1" with a URL but no listener gets RecommendFragment.
        val fragment: Fragment = if (!TextUtils.isEmpty(httpUrl) && cellActionListener != null) {
            WebContainerFragment.newInstance(httpUrl, i)
        } else if (channelId == recommendChannelId) {
            RecommendFragment.newInstance(channelId, bundle)
        } else {
            ChannelContentFragment.newInstance(channelId, channelName, false)
        }
        fragmentCache[channelId] = WeakReference(fragment)
        return fragment
    }

    override fun getCount(): Int = channels.size

    override fun getPageTitle(position: Int): CharSequence {
        return channels[position].channelName
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        super.destroyItem(container, position, `object`)
        val channelId = channels[position].channelId.toString()
        fragmentCache.remove(channelId)
    }

    /**
     * 获取 fragment
     */
    fun getRecommendFragment(): RecommendFragment? {
        if (!fragmentCache.containsKey(recommendChannelId)) return null
        val weakReference = fragmentCache[recommendChannelId]
        val fragment = weakReference?.get()
        // Also null when channel "1" was built as a WebContainerFragment.
        return if (fragment is RecommendFragment) {
            fragment
        } else {
            null
        }
    }

    /**
     * Throws for a position outside channels; null if that page was never created, was destroyed
     * or was collected.
     */
    fun getFragment(position: Int): Fragment? {
        val channelId = channels[position].channelId.toString()
        val weakReference = fragmentCache[channelId]
        return weakReference?.get()
    }

    fun trimWebFragments(position: Int) {
        val fragments = ArrayList<WeakReference<Fragment>>()
        for (weakReference in fragmentCache.values) {
            weakReference.get()?.takeIf { it is WebContainerFragment && it.loaded }?.let {
                fragments.add(weakReference)
            }
        }

        val copyFragments = CollectionUtils2.toList(fragments)

        var destroyWebTotalCount = 0
        val fragmentMap = HashMap<Int, WeakReference<Fragment>>()
        for (it in copyFragments) {
            val webContainerFragment = it.get() as? WebContainerFragment
            // Keyed by position, so the size counts distinct positions; a reference collected
            // since the scan is stored under 0.
            fragmentMap[webContainerFragment?.position ?: 0] = it
        }

        // 当前页前后 5 个页面内已加载的 web 页面超过上限时，销毁多出的 web 页面
        val maxWebCount = if (TextUtils.isEmpty(channels[position].httpUrl)) 3 else 2
        // The current position itself is never counted by the loop below.
        var currentWebTotalCount = 0

        // 已加载的 web 页面数超过上限
        if (fragmentMap.size > maxWebCount) {
            // Checks the page before, then after, at each distance: with limit 3 and loaded web
            // pages at p-1, p+1, p-2, p+2, the count reaches 4 at p+2, which is destroyed; pages
            // more than 5 away are never touched.
            for (i in 1..5) {
                val last = fragmentMap[position - i]?.get() as? WebContainerFragment
                currentWebTotalCount = currentWebTotalCount.plus(if (last != null) 1 else 0)
                if (currentWebTotalCount > maxWebCount) {
                    last?.apply {
                        destroyWebTotalCount++
                        destroyWeb()
                    }
                }
                val next = fragmentMap[position + i]?.get() as? WebContainerFragment
                currentWebTotalCount = currentWebTotalCount.plus(if (next != null) 1 else 0)
                if (currentWebTotalCount > maxWebCount) {
                    next?.apply {
                        destroyWebTotalCount++
                        destroyWeb()
                    }
                }
            }
        }

        // 统计所有页面 webview 数目
        val webAvailableTotalCount = copyFragments.filter {
            (it.get() as? WebContainerFragment)?.loaded == true &&
                    (it.get() as? WebContainerFragment)?.position != position
        }.count() + (if (TextUtils.isEmpty(channels[position].httpUrl)) 0 else 1)
        // The total is loaded web pages other than the current one plus one if the current page is
        // web; it is only logged.
        Log.d("WebContainerFragment", "collectWeb destroyWebTotalCount: $destroyWebTotalCount, webAvailableTotalCount: $webAvailableTotalCount")
    }
}
