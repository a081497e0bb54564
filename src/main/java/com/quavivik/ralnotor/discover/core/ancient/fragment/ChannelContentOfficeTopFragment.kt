/*
 * Variant of the channel office fragment with its own top layout that hides a divider line when
 * the loaded data is an empty array. newInstance marks the fragment as inner through its
 * arguments. onCreateView must run before showData, or the divider reference is still null and is
 * not toggled.
 */
package com.quavivik.ralnotor.discover.core.ancient.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.quavivik.ralnotor.discover.R
import org.json.JSONArray

class ChannelContentOfficeTopFragment : ChannelContentOfficeFragment() {

    companion object {
        fun newInstance(): ChannelContentOfficeTopFragment {
            val fragment = ChannelContentOfficeTopFragment()
            val bundle = Bundle()
            bundle.putBoolean("ex_is_inner", true)
            fragment.setArguments(bundle)
            return fragment
        }
    }

    var dividerLine: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)

        // Stays null if the inflated root is null, and the safe calls in showData then do nothing.
        dividerLine = root?.findViewById(R.id.view_divider_line)

        return root
    }

    override fun getLayoutResId(): Int {
        return R.layout.discover_fragment_ancient_channel_office_top
    }

    override fun showData(array: JSONArray?) {
        super.showData(array)
        // Only a non-null, zero-length array hides the line; a null array or one with items shows
        // it.
        if (null != array && array.length() == 0) {
            dividerLine?.visibility = View.GONE
        } else {
            dividerLine?.visibility = View.VISIBLE
        }
    }
}
