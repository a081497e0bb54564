/*
 * Handles a click by passing a FissionShareActivityMomentsSharer that wraps this listener to
 * activity.loadShareContent.
 */
package com.quavivik.ralnotor.module.tgroup.fission.ui

import android.view.View

class FissionShareActivityClosure(internal val activity: FissionShareActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.loadShareContent(FissionShareActivityMomentsSharer(this))
    }
}
