/*
 * Confirm-dialog click listener whose sure action only dismisses the dialog, shared as one
 * stateless object.
 */
package com.quavivik.ralnotor.group.space.ui

import android.content.DialogInterface

import app.proto.AlertConfirmDialog

internal object GroupNoticeEditActivityClosure : AlertConfirmDialog.ClickListener {
    override fun onSureClick(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
