package com.quavivik.ralnotor.group.ui

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.group.ui.board.LoadingDialog
import com.quavivik.ralnotor.model.business.ConversationVo
import com.quavivik.ralnotor.model.business.GroupPropertyVo
import com.quavivik.ralnotor.share.ShareReportListener
import com.quavivik.ralnotor.uikit.AbstractFragment
import com.quavivik.ralnotor.widget.BottomSelectItemDialog
import com.quavivik.ralnotor.widget.LoadingStatusLayout
import java.util.HashMap
import java.util.Observer
import app.proto.ActivityNavigator
import app.proto.AlertConfirmDialog
import app.proto.AppConfig2
import app.proto.AccountDataManager
import app.proto.UserManager
import app.proto.CallbackWrapper
import app.proto.ContentService
import app.proto.DeviceInfo5
import app.proto.EditInputDialog
import app.proto.ErrorCodeResolver
import app.proto.GroupPrefs
import app.proto.JsonParser2
import app.proto.Logger4
import app.proto.ProxyFactory
import app.proto.ResultCallback
import app.proto.AppConfig5
import app.proto.ServiceLocator2
import app.proto.ShareDialog
import app.proto.ShareParams
import app.proto.ToastUtils
import app.proto.VerifyTextUtil

class GroupSettingFragment : AbstractFragment(), Observer, View.OnClickListener, JsonParser2 {

    companion object

    private val superviseLevel: Int = 0

    private var verifyCategory: Int = -1

    private var groupStatus: Int = -1

    private var groupPropertyVo: GroupPropertyVo? = null

    private var groupId: Long = 0

    private var rootView: View? = null
    private var loadingStatusLayout: LoadingStatusLayout? = null
    private var contentLayout: View? = null
    private var exitDialog: Dialog? = null
    private var actionDialog: Dialog? = null

    private var groupNoticeTitle: TextView? = null
    private var userCardTextView: TextView? = null
    private var mVerifyTypeView: View? = null
    private var ivVerifyType: ImageView? = null
    private lateinit var mIvCanSearch: ImageView
    private lateinit var mLoadingView: View
    private lateinit var mIvLoading: ImageView
    private lateinit var countText: TextView
    private var groupInfoView: View? = null
    private var groupCommentView: View? = null
    private var allowChatImageView: ImageView? = null
    private var dissolveRow: View? = null


    private var groupCommentView2: View? = null
    private var headerMoreView: View? = null
    private var headerTopImageView: ImageView? = null
    private var cardRow: View? = null
    private var cardArrow: ImageView? = null
    private var cardArrowTwo: ImageView? = null
    private var chargeView: View? = null
    private lateinit var mTvPrice: TextView
    private var contactView: View? = null


    private var selectDialog: BottomSelectItemDialog? = null

    private var shareDialog: ShareDialog? = null

    private var backButtonView: View? = null

    private val topMessageCallback = object : ResultCallback<Boolean> {
        override fun onSuccess(success: Boolean?) {
            // Each callback checks for detachment first because the views touched by showLoading
            // may already be gone when the reply arrives.
            if (isFragmentDetached()) {
                return
            }
            showLoading(false)
        }

        override fun onFailure(errorCode: Int?, message: String?) {
            if (isFragmentDetached()) {
                return
            }
            showLoading(false)
        }
    }

