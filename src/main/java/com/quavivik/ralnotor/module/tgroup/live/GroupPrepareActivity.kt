/*
 * Shows a holding screen with the back key blocked while it opens the group in subjectId and then
 * routes the user on. connectAndOpenGroup subscribes to GroupServiceImpl.leaveGroup on a
 * background scheduler and handles each event on the main thread, switching on nextType. An open
 * result either sets joined or is passed to handleOpenFailure, which picks an intro page, an error
 * dialog or a toast by status code. Group info is only acted on once joined is set, and
 * handleGroupInfo then records an analytics event and opens one of two group pages. joined is the
 * state shared by these steps, and onDestroy exits the group only when it is set.
 */
package com.quavivik.ralnotor.module.tgroup.live

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.widget.Toast
import app.proto.ActivityNavigator
import app.proto.BiEventBuilder
import app.proto.UserManager
import app.proto.DialogHelper
import app.proto.ExecutorManager
import app.proto.GroupInviteNavigator
import app.proto.GroupServiceImpl
import app.proto.GroupStatusManager
import app.proto.MainThreadScheduler
import app.proto.MessageDbManager
import app.proto.NetworkUtils
import app.proto.ProxyFactory
import app.proto.ServiceLocator2
import app.proto.Startable
import app.proto.ToastUtils
import app.proto.addDisposable
import com.ralnotor.module.group.GroupInfo
import com.ralnotor.module.group.GroupOpenInfo
import com.quavivik.ralnotor.live.R
import com.quavivik.ralnotor.model.business.MessageVo
import com.quavivik.ralnotor.uikit.AbstractActivity

