/*
 * Implements the dialog listener with empty confirm and cancel handlers, so neither choice
 * triggers any action.
 */
package com.quavivik.ralnotor.group.ui

import com.quavivik.ralnotor.group.ui.widget.GroupCommonDialog

class CreateEditGroupActivityClosure8 internal constructor() : GroupCommonDialog.DialogListener {
    override fun onConfirm() {
    }

    override fun onCancel() {
    }
}
