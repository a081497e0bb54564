/*
 * Dialog listener for the poster delete prompt: confirming dismisses the dialog and then asks the
 * owning PosterGroupChooseActivity to delete the stored poster id, while cancelling only dismisses
 * the dialog.
 */
package com.quavivik.ralnotor.module.poster.ui

import android.content.DialogInterface

import app.proto.AlertDialog2

/**
 * 删除海报提示框监听器
 *
 * @param id 海报的id值
 * @param activity 发起删除的activity
 */
class PosterGroupChooseActivityDeleteConfirmListener internal constructor(private val id: Long, private val activity: PosterGroupChooseActivity) : AlertDialog2.AlertListener {

    override fun onSureClick(dialog: DialogInterface) {
        dialog.dismiss()
        activity.deletePoster(id)
    }

    override fun onCancelClick(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
