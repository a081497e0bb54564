package com.quavivik.ralnotor.discover.core.common

import android.support.v7.app.AppCompatActivity

/**
 * Base of the discover screens: a support activity that hosts fragments.
 */
open class BaseFragmentActivity : AppCompatActivity()