    private fun shareGroup() {
        val factory = ProxyFactory.getInstance()

        val vo = factory.groupManager.getGroupById(groupId)
        if (vo != null) {
            val shareParams = ShareParams()
            shareParams.shareTitle = getString(R.string.cc_group_share_title, vo.groupName)
            // The description uses the user id, falling back to the nickname only when the id is
            // null.
            shareParams.description = getString(R.string.cc_group_share_description, AccountDataManager.getInstance().userId
                    ?: AccountDataManager.getInstance().nickname)
            shareParams.imageUrl = vo.groupAvatar
            // The link is the configured web base plus "m/group/<id>"; for group 42 the path part
            // is "m/group/42".
            shareParams.link = AppConfig2.getInstance().getConfig("ct_web_browser_url_v6") + String.format("m/group/%s", groupId)
            // The share dialog is built once and reused, so share title and link stay those of the
            // first call for this fragment's lifetime.
            if (shareDialog == null) {
                val context = AppConfig5.instance().context
                val shareReportListener = ShareReportListener(context)
                val map: MutableMap<String, Any> = HashMap()
                map.put("groupname", vo.groupName)
                map.put("groupnumber", groupId)
                map.put("UI", "groupdialogue")
                val builder = ShareDialog.ShareDialogBuilder()
                builder.setActivity(activity)
                        .setTitle(currentContext()!!.getString(R.string.cc_group_share_name))
                        .setShareModel(shareParams)
                        .setUrl(shareParams.shareTitle + shareParams.link)
                        .setStatusListener(shareReportListener)
                shareDialog = builder.build()
                shareDialog?.buildDialog()
            }
            // Showing is skipped while the dialog is already visible, so repeated taps do not
            // stack it.
            if (shareDialog != null && !shareDialog!!.isShowing) {
                shareDialog?.show()
            }
        }
    }

    private fun dismissShareDialog() {
        if (shareDialog != null && shareDialog?.isShowing!!) {
            shareDialog?.dismiss()
        }
    }

    private fun showExitDialog(text: String) {
        // Any previous exit dialog is dismissed first so only one is ever attached to the
        // activity.
        if (exitDialog != null) {
            exitDialog?.dismiss()
            exitDialog = null
        }
        val builder = AlertConfirmDialog.Builder()
        builder.setMessage(text)
                .setButtonText(requireApplication().getString(R.string.cc_pubres_action_ok))
                .setClickListener(object : AlertConfirmDialog.ClickListener {
                    override fun onClick(di: DialogInterface) {
                        di.dismiss()
                        // The activity is finished and also passed to the navigator's close
                        // routine.
                        getActivity()?.finish()
                        ActivityNavigator.closeActivity(activity)
                    }
                })
        exitDialog = builder.create(activity)
        exitDialog?.show()
    }

    private fun navigateToGroup(groupId: Long) {
        val contentJumper = ServiceLocator2.getInstance().getService(ContentService::class.java)
        contentJumper?.jumpToGroup(activity, groupId)
    }

    private fun toggleCanSearch() {
        mIvCanSearch.isSelected = !mIvCanSearch.isSelected
    }

    private fun updatePublicStatus(status: Int) {
        if (!DeviceInfo5.hasAnyNetworkConnection(currentContext())) {
            ToastUtils.createToast(currentContext(), requireApplication().getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_SHORT).show()
            return
        }
        showLoading(true)
        val factory = ProxyFactory.getInstance()
        // The group id is narrowed to Int for this call, so ids above Int.MAX_VALUE wrap around.
        factory.groupApi.updateGroupProperty(groupId.toInt(), "ispublic", status, object : ResultCallback<Boolean> {
            override fun onSuccess(success: Boolean?) {
                if (isFragmentDetached()) {
                    return
                }
                showLoading(false)
                // The search icon is flipped only after the server accepts the change, so a failed
                // request leaves the previous state on screen.
                toggleCanSearch()
            }

            override fun onFailure(errorCode: Int?, message: String?) {
                if (isFragmentDetached()) {
                    return
                }
                showLoading(false)
                // A null error code is passed as -1; when no message resolves, a generic "could
                // not set" string is shown instead.
                var msg = ErrorCodeResolver.resolveMessage(activity!!, "cc_group", errorCode ?: -1, message)
                if (TextUtils.isEmpty(msg)) {
                    msg = getString(R.string.cc_group_setting_set_modality_no)
                }
                ToastUtils.showShort(activity!!, msg)
            }

        })
    }

