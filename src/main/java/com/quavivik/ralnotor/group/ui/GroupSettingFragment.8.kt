package com.quavivik.ralnotor.group.ui

import android.app.Dialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.model.business.GroupVo
import com.quavivik.ralnotor.model.personal.SellerSignInfoVo
import com.quavivik.ralnotor.uikit.AbstractFragment
import com.quavivik.ralnotor.widget.LoadingStatusLayout
import app.proto.BiEventBuilder
import app.proto.AnalyticsTracker
import app.proto.BoxNavigator
import app.proto.UserManager
import app.proto.CallbackWrapper
import app.proto.DialogHelper
import app.proto.GroupInviteNavigator
import app.proto.GroupPrefs
import app.proto.JsonParser2
import app.proto.LiveRouter
import app.proto.LiveStatusObservable
import app.proto.MessageService2
import app.proto.ProxyFactory
import app.proto.ResultCallback
import app.proto.ScoreObservable
import app.proto.ServiceLocator2
import app.proto.Startable
import app.proto.TimerObservable
import app.proto.ToastUtils
import app.proto.dst
import java.util.HashMap
import java.util.Observable
import java.util.Observer

class GroupSettingFragment : AbstractFragment(), View.OnClickListener, Observer, JsonParser2 {
    companion object Companion {
        fun create(): GroupSettingFragment {
            return GroupSettingFragment()
        }

        private const val RESULT_CODE_EXIT = 3
        private const val RESULT_CODE_EDIT = -1

    }

    private var groupId: Long = 0
    private var groupVo: GroupVo? = null

    private val compositeDisposable = dst()

    private var actionDialog: Dialog? = null

    private lateinit var countText: TextView
    private lateinit var userCardTextView: TextView
    private lateinit var cardArrow: ImageView
    private lateinit var cardRow: View
    private lateinit var groupInfoView2: View
    private lateinit var cardArrowTwo: ImageView
    private lateinit var cardLayout: RelativeLayout
    private lateinit var dissolveRow: View
    private lateinit var allowChatImageView: ImageView
    private lateinit var allowChatLayout: RelativeLayout
    private lateinit var ivVerifyType:ImageView
    private lateinit var ivCanSearch:ImageView
    private lateinit var arrowImage:ImageView
    private lateinit var chargePriceTextView: TextView
    private lateinit var addGroupTypeTextView: TextView
    private lateinit var groupNameText: TextView
    private lateinit var groupCommentView: View
    private lateinit var contactView: View
    private lateinit var headerBackView: View
    private lateinit var headerTopImageView: ImageView
    private lateinit var bottomGuideTextView: TextView
    private lateinit var bottomContactTextView: TextView
    private lateinit var contentLayout: View
    private lateinit var loadingView: View
    private lateinit var footerView: View
    private lateinit var loadingStatusLayout: LoadingStatusLayout

    private val requestCode = 0x00000000

    /**
     * Loads the current user's seller info and caches business type, qualification and frozen
     * state in GroupPrefs.
     */
    private fun loadSellerStatus() {
        val intVuAccountId = UserManager.getInstance().getCurrentUid()
        // Without a positive uid there is no signed-in account to query.
        if (intVuAccountId <= 0) return
        val proxyFactory = ProxyFactory.getInstance()
        proxyFactory.getSellerProxy().getSellerSignInfo(intVuAccountId, CallbackWrapper.wrap(object : ResultCallback<SellerSignInfoVo> {
            override fun onSuccess(result: SellerSignInfoVo?) {
                // The callback can return after the screen closed; nothing is written in that
                // case.
                if (isViewDestroyed()) {
                    return
                }
                // Prefs are only written for sellers; for non-sellers or an empty result the
                // stored values stay as they were.
                if (result?.data != null && result.data.isSeller) {
                    GroupPrefs.setSellerBusinessType(getAppContext(), result.data.businessType)
                    GroupPrefs.setSellerQualify(getAppContext(), result.data.qualification)
                    // Seller status -5 and -10 are both stored as frozen; any other status stores
                    // not frozen.
                    val frozen = result.data.sellerStatus == -5 ||
                            result.data.sellerStatus == -10
                    GroupPrefs.setSellerFrozen(getAppContext(), frozen)
                }
            }

            override fun onFailure(code: Int?, message: String?) {
            }

        }))
    }

