/*
 * Shows one group-invitation notice, parsed from the JSON string in the "extra_detail" intent
 * extra, and lets the user accept or decline it. onCreate sets the layout, parses the notice into
 * mNoticeVo, binds and fills the views, then registers this activity as an observer; onDestroy
 * removes it again. Tapping agree or reject sends the choice through the group notice proxy behind
 * a loading overlay, and the asynchronous callback turns the returned code into a toast, a
 * follow-up screen or closing the page. Notice updates pushed to the observer replace mNoticeVo
 * and redraw only the pending/handled area.
 */
package com.quavivik.ralnotor.group.ui

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupInviteProccessResVo
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupNoticeVo
import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.uikit.AbstractActivity
import app.proto.ActivityNavigator
import app.proto.AsyncTaskRunner
import app.proto.BiEventBuilder
import app.proto.BoxNavigator
import app.proto.UserManager
import app.proto.CallbackWrapper
import app.proto.GroupScreenNavigator
import app.proto.DeviceInfo5
import app.proto.GroupInviteNavigator
import app.proto.GroupNameFormatter
import app.proto.JsonUtils3
import app.proto.Logger4
import app.proto.ProxyFactory
import app.proto.ResultCallback
import app.proto.ServiceLocator2
import app.proto.TGroupNoticeObservable
import app.proto.ToastUtils
import app.proto.loadImageAlt
import java.util.Observable
import java.util.Observer

/**
 * 群邀请
 *
 */
class GroupInviteActivity : AbstractActivity(), View.OnClickListener, Observer {

    /**
     * Stays null when the extra is missing or empty; every later read goes through null-safe
     * calls, and handleNoticeChanged may replace it with a pushed notice.
     */
    private var mNoticeVo: TGroupNoticeVo? = null

    private lateinit var mImageBack: ImageView

    private lateinit var mTextUserName: TextView

    private lateinit var mLinearGroupInfoContainer: LinearLayout

    private lateinit var mImageGroupAvatar: ImageView

    private lateinit var mTextGroupName: TextView

    private lateinit var mTextGroupTag: TextView

    private lateinit var mTextGroupAccount: TextView

    /**
     * Holds the agree and reject buttons; it is visible only while the notice is pending, with
     * mTextOperateResult shown in its place otherwise.
     */
    private lateinit var mLinearOperateContainer: LinearLayout

    private lateinit var mTextOperateAgreement: TextView

    private lateinit var mTextOperateReject: TextView

    private lateinit var mTextOperateResult: TextView