class GroupPrepareActivity : AbstractActivity() {
    private val tag = "TAG_GroupPrepare"
    private var subjectId: Long = 0
    // 进群成功后才处理群信息，页面销毁时据此退出群
    private var joined = false
    /**
     * Holds at most one error dialog, so a new one can replace the old and the dialog's button can
     * dismiss it.
     */
    private var dialog : Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.live_activity_group_prepare)
        // Falls back to -1 when the extra is missing, which is the value checked next.
        subjectId = intent.getLongExtra("extra_subject_id", -1)
        if (subjectId == -1L) {
            finish()
        }
        connectAndOpenGroup()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Disable back
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming back means the user can only leave through one of the finish() calls
            // below.
            true
        } else super.onKeyDown(keyCode, event)
    }

    /**
     * Called for a group-info event after joining, or for the already-in-group event, and finishes
     * the activity on both routes. A null groupInfo makes both comparisons false and goes to the
     * fallback page; for example, modality 1 with type 4 still opens the component page.
     */
    private fun handleGroupInfo(groupInfo: GroupInfo?) {
        Log.d(tag, "handleGroupInfo modality: " + groupInfo?.modality)
        trackEntry(groupInfo)
        // modality == 2 或 type == 4 时打开 GroupComponentActivity，否则走旧页面
        val isComponent = groupInfo?.modality == 2 || groupInfo?.type == 4
        if (isComponent) {
            openComponentActivity()
        } else {
            openGroupFallback()
        }
    }

    fun trackEntry(groupInfo: GroupInfo?) {
        // Any openType other than 1 or 2, including a null groupInfo, is reported as public.
        val status = when (groupInfo?.openType) {
            1 -> "private"  //私密
            2 -> "pay"      //收费
            else -> "public"
        }
        // For example, openType 2 with modality 1 is reported as status "pay" and modality
        // "learning".
        val modality = if (groupInfo?.modality == 2) "chat" else "learning"
        BiEventBuilder.getInstance().begin(this, "group_entry")
            .addParam("useId", UserManager.getInstance().currentUid)
            .addParam("source", "android")
            .addParam("groupid", groupInfo?.groupId)
            .addParam("modality", modality)
            .addParam("status", status)
            .commit()
    }

    /**
     * Receives every open-result status other than 0 and 32822. Codes 11 and 18, and a full group
     * that is not private and charged, open the intro page with the pending group status and
     * finish. Codes 1, 2 and 3 keep the page open behind a dialog until its button is pressed.
     */
    private fun handleOpenFailure(result: Int, groupOpenInfo: GroupOpenInfo?) {
        if (isFinishing) return
        Log.d(tag, "onFailure")
        Log.d(tag, String.format("result = %d, resultMsg = %s", result, groupOpenInfo?.reason ?: ""))
        // Full group: a private charged group (openType 1, isCharge 1) goes to the group's intro
        // page, any other group goes to the intro page with the pending group status.
        if (result == 32813) { // 圈成员个数已满
            // A null vo, meaning no local group is found, takes the intro-with-status branch.
            val vo = ProxyFactory.getInstance().getGroupProxy().getGroup(subjectId)
            if (vo != null && vo.openType == 1 && vo.isCharge() == 1) {
                val groupInviteNavigator = ServiceLocator2.getInstance().getService(
                    GroupInviteNavigator::class.java
                )
                groupInviteNavigator?.openGroupIntro(this, subjectId)
            } else {
                val groupInviteNavigator = ServiceLocator2.getInstance().getService(
                    GroupInviteNavigator::class.java
                )
                groupInviteNavigator?.openGroupIntroWithParams(this, subjectId, false, consumeGroupStatus())
            }
            finish()
            // Observers are notified only after navigation has started and the activity has
            // finished.
            ProxyFactory.getInstance().uiNotifyProxy.filter.notifyObservers()
        } else if (result == 11) {
            val groupInviteNavigator =
                ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)
            groupInviteNavigator?.openGroupIntroWithParams(this, subjectId, false, consumeGroupStatus())
            finish()
            ProxyFactory.getInstance().uiNotifyProxy.filter.notifyObservers()
        } else if (result == 18) {
            val groupInviteNavigator =
                ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)
            groupInviteNavigator?.openGroupIntroWithParams(this, subjectId, false, consumeGroupStatus())
            finish()
            ProxyFactory.getInstance().uiNotifyProxy.filter.notifyObservers()
        } else if (result == 3) {
            val message = getString(R.string.logic_group_open_no_power)
            showErrorDialog(message)
        } else if (result == 1) {
            showErrorDialog(getString(R.string.errorCode_1))
        } else if (result == 2) { //群不存在
            // 本地清除
            ProxyFactory.getInstance().getMessageStore().deleteBefore(MessageVo.CATEGORY.GroupChat.getValue(), MessageVo.DOMAIN.Group.getValue(), subjectId) //清除群聊消息
            // The local chat messages, session and group record are all removed before the
            // not-exist dialog appears.
            MessageDbManager.getInstallService().remove(MessageVo.CATEGORY.GroupChat.getValue(), subjectId, MessageVo.DOMAIN.Group.getValue()) //清除会话消息
            MessageDbManager.getGroupDao().deleteByIds(listOf(subjectId)) //清除圈子信息
            val message = getString(R.string.logic_group_open_group_not_exist)
            showErrorDialog(message)
        } else {
            // A status of -200 finishes without a toast; any other unlisted code shows its number
            // in the failure message.
            if (result != -200) {
                val message = getString(R.string.logic_group_open_fail, result)
                ToastUtils.createToast(applicationContext, message, Toast.LENGTH_LONG).show()
            }
            finish()
        }
    }

    /**
     * Takes the pending group status for the intro-page params and, when one was present, clears
     * it with setGroupStatus(null). It returns the taken value, which may be null.
     */
    private fun consumeGroupStatus(): Map<String, String>? {
        val groupStatus = GroupStatusManager.getInstance().takeGroupStatus()
        if (groupStatus != null) {
            GroupStatusManager.getInstance().setGroupStatus(null)
        }
        return groupStatus
    }

    private fun showErrorDialog(message: String) {
        // Skipped while finishing; otherwise any earlier dialog is dismissed so only one is shown.
        if (isFinishing) return
        dismissDialog()
        dialog = DialogHelper.show(
            this,
            message,
            applicationContext.getString(R.string.common_known),
            object : Startable {
                // The dialog's button both dismisses the dialog and ends the activity.
                override fun start() {
                    dismissDialog()
                    finish()
                }

                override fun stop() {
                }
            }
        )

    }

    private fun dismissDialog() {
        // Any existing dialog is dismissed and its reference dropped.
        if (dialog != null) {
            dialog?.dismiss();
            dialog = null;
        }
    }

    private fun connectAndOpenGroup() {
        // Reset before subscribing so group info from an earlier attempt cannot count as joined.
        joined = false
        val d = GroupServiceImpl.leaveGroup(subjectId)
                .subscribeOn(ExecutorManager.getCommonScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe({
                    Log.d(tag, "connectServerAndOpenGroup subscribe-> it: $it ")
                    when (it.nextType) {
                        1 -> { // open result
                            when (it.status) {
                                // 0 and 32822 are both treated as a successful open; nothing opens
                                // yet, and the flow waits for a group-info event.
                                0, 32822 -> {
                                    joined = true
                                }
                                else -> {
                                    handleOpenFailure(it.status, it.groupOpenInfo)
                                    return@subscribe
                                }
                            }
                        }
                        2 -> { // group info
                            // Group info that arrives before a successful open result is ignored.
                            if (!joined) {
                                return@subscribe
                            }
                            handleGroupInfo(it.groupInfo)
                        }
                        8 -> { // connection broken
                            ToastUtils.createToast(applicationContext, getString(R.string.logic_tcp_broken), Toast.LENGTH_LONG).show()
                            // The group is left in onDestroy if joined was already set.
                            finish()
                        }
                        7 -> { // already in group
                            // Here no open result arrives, so joined is set directly and the group
                            // info is read from GroupServiceImpl instead of the event.
                            joined = true
                            handleGroupInfo(GroupServiceImpl.getGroupInfo(subjectId))
                        }
                    }
                })
        // Ties the subscription's lifetime to this activity.
        addDisposable(this, d)
    }

    private fun openComponentActivity() {
        GroupComponentActivity.launch(this, subjectId)
        finish()
    }

    private fun openGroupFallback() {
            val groupInviteNavigator =
                ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)
            groupInviteNavigator?.openGroupContent(this, subjectId)
            finish()
    }
    /**
     * A failed open never sets joined, so only a successful one is exited here. Because every
     * successful route finishes this activity, this exit also runs after handing off to the group
     * page.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (joined) {
            GroupServiceImpl.exitGroupInternal(subjectId, null, false)
        }
    }

    companion object {

        /**
         * Does nothing for a null context. Online, it starts this activity and closes the caller
         * if it is an Activity. Offline, it opens GroupComponentActivity directly only if
         * GroupServiceImpl.isInGroup reports the user as in the group, and otherwise shows a
         * network error. Any exception is reported as an unknown error with code -1.
         */
        fun launch(context: Context?, groupId: Long) {
            context?.let {
                try {
                    if (NetworkUtils.isNetworkAvailable(it)) {
                        val intent = Intent(it, GroupPrepareActivity::class.java).apply {
                            putExtra("extra_subject_id", groupId)
                            // NEW_TASK allows the start from a context that is not an Activity.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        it.startActivity(intent)
                        if (it is Activity) {
                            ActivityNavigator.close(it)
                        }
                        return
                    } else {
                        val canEnter = GroupServiceImpl.isInGroup(groupId)
                        if (canEnter) {
                            GroupComponentActivity.launch(it, groupId)
                        } else {
                            ToastUtils.createToastRes(it, R.string.logic_network_error, Toast.LENGTH_LONG).show()
                        }
                    }
                } catch (e: Exception) {
                    ToastUtils.createToast(
                        it, "${
                            it.resources.getString(
                                R.string.logic_unknown_error,
                                -1
                            )
                        }", Toast.LENGTH_LONG
                    ).show()
                    e.printStackTrace()
                }
            }

        }
    }
}
