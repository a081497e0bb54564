/*
 * Shows prompt and confirm dialogs on an Activity and delivers a Boolean result through the
 * callback; type and id are passed through to the implementation.
 */
package app.proto

import android.app.Activity

interface DialogPresenter {

    fun showPrompt(
        activity: Activity,
        type: Int,
        id: Long,
        title: String,
        message: String,
        callback: (Boolean) -> Unit
    )

    /**
     * 显示文本对话框
     */
    fun showConfirm(
        activity: Activity,
        type: Int,
        id: Long,
        title: String,
        message: String,
        callback: (Boolean) -> Unit
    )
}
