/*
 * Shows one group join request, parsed from the JSON string in the "extra_detail" intent extra,
 * and lets the user agree to it or reject it. onCreate fills the views from the parsed notice and
 * then subscribes to an observable from the group UI notify proxy. onDestroy removes that
 * subscription. A pending request (operateState 0) shows the agree and reject buttons. Any other
 * state shows a result line instead. Tapping a button sends the response through the group notice
 * proxy, and the returned code picks a toast; code 0 also closes the screen. Updates pushed by a
 * TGroupNoticeObservable that carry state 1 or 2 replace the held notice and switch the screen to
 * the result line.
 */
package com.quavivik.ralnotor.group.ui

import app.proto.ServiceLocator2
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.proto.ActivityNavigator
import app.proto.AsyncTaskRunner
import app.proto.BiEventBuilder
import app.proto.BoxNavigator
import app.proto.UserManager
import app.proto.CallbackWrapper
import app.proto.DeviceInfo5
import app.proto.GroupInviteNavigator
import app.proto.GroupNameFormatter
import app.proto.JsonUtils2
import app.proto.Logger
import app.proto.ProductRegistry
import app.proto.ProxyFactory
import app.proto.ResultCallback
import app.proto.ServiceLocator
import app.proto.TGroupNoticeObservable
import app.proto.ToastUtils
import app.proto.isSchool
import app.proto.loadImage
import com.quavivik.ralnotor.business.tgroup.`object`.TGroupNoticeVo
import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.model.business.UserHeadInfoVo
import com.quavivik.ralnotor.uikit.AbstractActivity
import java.util.Observable
import java.util.Observer

/**
 * Acts as its own click listener for every tappable view and as a java.util.Observer for notice
 * updates, so one instance handles both kinds of callback.
 */
class GroupRequestActivity : AbstractActivity(), View.OnClickListener, Observer {

