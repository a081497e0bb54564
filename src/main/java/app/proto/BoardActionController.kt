/*
 * Sends add, replace and remove requests for one piece of content on a learning board through
 * BoardApi, showing a loading dialog while each runs and reporting the outcome to a Boolean
 * callback. addContent stores its callback in finishCallback. When the response lists boards,
 * addContent opens BoardReplaceDialog, and picking one calls replaceContent, which reports through
 * that stored callback. deleteContent reports through its own parameter. Successful changes are
 * broadcast as BoardChangeResult to the ObservableHolder observable, and each subscription goes to
 * addDisposable with the activity.
 */
package app.proto

import android.app.Activity
import android.app.Dialog
import android.content.Context
import com.quavivik.ralnotor.bridge.service.group.group.data.BoardChangeAction
import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.group.ui.board.BoardReplaceDialog
import com.quavivik.ralnotor.group.ui.board.LoadingDialog
import com.quavivik.ralnotor.group.ui.board.remote.data.BoardResultDataVo
import com.quavivik.ralnotor.group.ui.board.remote.data.BoardVo
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import android.widget.Toast

/**
 * 看板变更功能，包括添加、替换、取消
 */
internal class BoardActionController {

    /**
     * Created on the first request and reused by later requests on the same controller.
     */
    private var boardService: BoardApi? = null
    /**
     * Kept so replaceContent can close the dialog after a successful replace.
     */
    private var replaceDialog: BoardReplaceDialog? = null
    /**
     * One loading dialog per controller, created by the first showLoading and reused after that.
     */
    private var loadingDialog: Dialog? = null
    /**
     * 完成
     */
    private var finishCallback: ((Boolean) -> Unit)? = null

    /**
     * 添加到学习看板
     */
    fun addContent(activity: Activity, contentType: Int, groupId: Long, contentId: String, contentName: String, finishCallback: (Boolean) -> Unit) {
        // Stored before the network check so the replace dialog and replaceContent, which run
        // after this method returns, can still report through it.
        this.finishCallback = finishCallback
        // Offline: shows a toast and reports false without showing loading or calling the service.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            showToast(activity.application, R.string.ec_service_error)
            this.finishCallback?.invoke(false)
            return
        }
        showLoading(activity)

        if (boardService == null) {
            boardService = ApiFactory.createServiceWithDefaults(BoardApi::class.java)
        }

