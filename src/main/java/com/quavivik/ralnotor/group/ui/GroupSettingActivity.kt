/*
 * Hosts the group settings screen. The activity inflates a container layout and places a new
 * settings fragment in it. The title bar and swipe-back are turned off, and the companion starts
 * the screen with a subject id extra.
 */
package com.quavivik.ralnotor.group.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.uikit.AbstractActivity

import app.proto.ActivityNavigator

class GroupSettingActivity : AbstractActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_group_activity_group_setting)
        // commitAllowingStateLoss lets the transaction run even after state has been saved, but
        // the change may then be lost on restore.
        supportFragmentManager.beginTransaction()
                .replace(R.id.fr_container, GroupSettingFragment.newInstance())
                .commitAllowingStateLoss()
    }

    override fun shouldShowTitleBar(): Boolean {
        return false
    }

    fun isSwipeBackEnabled(): Boolean {
        return false
    }

    companion object {

        /**
         * Stores subjectId under extra_subject_id for the screen to read. When the caller is an
         * Activity, the navigator closes it after the launch.
         */
        fun start(context: Context, subjectId: Long) {
            val intent = Intent()
            intent.putExtra("extra_subject_id", subjectId)
            intent.setClass(context, GroupSettingActivity::class.java)
            context.startActivity(intent)
            // A non-Activity context is only used to start the screen and is not closed.
            if (context is Activity) {
                ActivityNavigator.close(context)
            }
        }
    }
}
