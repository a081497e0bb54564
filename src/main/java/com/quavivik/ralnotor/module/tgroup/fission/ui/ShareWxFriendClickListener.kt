/*
 * Handles a click by asking the activity to load share content, then builds a share model from the
 * returned description and passes it to ShareManager.shareToWxFriend.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui

import android.view.View
import app.proto.ShareManager

class ShareWxFriendClickListener(private val activity: FissionShareActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.loadShareContent { desc -> ShareManager.getInstance(activity)
            .shareToWxFriend(activity, activity.buildShareModel(desc)) }
    }
}