    /**
     * Loading overlay that covers the screen while an invite request is in flight; each callback
     * hides it unless the activity is already finishing.
     */
    private lateinit var mRelativeLoadingContainer: RelativeLayout


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cc_group_activity_notice_invite)
        initViews()

        // Paired with unregisterObserver in onDestroy, so the observable stops holding and calling
        // this activity once it is destroyed.
        registerObserver()
    }

    private fun initViews() {
        val detail = intent.getStringExtra("extra_detail")
        if (!TextUtils.isEmpty(detail)) {
            // Parsing happens before any view is bound, so updateViews below already sees the
            // notice.
            mNoticeVo = JsonUtils3.fromJsonClass(detail, TGroupNoticeVo::class.java)
        }

        // The !! assertions make a view id missing from the layout fail here with an exception
        // instead of at first use.
        mImageBack = findViewById<ImageView>(R.id.image_notice_back)!!
        mTextUserName = findViewById<TextView>(R.id.text_user_name)!!
        mLinearGroupInfoContainer = findViewById<LinearLayout>(R.id.linear_group_info_container)!!
        mImageGroupAvatar = findViewById<ImageView>(R.id.image_group_avatar)!!
        mTextGroupName = findViewById<TextView>(R.id.text_group_name)!!
        mTextGroupTag = findViewById<TextView>(R.id.text_group_tag)!!
        mTextGroupAccount = findViewById<TextView>(R.id.text_group_account)!!
        mLinearOperateContainer = findViewById<LinearLayout>(R.id.linear_operate_container)!!
        mTextOperateAgreement = findViewById<TextView>(R.id.text_operate_agreement)!!
        mTextOperateReject = findViewById<TextView>(R.id.text_operate_reject)!!
        mTextOperateResult = findViewById<TextView>(R.id.text_operate_result)!!
        mRelativeLoadingContainer = findViewById<RelativeLayout>(R.id.relative_loading_container)!!

        mImageBack.setOnClickListener(this)
        mTextUserName.setOnClickListener(this)
        mLinearGroupInfoContainer.setOnClickListener(this)
        mTextOperateAgreement.setOnClickListener(this)
        mTextOperateReject.setOnClickListener(this)
        mTextGroupTag.setOnClickListener(this)

        // Runs last because it needs both the parsed notice and every lateinit view assigned.
        updateViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterObserver()
    }

    private fun registerObserver() {
        val proxy = ProxyFactory.getInstance()
        val notifyListener = proxy.uiNotifyProxyForTGroup
        // Only the videoUsableState observable of the TGroup notify proxy is observed; update
        // filters the calls by observable type.
        notifyListener.videoUsableState.addObserver(this)
    }

    private fun unregisterObserver() {
        val proxy = ProxyFactory.getInstance()
        val notifyListener = proxy.uiNotifyProxyForTGroup
        notifyListener.videoUsableState.deleteObserver(this)
    }

    private fun updateViews() {
        // Without a notice the views keep their layout defaults and the buttons stay as inflated.
        if (mNoticeVo == null) {
            Logger4.i("GroupInviteActivity", "mNoticeVo is null")
            return
        }

        // 用户信息
        val userText = GroupNameFormatter.formatNoticeName(applicationContext, mNoticeVo?.operatorId?.toInt() ?: 0,
                mNoticeVo?.operatorName, mNoticeVo?.operatorAccount)
        // The label comes from GroupNameFormatter, using operatorId converted to Int (0 when
        // absent) plus the operator's name and account.
        mTextUserName.setText(userText)

        // 群信息
        mTextGroupName.setText(mNoticeVo?.groupName)
        // A groupId of 12345 becomes "12345" and is inserted into cc_group_group_name_mix; a
        // missing id inserts an empty string.
        val groupAccountText = mNoticeVo?.groupId?.toString() ?: ""
        mTextGroupAccount.setText(getString(R.string.cc_group_group_name_mix, groupAccountText))
        mImageGroupAvatar.loadImageAlt(mNoticeVo?.groupAvatar)

        // The tag is shown only when groupOpenType is exactly 1; null or any other value hides it.
        if (mNoticeVo != null && mNoticeVo?.groupOpenType == 1) {
            mTextGroupTag.setVisibility(View.VISIBLE)
        } else {
            mTextGroupTag.setVisibility(View.GONE)
        }

        updateOperateState(mNoticeVo)
    }

    /**
     * 更新处理状态
     */
    private fun updateOperateState(item: TGroupNoticeVo?) {
        val operateState = item?.operateState
        // Only operateState 0 counts as pending. For example, 1 shows the agree text, 2 shows the
        // reject text, and null is treated as handled and also shows the reject text.
        if (operateState == null || operateState != 0) {
            //  已处理
            mLinearOperateContainer.setVisibility(View.GONE)
            mTextOperateResult.setVisibility(View.VISIBLE)
            val operateTip = getString(if (item != null && item.operateState == 1) R.string.cc_group_notice_invite_detail_join_agree else R.string.cc_group_notice_invite_detail_join_reject)
            mTextOperateResult.setText(operateTip)
        } else {
            //  待处理
            mLinearOperateContainer.setVisibility(View.VISIBLE)
            mTextOperateResult.setVisibility(View.GONE)
        }
    }

    private fun handleInviteResult(item: TGroupNoticeVo?, result: Int?, agree: Boolean) {
        // A result of 0 is success; null or any other code is a failure.
        if (result == null || result != 0) {
            // 操作失败
            if (result != null && result == 8) {
                ToastUtils.showShortRes(applicationContext, R.string.cc_group_reach_limit)
            } else if (result != null && result == 2) {
                ToastUtils.showShortRes(applicationContext, R.string.cc_group_not_exist)
            } else if (result != null && result == 14) {
                ToastUtils.showShortRes(applicationContext, R.string.cc_group_already_handle_group_request)
            } else if (result != null && result == 16) {
                // Code 16 shows no toast; it opens the add-group confirmation screen for the
                // notice's groupId, or only logs when the notice is null.
                if (item != null) {
                    val service = ServiceLocator2.getInstance().getService(GroupScreenNavigator::class.java)
                    service?.openAddGroupConfirm(this, item.groupId)
                } else {
                    Logger4.i("GroupInviteActivity", "processInviteSuccess item is null")
                }
            } else if (result != null && result == 9) {
                ToastUtils.showShortRes(applicationContext, R.string.cc_group_accept_group_fail)
            } else {
                // Any unlisted code lands here, including the -1 that handleResult substitutes for
                // a null response.
                ToastUtils.showShortRes(applicationContext, R.string.cc_group_action_fail)
            }

        } else {
            // 操作成功
            val actionTip = if (agree) R.string.cc_group_notice_invite_detail_toast_join_agree else R.string.cc_group_notice_invite_detail_toast_join_reject
            ToastUtils.showShortRes(applicationContext, actionTip)
            // On success the page closes after the toast, so the outcome is never redrawn here.
            finish()
            ActivityNavigator.closeActivity(this)
        }
    }

    private fun handleInviteOperate(agree: Boolean) {
        //  判断网络
        if (!DeviceInfo5.hasAnyNetworkConnection(applicationContext)) {
            ToastUtils.showShortRes(applicationContext, R.string.cc_group_network_warning)
            return
        }

        if (mNoticeVo == null) {
            Logger4.i("GroupInviteActivity", "onClickInviteOperate mNoticeVo is null")
            return
        }

        // The overlay is shown before the request starts and is hidden only in the callbacks
        // below.
        mRelativeLoadingContainer.setVisibility(View.VISIBLE)
        // 1: 同意, 2: 拒绝
        val state = if (agree) 1 else 2
        val proxy = ProxyFactory.getInstance()
        val inviteProxy = proxy.groupNoticeProxy
        // Ids are converted to Int with 0 when absent; the wrapped callback reads this activity's
        // views and mNoticeVo when it fires.
        inviteProxy.inviteOperate(mNoticeVo?.groupId?.toInt() ?: 0, mNoticeVo?.operatorId?.toInt() ?: 0,
                state, 0, "",
                CallbackWrapper.wrap(object : ResultCallback<TGroupInviteProccessResVo> {
                    override fun onSuccess(result: TGroupInviteProccessResVo?) {
                        handleResult(result)
                    }

                    fun handleResult(result: TGroupInviteProccessResVo?) {
                        if (result == null) {
                            Logger4.i("GroupInviteActivity", "onClickInviteOperate onSuccess result is null")
                        }
                        // Once the activity is finishing, nothing on screen is touched; the
                        // null-result log above still runs before this check.
                        if (isFinishing) {
                            return
                        }
                        // A null response maps to -1. For example, null gives -1, which no branch
                        // of handleInviteResult matches, so the generic failure toast appears.
                        val bizResult = if (result == null) -1 else result.ret
                        mRelativeLoadingContainer.setVisibility(View.GONE)
                        handleInviteResult(mNoticeVo, bizResult, agree)

                    }

                    // failCode and errorMessage are ignored; every transport failure shows the
                    // same generic toast and leaves the page open.
                    override fun onFailure(failCode: Int?, errorMessage: String?) {
                        if (isFinishing) {
                            return
                        }
                        mRelativeLoadingContainer.setVisibility(View.GONE)
                        ToastUtils.showShortRes(applicationContext, R.string.cc_group_action_fail)
                    }
                }))

        // The event is committed right after the request is issued, before its outcome is known,
        // so it counts taps that passed the network and null checks.
        val evtId = if (agree) "invite_notice_detail_agree" else "invite_notice_detail_reject"
        BiEventBuilder.getInstance()
                .begin(applicationContext, evtId)
                .addParam("userid", UserManager.getInstance().currentUid)
                .addParam("source", "android")
                .commit()
    }

    /**
     * Acts only when o is a TGroupNoticeObservable and arg is a TGroupNoticeVo; anything else
     * returns silently. Handling is posted to the UI thread because notifyObservers runs on the
     * caller's thread.
     */
    override fun update(o: Observable?, arg: Any?) {
        if (o is TGroupNoticeObservable) {
            val noticeVo = arg as? TGroupNoticeVo ?: return
            AsyncTaskRunner.runOnUiThread { handleNoticeChanged(noticeVo) }
        }
    }

    /**
     * Only handled states 1 and 2 are applied. A pushed state of 0 is logged and ignored, so an
     * update never reopens the buttons. Accepted notices replace mNoticeVo, so later taps use
     * their ids.
     */
    private fun handleNoticeChanged(noticeVo: TGroupNoticeVo) {
        val operateState = noticeVo.operateState
        if (operateState != 1 &&
                operateState != 2) {
            Logger4.i("GroupInviteActivity", "Observable operateState: " + noticeVo.operateState + " need not process!")
            return
        }
        mNoticeVo = noticeVo
        // 更新动作状态
        updateOperateState(noticeVo)
    }


    /**
     * Back closes the page, the user name opens the operator's homepage (operatorId or 0), and the
     * group block opens the group intro (groupId or 0).
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.image_notice_back -> {
                finish()
                ActivityNavigator.closeActivity(this)
            }

            R.id.text_user_name -> {
                val boxNavigator = ServiceLocator2.getInstance().getService(BoxNavigator::class.java)
                boxNavigator.openHomepage(this, mNoticeVo?.operatorId ?: 0L, -1)
            }

            R.id.linear_group_info_container -> {
                val noticeNavigator = ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)
                noticeNavigator?.openGroupIntroWithParams(this, mNoticeVo?.groupId ?: 0L, false, null)
            }

            R.id.text_operate_agreement -> handleInviteOperate(true)

            R.id.text_operate_reject -> handleInviteOperate(false)

            // Tapping the tag only records a BI event; groupid may be null when the notice is
            // absent, and no navigation happens.
            R.id.text_group_tag -> {
                val uid = UserManager.getInstance().currentUid
                BiEventBuilder.getInstance()
                        .begin(this, "GroupIntro_hovericon")
                        .addParam("dev_type", "app")
                        .addParam("userid", uid.toString())
                        .addParam("groupid", mNoticeVo?.groupId)
                        .commit()
            }
        }
    }
}