    private fun updatePrice(price: Double, dialog: DialogInterface) {
        if (!DeviceInfo5.hasAnyNetworkConnection(currentContext())) {
            ToastUtils.createToast(currentContext(), requireApplication().getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_SHORT).show()
            return
        }
        val loading = activity?.let { LoadingDialog(it) }
        loading?.show()
        val factory = ProxyFactory.getInstance()
        // The closure receives the loading dialog and the edit dialog so it can close both when
        // the request ends; the loading dialog is null if the fragment has no activity.
        factory.groupApi.updateGroupPrice(groupId.toInt(), "price", price, GroupSettingFragmentClosure(this, loading, dialog, price))

    }

    private fun showVerifyTypeDialog(verifyType: Int) {
        val selectedText = VerifyTextUtil.getVerifyText(activity, verifyCategory, groupStatus)
        val types = VerifyTextUtil.getVerifyTypes(verifyType, false)
        val verifyTexts = VerifyTextUtil.getVerifyTexts(activity, types, groupStatus)
        val builder = BottomSelectItemDialog.Builder()
        builder.setContext(activity)
                .setTitle(requireApplication().getString(R.string.cc_group_verify_type))
                .setTitleColor(activity!!.resources.getColor(R.color.cc_group_light_gray))
                .setItems(verifyTexts)
                .setSelectedItem(selectedText)
                .setLineHeight(1)
                .setOnItemClickListener(object : BottomSelectItemDialog.OnItemClickListener {
                    override fun onItemClick(position: Int) {
                        // The position indexes the same list the item texts were built from, so
                        // text and type stay aligned.
                        updateVerifyType(types[position])
                    }
                })
        selectDialog = builder.build()
        // Clearing the reference on dismiss lets a later call build a fresh dialog rather than
        // reuse one that was closed.
        selectDialog?.setOnDismissListener(DialogInterface.OnDismissListener { dialog ->
            selectDialog = null
        })
        selectDialog?.show()
    }

