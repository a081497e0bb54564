/*
 * Shows the view for true and sets it GONE for false, so a hidden view frees its layout space.
 */
package com.quavivik.ralnotor.group.ui

import android.view.View

internal object CreateEditGroupActivityShowOrHideViewClosure : (View, Boolean) -> Unit {
    override fun invoke(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
