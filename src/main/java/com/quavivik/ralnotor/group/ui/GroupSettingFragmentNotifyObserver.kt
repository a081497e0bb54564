/*
 * Observes group notifications through the fragment's scheduled task. Depending on the
 * notification type, it refreshes the group, closes the group page or finishes the activity.
 */
package com.quavivik.ralnotor.group.ui

import com.quavivik.ralnotor.business.logic.`object`.GroupNotifyInfo

import app.proto.Callback3

internal class GroupSettingFragmentNotifyObserver(private val fragment: GroupSettingFragment) : Callback3<GroupNotifyInfo> {

    override fun onResult(o: GroupNotifyInfo?) {
        onNotify(o)
    }

    fun onNotify(info: GroupNotifyInfo?) {
        fragment.scheduleTask {
            // This check runs inside the task, so it catches an activity that starts finishing
            // after scheduling.
            if (fragment.isActivityFinishing()) {
                return@scheduleTask
            }
            // A null notification or one for another group id is ignored. Types other than
            // Refresh, Close and Finish are also ignored.
            if (info != null && info.groupId == fragment.groupId) {
                if (info.notifyType === GroupNotifyInfo.NotifyType.Refresh) {
                    fragment.refreshGroup()
                } else if (info.notifyType === GroupNotifyInfo.NotifyType.Close) {
                    fragment.closeGroupPage()
                } else if (info.notifyType === GroupNotifyInfo.NotifyType.Finish) {
                    val activity = fragment.activity
                    activity?.finish()
                }

            }
        }
    }
}
