package com.quavivik.ralnotor.discover.core.common.fragment

import android.support.v4.app.Fragment

/**
 * Base of the discover fragments.
 */
open class BaseFragment : Fragment() {

    /**
     * True once the fragment has no live activity or is no longer added, so a late answer must
     * not touch its views.
     */
    fun isFragmentInvalid(): Boolean {
        val host = activity
        return host == null || host.isFinishing || !isAdded || view == null
    }
}