  private lateinit var backImage: ImageView
  private lateinit var userInfoContainer: LinearLayout
  private lateinit var userAvatar: ImageView
  private lateinit var nickName: TextView
  private lateinit var textUserName: TextView
  private lateinit var groupName: TextView
  private lateinit var description: TextView
  private lateinit var operateContainer: LinearLayout
  private lateinit var operateAgreement: TextView
  private lateinit var operateReject: TextView
  private lateinit var operateResult: TextView
  private lateinit var loadingContainer: RelativeLayout
  /**
   * Stays null when the extra is missing or empty, so each reader either returns early or falls
   * back to id 0.
   */
  private var noticeVo: TGroupNoticeVo? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.cc_group_activity_notice_request)
    initViews()
    registerObserver()
  }

  private fun initViews() {
    val extraDetail = intent.getStringExtra("extra_detail")
    // An empty or missing extra skips parsing, and the screen then keeps the layout's default
    // texts.
    if (!TextUtils.isEmpty(extraDetail)) {
      noticeVo = JsonUtils2.fromJsonClass(extraDetail, TGroupNoticeVo::class.java)
    }

    // The !! makes any id missing from the layout throw at startup, before any listener is
    // attached.
    backImage = findViewById<ImageView>(R.id.image_notice_back)!!
    userInfoContainer = findViewById<LinearLayout>(R.id.linear_user_info_container)!!
    userAvatar = findViewById<ImageView>(R.id.image_user_avatar)!!
    nickName = findViewById<TextView>(R.id.text_nick_name)!!
    textUserName = findViewById<TextView>(R.id.text_user_name)!!
    groupName = findViewById<TextView>(R.id.text_group_name)!!
    description = findViewById<TextView>(R.id.text_description)!!
    operateContainer = findViewById<LinearLayout>(R.id.linear_operate_container)!!
    operateAgreement = findViewById<TextView>(R.id.text_operate_agreement)!!
    operateReject = findViewById<TextView>(R.id.text_operate_reject)!!
    operateResult = findViewById<TextView>(R.id.text_operate_result)!!
    loadingContainer = findViewById<RelativeLayout>(R.id.relative_loading_container)!!
    backImage.setOnClickListener(this)
    userInfoContainer.setOnClickListener(this)
    groupName.setOnClickListener(this)
    operateAgreement.setOnClickListener(this)
    operateReject.setOnClickListener(this)

    if (ProductRegistry.getProductType().isSchool) {
      findViewById<ImageView>(R.id.image_user_arrow)!!.visibility = View.GONE
    }

    // Must run last, because refreshViews writes into the lateinit views assigned above.
    refreshViews()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Removing the observer stops the long-lived observable from keeping a reference to this
    // destroyed activity and calling into it.
    unregisterObserver()
  }

  private fun registerObserver() {
    ProxyFactory.getInstance().uiNotifyProxyForTGroup.videoUsableState.addObserver(this)
  }

  private fun unregisterObserver() {
    ProxyFactory.getInstance().uiNotifyProxyForTGroup.videoUsableState.deleteObserver(this)
  }

  private fun refreshViews() {
    // Without a notice there is nothing to show, so the avatar is not requested either.
    if (noticeVo == null) {
      Logger.i("GroupRequestActivity", "mNoticeVo is null")
      return
    }
    // The Long ids are cut to Int with toInt, which keeps only the low 32 bits; for example,
    // 4294967297 becomes 1.
    nickName.text = GroupNameFormatter.resolveName(noticeVo?.operatorId?.toInt() ?: 0, noticeVo?.operatorName, noticeVo?.operatorAccount)
    textUserName.text = getString(R.string.cc_group_user_name_mix, noticeVo?.operatorAccount)
    groupName.text = noticeVo?.groupName
    description.text = noticeVo?.remark
    updateOperateState(noticeVo)
    loadUserAvatar()
  }

  private fun updateOperateState(vo: TGroupNoticeVo?) {
    // State 0 means the request is still pending and can be handled here
    when {
      // A null vo also gives a value that is not 0, so it takes the result branch and shows the
      // reject text with a name resolved from id 0 and null fields.
      vo?.operateState != 0 -> {
        operateContainer.visibility = View.GONE
        operateResult.visibility = View.VISIBLE
        val temp = GroupNameFormatter.resolveName(vo?.responderId?.toInt() ?: 0, vo?.responderName, vo?.responderAccount)
        // Only state 1 gives the agree text; 2 and any other non-zero value give the reject text.
        operateResult.text = if (vo != null && 1 == vo.operateState) {
          getString(R.string.cc_group_notice_request_join_agree, temp)
        } else {
          getString(R.string.cc_group_notice_request_join_reject, temp)
        }
      }
      else -> {
        operateContainer.visibility = View.VISIBLE
        operateResult.visibility = View.GONE
      }
    }
  }

  private fun loadUserAvatar() {
    // On failure the callback does nothing, so the avatar view keeps whatever image the layout
    // gives it.
    ProxyFactory.getInstance().userProxy.getUserHeadInfo(noticeVo?.operatorId?.toInt() ?: 0, false, object : ResultCallback<UserHeadInfoVo> {
      override fun onSuccess(`object`: UserHeadInfoVo?) {
        showAvatar(`object`)
      }

      fun showAvatar(`object`: UserHeadInfoVo?) {
        userAvatar.loadImage(`object`?.avatarUrl)
      }

      override fun onFailure(errorCode: Int?, errorMessage: String?) {}
    })
  }

  private fun showOperateToast(vo: TGroupNoticeVo?, resultCode: Int?, agree: Boolean) {
    // Result code 0 means success: a toast is shown and the screen closes. Codes 14, 8, 2 and 3
    // each have their own message. Null or any other code gets the generic failure toast; for
    // example, a null result from sendOperate ends up there.
    when {
      resultCode == 0 -> {
        val str = if (agree) {
          R.string.cc_group_notice_request_agree
        } else {
          R.string.cc_group_notice_invite_join_reject
        }

        ToastUtils.showShortRes(applicationContext, str)
        finish()
        ActivityNavigator.overrideExitTransition(this)
      }

      resultCode == 14 -> ToastUtils.showShortRes(applicationContext, R.string.cc_group_already_handle_group_request)
      resultCode == 8 -> ToastUtils.showShortRes(applicationContext, R.string.cc_group_reach_limit)
      resultCode == 2 -> ToastUtils.showShortRes(applicationContext, R.string.cc_group_not_exist)
      resultCode == 3 -> ToastUtils.showShortRes(applicationContext, R.string.cc_group_no_manager_power)
      else -> ToastUtils.showShortRes(applicationContext, R.string.cc_group_action_fail)
    }
  }

  private fun sendOperate(agree: Boolean) {
    // The network check runs before the null check, so with no connection the user sees the
    // warning even if no notice was loaded.
    if (!DeviceInfo5.hasAnyNetworkConnection(applicationContext)) {
      ToastUtils.showShortRes(applicationContext, R.string.cc_group_network_warning)
      return
    }
    if (noticeVo == null) {
      Logger.i("GroupRequestActivity", "onClickRequestOperate mNoticeVo is null")
      return
    }
    // The loading overlay is hidden again in both callbacks below, but only while the activity is
    // not finishing.
    loadingContainer.visibility = View.VISIBLE
    // 1 = agree, 2 = reject
    val flag = if (agree) 1 else 2
    ProxyFactory.getInstance().groupNoticeProxy
        .respondGroupNotice(noticeVo?.groupId?.toInt() ?: 0, noticeVo?.operatorId?.toInt() ?: 0, flag, 0, "", CallbackWrapper.wrap(
            object : ResultCallback<Int?> {
              override fun onSuccess(`object`: Int?) {
                handleResult(`object`)
              }

              fun handleResult(result: Int?) {
                // A null result is only logged and then still passed on, where it produces the
                // generic failure toast.
                if (result == null) {
                  Logger.i("GroupRequestActivity", "onClickRequestOperate onSuccess result is null")
                }
                // Skipping view updates and toasts once the activity is finishing stops a late
                // callback from touching a closed screen.
                if (isFinishing) {
                  return
                }
                loadingContainer.visibility = View.GONE
                showOperateToast(noticeVo, result, agree)
              }

              override fun onFailure(errorCode: Int?, errorMessage: String?) {
                if (isFinishing) {
                  return
                }
                loadingContainer.visibility = View.GONE
                ToastUtils.showShortRes(applicationContext, R.string.cc_group_action_fail)
              }
            }))

    // The analytics event is recorded as soon as the request is sent, whatever its outcome turns
    // out to be.
    BiEventBuilder.getInstance().begin(applicationContext, if (agree) "group_notice_detail_agree" else "group_notice_detail_reject")
        .addParam("userid", UserManager.getInstance().getCurrentUid())
        .addParam("source", "android")
        .commit()
  }

  /**
   * Any other observable type or argument type is ignored. The view work is posted to the UI
   * thread because notify may arrive on another thread.
   */
  override fun update(o: Observable?, arg: Any?) {
    if (o is TGroupNoticeObservable) {
      val vo = arg as? TGroupNoticeVo
      if (vo != null) {
        AsyncTaskRunner.runOnUiThread {
          val operateState = vo.operateState
          // Only final states are applied; a state 0 update is logged and dropped. Only the
          // operate area is redrawn, so the name, group and remark texts keep their earlier
          // values.
          if (operateState == 1 || operateState == 2) {
            noticeVo = vo
            updateOperateState(vo)
          } else {
            Logger.i("GroupRequestActivity", "Observable operateState: " + vo.operateState + " need not process!")
          }
        }
      }
    }
  }

  override fun onClick(v: View?) {
    // Each tappable view is routed by id; an unknown or null view does nothing.
    when (v?.id) {
      R.id.image_notice_back -> {
        finish()
        ActivityNavigator.overrideExitTransition(this)
      }
      R.id.linear_user_info_container -> {
        val boxNavigator = ServiceLocator2.getInstance().getService(BoxNavigator::class.java)
        // With no notice loaded, the homepage is opened for user id 0.
        boxNavigator.openHomepage(this, noticeVo?.operatorId ?: 0L, -1)
      }
      R.id.text_group_name -> {
        val groupNavigator = ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)
        groupNavigator?.openGroupIntroWithParams(this, noticeVo?.groupId ?: 0L, false, null)
      }
      R.id.text_operate_agreement -> sendOperate(true)
      R.id.text_operate_reject -> sendOperate(false)
    }
  }
}