    private fun exitFragment() {
        val liveRouter = ServiceLocator2.getInstance().getService(LiveRouter::class.java)
        if (liveRouter != null) {
            // When the view is already destroyed the activity may be gone, so the application
            // context is passed instead.
            liveRouter.exitLive(if (isViewDestroyed()) getAppContext() else activity,
                    -1, false)
        }
        // finish is skipped after the view is destroyed, because the hosting activity may no
        // longer be valid.
        if (!isViewDestroyed()) {
            activity?.finish()
        }
    }

    private fun returnToHome() {
        val liveRouter= ServiceLocator2.getInstance().getService(LiveRouter::class.java)
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        if (liveRouter!= null) {
            liveRouter.backToHome(activity, intent)
        }
        activity?.finish()
    }

    private fun openMainPage() {
        val messageService = ServiceLocator2.getInstance().getService(MessageService2::class.java)
        if (messageService != null) {
            val intent = Intent()
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            messageService.startMainActivity(activity, intent)
        }
    }

    private fun openGroupDetail() {
        val navigator = ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)
        // The group id is narrowed to Int here; ids beyond Int range would wrap.
        navigator?.openGroupInfo(activity, groupId.toInt())
    }

    private fun showActionDialog() {
        // Any dialog still showing is closed first so only one confirm dialog is held in
        // actionDialog.
        dismissActionDialog()
        actionDialog = DialogHelper.showConfirmDialog(activity,
        getAppResources().getString(R.string.cc_group_charge_group_add_member),
                getAppResources().getString(R.string.cc_group_invite_member),
                getAppResources().getString(R.string.cc_pubres_action_cancel),
                object : Startable {
                    // Confirm opens member invitation; cancel (stop) disables group notifications.
                    override fun start() {
                        openInviteMember()
                    }

                    override fun stop() {
                        disableGroupNotify()
                    }
                })
    }

    private fun dismissActionDialog() {
        if (actionDialog != null && actionDialog!!.isShowing()) {
            if (actionDialog != null) {
                actionDialog!!.dismiss()
            }
            actionDialog = null
        }
    }

    private fun openGroupPlus() {
        val boxNavigator = ServiceLocator2.getInstance().getService(BoxNavigator::class.java)
        boxNavigator?.openGroupPlus(activity,
                groupId,
                "plus")
    }

    private fun enableGroupNotify() {
        setGroupNotify(groupId, true)
    }

    private fun setGroupNotify(groupId: Long, notify: Boolean) {
        val navigator = ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)
        navigator?.setGroupNotify(activity, groupId, notify, null)

    }

    private fun trackInviteAgree(inviteId: Long,
                                 beInvitedId: Int,
                                 groupId: Long,
                                 agree: Boolean) {
        BiEventBuilder.getInstance().begin(activity, "ralnotor_group_invite_agree")
                .addParam("inviteid", inviteId.toString())
                .addParam("beinvitedid", beInvitedId.toString())
                .addParam("groupid", groupId.toString())
                .addParam("agree", (if (agree) 1 else 0).toString())
                .addParam("source", "android")
                .commit()
    }

    private fun trackOneKeyCreate() {
        val params = HashMap<String, Any?>()
        var isFreeGroup = "Y"
        if (groupVo != null) {
            // A group counts as paid only when openType is 1 and isCharge() is 1; otherwise, or
            // with no groupVo, "Y" is reported.
            if (groupVo!!.openType == 1 && groupVo!!.isCharge() == 1) {
                isFreeGroup = "N"
            }
        }
        params["groupid"] = groupId
        // An empty or null group name is reported as an empty string.
        params["groupname"] = if (TextUtils.isEmpty(groupVo?.groupName)) "" else groupVo!!.groupName
        params["isfreegroup"] = isFreeGroup
        AnalyticsTracker.reportEvent(activity, "onekeytocc_app_creat", params)
    }

    private fun trackPriceEdit(price: String) {
        BiEventBuilder.getInstance().begin(activity, "grpedit_price")
                .addParam("dev_type", "app")
                .addParam("userid", UserManager.getInstance().getCurrentUid().toString())
                .addParam("price", price)
                .commit()
    }

    override fun update(observable: Observable?, arg: Any?) {
        // Observers can fire after the view is gone; touching the lateinit views then would act on
        // a torn-down layout.
        if (isViewDestroyed()) {
            return
        }
        if (activity != null) {
            // Observable callbacks may arrive off the main thread, so all view work is posted to
            // the UI thread.
            activity?.runOnUiThread {
                if (observable is TimerObservable) {
                    // the argument has the form "<prefix>_<userId>"
                    val tag = (arg ?: return@runOnUiThread) as String
                    val params = tag.split("_".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    // The tag must split into exactly two non-empty parts; anything else is
                    // ignored rather than guessed at.
                    if (params.size != 2) {
                        return@runOnUiThread
                    }
                    // Integer.valueOf throws NumberFormatException if the part after the
                    // underscore is not a number, so a malformed tag fails here, not silently.
                    val event = Integer.valueOf(params[1])
                    // Only a change to the signed-in user's own card updates this screen; other
                    // members' card changes are dropped.
                    if (UserManager.getInstance().getCurrentUid() != event) {
                        return@runOnUiThread
                    }
                    val nickName = ProxyFactory.getInstance().getGroupCardProxy()
                            .getGroupNickName(groupId, event)
                    // The stored nickname decides between showing the user card and clearing the
                    // text so the default hint shows through.
                    if (!TextUtils.isEmpty(nickName)) {
                        userCardTextView.text = currentUserVo()?.userCard
                    } else {
                        userCardTextView.text = ""
                        userCardTextView.setHint(R.string.cc_group_card_default_text)
                    }
                } else if (observable is ScoreObservable) {
                    // A null argument ends the callback early; a non-Int one throws
                    // ClassCastException.
                    val isSuccess = (arg ?: return@runOnUiThread) as Int
                    // 3 means the change failed, 2 means notifications were enabled
                    if (3 != isSuccess) {
                        setLoadingVisible(false)
                        ToastUtils.makeText(getAppContext(), R.string.cc_group_mute_change_success,
                                Toast.LENGTH_SHORT).show()
                        // Any non-failure value other than 2 is treated as muted (-1); only 2 sets
                        // the status to 1.
                        if (2 != isSuccess) {
                            groupVo?.notifyStatus = -1
                        } else {
                            groupVo?.notifyStatus = 1
                        }
                        refreshChargePrice()
                    } else {
                        setLoadingVisible(false)
                        ToastUtils.makeText(getAppContext(), R.string.cc_group_mute_change_fail,
                                Toast.LENGTH_SHORT).show()
                    }
                } else if (observable is LiveStatusObservable) {
                    applyLiveStatus(
                            ProxyFactory.getInstance().getGroupLiveProxy().getLiveStatus(groupId)
                    )
                    refreshChargePrice()
                }
            }
        }
    }

    override fun onActivityResult(requestCodeParam: Int, resultCode: Int, intent: Intent?) {
        // Only results for this fragment's own request code are handled; others are ignored.
        if (requestCodeParam == requestCode) {
            when (resultCode) {
                // RESULT_CODE_EXIT (3) reloads the group data; RESULT_CODE_EDIT (-1) applies the
                // returned nickname if present.
                RESULT_CODE_EXIT -> bindGroupData()
                RESULT_CODE_EDIT -> if (intent != null) {
                    val nickName = intent.getStringExtra("groupNickName")
                    if (nickName != null) {
                        userCardTextView.text = nickName
                    }
                }
            }
        }
    }

    /**
     * Observers are removed and subscriptions disposed before super so no callback reaches views
     * being destroyed.
     */
    override fun onDestroyView() {
        unregisterObservers()
        compositeDisposable.ɩ()
        dismissShareDialog()
        super.onDestroyView()
    }

    /**
     * Maps true to 1 and false to 0.
     */
    fun toInt(value: Boolean): Int {
        return if (value) 1 else 0
    }
}
