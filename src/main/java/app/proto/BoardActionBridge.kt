/*
 * Implements DialogPresenter by passing each call, with all its arguments and callback, to a new
 * BoardActionController: showPrompt adds content to the board and showConfirm removes it.
 */
package app.proto

import android.app.Activity

internal class BoardActionBridge : DialogPresenter {

    /**
     * 添加到学习看板
     */
    override fun showPrompt(activity: Activity, contentType: Int, groupId: Long, contentId: String, contentName: String, finishCallback: (Boolean) -> Unit) {
        // A new controller per call keeps dialogs and callbacks from being shared between
        // requests.
        val controller = BoardActionController()
        controller.addContent(activity, contentType, groupId, contentId, contentName, finishCallback)
    }

    /**
     * 从学习看板移除
     */
    override fun showConfirm(activity: Activity, contentType: Int, groupId: Long, contentId: String, contentName: String, finishCallback: (Boolean) -> Unit) {
        val controller = BoardActionController()
        controller.deleteContent(activity, contentType, groupId, contentId, contentName, finishCallback)
    }

}
