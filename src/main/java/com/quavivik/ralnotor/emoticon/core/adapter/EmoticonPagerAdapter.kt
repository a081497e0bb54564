/*
 * Serves a fixed list of prebuilt views as ViewPager pages. Each page's key object is the view
 * itself, so isViewFromObject only has to check that the two are the same view.
 */
package com.quavivik.ralnotor.emoticon.core.adapter

import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.view.ViewGroup

/**
 * 表情面板的pager adapter
 */
class EmoticonPagerAdapter(val views: List<View>) : PagerAdapter() {

    override fun getCount(): Int {
        return views.size
    }

    override fun isViewFromObject(view: View, item: Any): Boolean {
        return view == item
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        (container as ViewPager).addView(views[position])
        return views[position]
    }

    /**
     * Removes the page's view only when position is inside the list; a position past the end is
     * ignored rather than indexing out of range.
     */
    override fun destroyItem(arg0: View, position: Int, arg2: Any) {
        if (count > 0 && position < count) {
            (arg0 as ViewPager).removeView(views[position])
        }
    }
}
