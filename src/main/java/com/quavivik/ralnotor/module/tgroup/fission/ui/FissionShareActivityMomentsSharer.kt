/*
 * Serves as a (String) -> Unit callback that builds the activity's ShareModel from desc and passes
 * it to shareToWxCircle.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui

import app.proto.ShareManager

internal class FissionShareActivityMomentsSharer(private val closure: FissionShareActivityClosure) : (String) -> Unit {
    override fun invoke(desc: String) {
        ShareManager.getInstance(closure.activity).shareToWxCircle(closure.activity, closure.activity.buildShareModel(desc))
    }
}
