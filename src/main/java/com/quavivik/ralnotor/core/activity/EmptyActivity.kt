/*
 * Provides an activity that, on API level M or lower, applies the orientation passed in its intent
 * and then finishes at once without showing any content.
 */
package com.quavivik.ralnotor.core.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle

/**
 * 一个空的activity
 * */

class EmptyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only M and below read the extra, falling back to SCREEN_ORIENTATION_BEHIND when it is
        // absent; newer versions finish without touching orientation.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.M){
            requestedOrientation = intent.getIntExtra(KEY_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_BEHIND)
        }
        finish()
    }

    companion object {
        const val KEY_ORIENTATION = "key_orientation"

        /**
         * The orientation is passed under KEY_ORIENTATION.
         */
        fun start(context: Context, orientation: Int) {
            var intent = Intent(context, EmptyActivity::class.java)
            intent.putExtra(KEY_ORIENTATION, orientation)
            context.startActivity(intent)
        }
    }


}
