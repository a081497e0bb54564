/*
 * A fragment pager over PromoteGoodsManageFragment. Page 0 is built with
 * PromoteConstants.noneState and page 1 with allState. Each fragment is created on first request
 * and then cached. The page count and titles both come from the tags array, so its size decides
 * how many pages the pager asks for.
 */
package com.quavivik.ralnotor.distribution.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.text.SpannableStringBuilder
import app.proto.PromoteConstants
import com.quavivik.ralnotor.distribution.ui.PromoteGoodsManageFragment

class PromoteGoodsPageAdapter : FragmentPagerAdapter {
    val context: Context
    val tags: Array<SpannableStringBuilder>
    val fragmentManager: FragmentManager

    /**
     * These two fields are cached, so repeated getItem calls for the same position return the same
     * instance.
     */
    private var firstFragment: PromoteGoodsManageFragment? = null
    private var secondFragment: PromoteGoodsManageFragment? = null


    constructor(context: Context, fragmentManager: FragmentManager, tags: Array<SpannableStringBuilder>) : super(fragmentManager) {
        this.context = context
        this.fragmentManager = fragmentManager
        this.tags = tags
    }

    override fun getCount(): Int = tags.size

    override fun getItem(position: Int): Fragment? {
        var fragment: Fragment? = null
        // Only positions 0 and 1 produce a fragment; any other position leaves fragment null, and
        // null is returned.
        when (position) {
            0 -> {
                if (firstFragment == null) {
                    firstFragment = PromoteGoodsManageFragment.newInstance(PromoteConstants.noneState)
                }
                fragment = firstFragment
            }
            1 -> {
                if (secondFragment == null) {
                    secondFragment = PromoteGoodsManageFragment.newInstance(PromoteConstants.allState)
                }
                fragment = secondFragment
            }
        }
        return fragment
    }

    override fun getPageTitle(position: Int): CharSequence {
        // The title is the styled tag at the same index, so the position must be within the tags
        // array.
        return tags[position]
    }
}