    private fun updateVerifyType(verifyType: Int) {
        if (!DeviceInfo5.hasAnyNetworkConnection(currentContext())) {
            ToastUtils.createToast(currentContext(), requireApplication().getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_SHORT).show()
            return
        }
        showLoading(true)
        val factory = ProxyFactory.getInstance()
        factory.groupApi.updateGroupSetting(groupId.toInt(), "verifytype", verifyType, object : ResultCallback<Boolean> {
            override fun onSuccess(success: Boolean?) {
                if (isFragmentDetached()) {
                    return
                }
                showLoading(false)
                // The cached category is updated only on success, so the label below always
                // reflects the server-confirmed value.
                verifyCategory = verifyType
                val verifyText = VerifyTextUtil.getVerifyText(activity, verifyCategory, groupStatus)
                countText.setText(verifyText)
            }

            override fun onFailure(errorCode: Int?, message: String?) {
                if (isFragmentDetached()) {
                    return
                }
                showLoading(false)
                // An empty server message falls back to a generic retry tip.
                if (TextUtils.isEmpty(message)) {
                    ToastUtils.createToast(currentContext(), currentContext()!!.getString(R.string.cc_pubres_network_retry_tip), Toast.LENGTH_SHORT).show()
                } else {
                    ToastUtils.createToast(currentContext(), message, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    private fun showEditPriceDialog() {
        dismissPopups()
        // A business type of -1 means no seller type is stored; the price dialog is not shown and
        // only an error is logged.
        val businessType = GroupPrefs.getSellerBusinessType(context)
        if (businessType == -1) {
            Logger4.e("showEditPriceDialog error by businessType = $businessType")
            return
        }
        val msg: String
        // With no remaining changes the message switches to the hint text; otherwise it shows the
        // remaining count, falling back to 0 when no supervise info is loaded.
        if (groupPropertyVo?.superviseInfo != null
                && groupPropertyVo?.superviseInfo!!.remainCount == superviseLevel) {
            msg = requireApplication().getString(R.string.cc_group_edit_price_message_hint)
        } else {
            msg = requireApplication().getString(R.string.cc_group_edit_price_message_count, groupPropertyVo?.superviseInfo?.remainCount ?: 0)
        }
        var title = requireApplication().getString(R.string.cc_group_edit_price_title)
        if (groupPropertyVo != null && groupPropertyVo?.superviseInfo != null && groupPropertyVo?.superviseInfo!!.remainCount == 0) {
            title = requireApplication().getString(R.string.cc_group_edit_price_title2)
        }

        // Both flags compare remainCount with zero, superviseLevel being 0, so they are equal; a
        // null superviseInfo makes both true, so the dialog stays editable.
        val showCancel = groupPropertyVo?.superviseInfo?.remainCount != superviseLevel
        val showContent = groupPropertyVo?.superviseInfo?.remainCount != 0

        val builder = EditInputDialog.Builder()
        builder.setTitle(title)
                .setMessage(true, msg)
                .setContent(showContent, mTvPrice.text.toString())
                .setHint(getString(R.string.cc_group_edit_price_message_hint))
                .setTip(showContent, false, "")
                .setInputType(8194)
                .setConfirmOnly(!showContent)
                .setEditable(showContent)
                .setOnActionListener(object : EditInputDialog.OnActionListener {
                    override fun onConfirm(dialog: DialogInterface, content: String) {
                        var input = content
                        // Drop a trailing decimal point before parsing
                        if (input.length > 0 && input.endsWith(".")) {
                            input = input.substring(0, input.length - 1)
                        }
                        // Either branch sends the update; only when remainCount equals
                        // superviseLevel (0) is the shown price text changed here, before the
                        // server answers, while otherwise the closure handles the result.
                        if (showCancel) {
                            if (input.length > 0) {
                                updatePrice(input.toDouble(), dialog)
                            }
                        } else if (input.length > 0) {
                            val price = input.toDouble()
                            updatePrice(price, dialog)
                            updatePriceText(input)
                        }
                    }

                    override fun onCancel(dialog: DialogInterface) {
                        // The reference is cleared on both cancel and close so a later dialog is
                        // not mistaken for this one.
                        if (actionDialog != null) {
                            actionDialog = null
                        }
                        dialog.dismiss()
                    }

                    override fun onClose(dialog: DialogInterface) {
                        if (actionDialog != null) {
                            actionDialog = null
                        }
                        dialog.dismiss()
                    }
                })

        // Creation and showing are wrapped because the window may be invalid if the activity is
        // finishing; the failure is only printed.
        try {
            actionDialog = builder.create(activity!!)
            actionDialog?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showLoading(isLoading: Boolean) {
        if (isFragmentDetached()) {
            return
        }
        // The overlay is toggled only when the image holds an AnimationDrawable; with any other
        // drawable the loading view never changes.
        if (mIvLoading.drawable != null && mIvLoading.drawable is AnimationDrawable) {
            val animationDrawable = mIvLoading.drawable as AnimationDrawable
            if (isLoading) {
                mLoadingView.visibility = View.VISIBLE
                animationDrawable.start()
            } else {
                mLoadingView.visibility = View.GONE
                animationDrawable.stop()
            }
        }
    }

    private fun isGroupManager(): Boolean {
        return ProxyFactory.getInstance().groupPermission.check(UserManager.getInstance().userId, groupId)
    }

    private fun updateTopMessage(vo: ConversationVo?) {
        if (!DeviceInfo5.hasAnyNetworkConnection(currentContext())) {
            ToastUtils.showToast(currentContext(), R.string.cc_pubres_load_net_error)
            return
        }
        // The network check runs before the null check, so a missing conversation with no network
        // still shows the network toast.
        if (null == vo) return
        this.showLoading(true)
        // A flag of 1 requests pinning and any other value cancels it; both report through the
        // shared callback, which only hides the loading view.
        if (vo.topMessageFlag == 1) {
            ProxyFactory.getInstance().getTopService().setTop(
                    vo.getCategory(), vo.getSubjectId(), CallbackWrapper.wrap(topMessageCallback))
        } else {
            ProxyFactory.getInstance().getTopService().cancelTop(
                    vo.getCategory(), vo.getSubjectId(), CallbackWrapper.wrap(topMessageCallback))
        }
    }
}