        // Carries no replace fields; the same addOrReplaceBoard call becomes a replace only when
        // replaceContent adds them.
        val map = hashMapOf<String, Any>()
        map["groupId"] = groupId
        map["contentType"] = contentType
        map["contentId"] = contentId
        map["userId"] = UserManager.getInstance().currentUid
        // BoardResultMapper runs after observeOn, so on the main thread, and the
        // RemoteResultException it throws for a failed response goes to the error consumer below.
        boardService?.addOrReplaceBoard(map)
            ?.subscribeOn(MainScheduler.getCommonScheduler())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.map(BoardResultMapper)
            ?.subscribe(object : Consumer<BoardResultDataVo> {
                override fun accept(t: BoardResultDataVo) {
                    dismissLoading(activity)
                    // A non-empty boardList means the content was not simply added, and those
                    // items are offered for replacement; a null or empty list counts as added.
                    if (t.boardList != null && t.boardList?.isNotEmpty() == true) {
                        //展示替换列表
                        replaceDialog = BoardReplaceDialog(activity)
                        // Hides any loading dialog still showing, such as one from a replace
                        // request, when the replace dialog closes.
                        replaceDialog?.setOnDismissListener { dismissLoading(activity) }
                        // Dismissing the replace dialog reports false. The replace path below
                        // reports true and clears the stored callback before it calls
                        // replaceDialog.dismiss().
                        replaceDialog?.dismissListener = { this@BoardActionController.finishCallback?.invoke(false) }
                        // Each pick calls replaceContent with the chosen BoardVo; the dialog stays
                        // open until a replace succeeds.
                        replaceDialog?.showBoards(
                            t.boardList
                        ) { boardVo -> /*替换内容*/replaceContent(activity, groupId, contentId, contentType, contentName, boardVo) }
                    } else {
                        //加入成功
                        showToast(activity.application, R.string.cc_group_board_add_success)
                        // Broadcasts ADD with no replaced content, unlike the replace path.
                        finishCallback?.invoke(true)
                        ObservableHolder.getObservable()?.notifyObservers(BoardChangeResult(BoardChangeAction.ADD, BoardContent(contentType, contentId, contentName, groupId), null))
                    }
                }
            }, object : AbstractErrorHandler(activity.application, "cc_group") {
                override fun handleErrorCode(code: Int, message: String?): Boolean {
                    dismissLoading(activity)
                    finishCallback?.invoke(false)
                    return false
                }
            })?.let { disposable -> addDisposable(activity, disposable) }
    }

    /**
     * 从学习看板移除
     */
    fun deleteContent(activity: Activity, contentType: Int, groupId: Long, contentId: String, contentName: String, finishCallback: (Boolean) -> Unit) {
        // Reports through its parameter, not the stored finishCallback, so a pending add's
        // callback is left alone.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            showToast(activity.application, R.string.ec_service_error)
            finishCallback(false)
            return
        }

        if (boardService == null) {
            boardService = ApiFactory.createServiceWithDefaults(BoardApi::class.java)
        }
        showLoading(activity)
        val map = hashMapOf<String, Any>()
        map["contentType"] = contentType
        map["contentId"] = contentId
        map["groupId"] = groupId
        map["userId"] = UserManager.getInstance().currentUid
        // Unlike addContent, no scheduler or BoardResultMapper is applied here; filterSingle
        // yields the Boolean handled below.
        boardService?.deleteBoard(map)
            ?.filterSingle()
            ?.subscribe(object : Consumer<Boolean> {
                override fun accept(t: Boolean) {
                    if (t) showToast(activity.application, R.string.cc_group_board_delete_success)
                    dismissLoading(activity)
                    // Passes on the Boolean from the response. The success toast and the REMOVE
                    // change are only issued when it is true.
                    finishCallback(t)
                    if (t) ObservableHolder.getObservable()?.notifyObservers(BoardChangeResult(BoardChangeAction.REMOVE, BoardContent(contentType, contentId, contentName, groupId), null))
                }
            }, object : AbstractErrorHandler(activity.application, "cc_group") {
                // Errors report false before hiding loading, the reverse of addContent's order.
                override fun handleErrorCode(code: Int, message: String?): Boolean {
                    finishCallback(false)
                    dismissLoading(activity)
                    return false
                }
            })?.let { disposable -> addDisposable(activity, disposable) }
    }


    /**
     *替换看板
     */
    private fun replaceContent(activity: Activity, groupId: Long, contentId: String, contentType: Int, contentName: String, replaceVo: BoardVo) {
        // Offline here only shows a toast: no callback runs and the replace dialog stays open for
        // another pick.
        if (!NetworkUtils.isNetworkConnected(activity)) {
            showToast(activity.application, R.string.ec_service_error)
            return
        }
        if (boardService == null) {
            boardService = ApiFactory.createServiceWithDefaults(BoardApi::class.java)
        }
        showLoading(activity)
        // Same fields as addContent plus the chosen item's id and type, which make the request a
        // replace.
        val map = hashMapOf<String, Any>()
        map["groupId"] = groupId
        map["contentType"] = contentType
        map["contentId"] = contentId
        map["replaceContentId"] = replaceVo.contentId
        map["replaceContentType"] = replaceVo.contentType
        map["userId"] = UserManager.getInstance().currentUid
        boardService?.addOrReplaceBoard(map)
            ?.filterSingle()
            ?.subscribe(object : Consumer<BoardResultDataVo> {
                override fun accept(dataVo: BoardResultDataVo?) {
                    showToast(activity.application, R.string.cc_group_board_add_success)
                    dismissLoading(activity)
                    // Cleared before replaceDialog.dismiss() so the dismissListener set in
                    // addContent, if it fires, finds null and the caller receives only the true.
                    val callback = finishCallback
                    finishCallback = null
                    callback?.invoke(true)
                    replaceDialog?.dismiss()
                    // Carries both the added content and the replaced one built from the chosen
                    // BoardVo.
                    ObservableHolder.getObservable()?.notifyObservers(BoardChangeResult(BoardChangeAction.ADD,
                            addBoardContent = BoardContent(contentType, contentId, contentName, groupId),
                            replaceBoardContent = BoardContent(replaceVo.contentType, replaceVo.contentId, replaceVo.contentName, replaceVo.groupId)))
                }
            }, object : AbstractErrorHandler(activity.application, "cc_group") {
                override fun handleErrorCode(code: Int, message: String?): Boolean {
                    // Replace failure only hides loading; no callback runs and the dialog stays
                    // open.
                    dismissLoading(activity)
                    return false
                }
            })?.let { disposable -> addDisposable(activity, disposable) }
    }
    /**
     * 显示提示
     */
    private fun showLoading(activity: Activity) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity)
        }
        // An already showing dialog is dismissed and shown again, so repeated calls leave one
        // visible instance.
        if (loadingDialog?.isShowing == true) {
            loadingDialog?.dismiss()
        }
        loadingDialog?.show()
    }

    /**
     * 隐藏提示
     */
    private fun dismissLoading(activity: Activity) {
        // Does nothing when the dialog was never created or is not showing.
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    /**
     * toast
     */
    private fun showToast(context: Context?, strId: Int) {
        context?.let { ToastUtils.createToastRes(it, strId, Toast.LENGTH_SHORT).show() }
    }


}
