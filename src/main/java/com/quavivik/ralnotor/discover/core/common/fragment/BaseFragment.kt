package com.quavivik.ralnotor.discover.core.common.fragment

import android.support.v4.app.Fragment

/**
 * Base of the discover fragments.
 */
open class BaseFragment : Fragment()
