/*
 * Click listener that dismisses the given TeachAreaConfirmDialog and notifies nothing else.
 */
package com.quavivik.ralnotor.group.ui.widget

import android.view.View

internal class DismissClickListener(private val dialog: TeachAreaConfirmDialog) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
