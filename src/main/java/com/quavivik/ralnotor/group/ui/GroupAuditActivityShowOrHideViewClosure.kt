/*
 * Shows the view when show is true; otherwise sets it to GONE so it takes no layout space.
 */
package com.quavivik.ralnotor.group.ui

import android.view.View

internal object GroupAuditActivityShowOrHideViewClosure : (View, Boolean) -> Unit {

    override fun invoke(view: View, show: Boolean) {
        view.visibility = if (show) View.VISIBLE else View.GONE
    }

}
