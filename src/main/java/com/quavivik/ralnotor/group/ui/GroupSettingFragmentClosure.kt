/*
 * Handles the result of a price update made from an input dialog on the group settings fragment.
 * On success it dismisses the loading and input dialogs and shows the price with two decimals. It
 * then clears the fragment's action dialog and requests the group property again to refresh the
 * screen. On failure the input dialog stays open and shows the error in red.
 */
package com.quavivik.ralnotor.group.ui

import android.content.DialogInterface

import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.group.ui.board.LoadingDialog

import app.proto.NumberFormats
import app.proto.ResultCallback
import app.proto.EditInputDialog

class GroupSettingFragmentClosure internal constructor(private val fragment: GroupSettingFragment, private val loadingDialog: LoadingDialog?, private val dialogInterface: DialogInterface, private val price: Double) : ResultCallback<Any?> {

    override fun onSuccess(r: Any?) {
        handleSuccess(r as Boolean?)
    }

    fun handleSuccess(b: Boolean?) {
        // No UI work is done once the activity is finishing.
        if (fragment.isActivityFinishing()) {
            return
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss()
        }
        dialogInterface.dismiss()
        fragment.chargePriceTextView.text = NumberFormats.formatTwoDecimals(price)
        if (fragment.actionDialog != null) {
            fragment.actionDialog = null
        }
        // The failure callback is empty, so a failed refresh leaves the new price text in place.
        fragment.requestGroupProperty({ property -> fragment.applyGroupProperty(property) }, {})
    }

    override fun onFailure(i: Int?, s: String?) {
        if (fragment.isActivityFinishing()) {
            return
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss()
        }
        // Only an EditInputDialog that is still showing gets the red tips. A null message shows an
        // empty tip.
        val dialog = fragment.actionDialog
        if (dialog != null && dialog is EditInputDialog) {
            val tips = dialog as EditInputDialog
            if (tips.isShowing) {
                tips.setTipsBackground(R.drawable.cc_group_dialog_bg_red)
                tips.showTips(R.color.cc_group_dialog_bg_red, if (s != null) s else "")
            }
        }
    }
}
