package com.quavivik.ralnotor.group.ui

import android.content.DialogInterface
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import app.proto.UserManager
import app.proto.AlertDialog2.AlertBuilder
import app.proto.AlertDialog2.AlertListener
import app.proto.AtMentionManager
import app.proto.BiEventBuilder
import app.proto.CallbackWrapper
import app.proto.DeviceInfo
import app.proto.DialogHelper
import app.proto.GroupInviteNavigator
import app.proto.PageCallback
import app.proto.ProxyFactory
import app.proto.ResultCallback
import app.proto.ServiceLocator2
import app.proto.Startable
import app.proto.ToastUtils
import app.proto.UserPreferences
import com.quavivik.ralnotor.business.logic.`object`.FlowInfo
import com.quavivik.ralnotor.business.logic.`object`.GroupNotifyInfo
import com.quavivik.ralnotor.group.R
import com.quavivik.ralnotor.model.business.GroupUserVo
import com.quavivik.ralnotor.model.business.GroupVo
import com.quavivik.ralnotor.uikit.AbstractFragment
import com.quavivik.ralnotor.widget.HJGridView
import com.quavivik.ralnotor.widget.LoadingStatusLayout
import java.util.Observer

// Group settings screen: notification, joining, quitting, dissolving and
// sharing a group.
class GroupSettingFragment : AbstractFragment(), View.OnClickListener, Observer, PageCallback
{

	companion object
	{
		fun newInstance() : GroupSettingFragment
		{
			return GroupSettingFragment()
		}
	}

	private var mAllowChatImageView : ImageView? = null
	private var mAvatarImage : ImageView? = null
	private val mRequestCode = 0
	private var mCardArrow : ImageView? = null
	private var mCardRow : View? = null
	private var mChargeView : View? = null
	private var mContentLayout : View? = null
	private var mContentLayout2 : RelativeLayout? = null
	private var mCountText : TextView? = null
	private var mDissolveView : View? = null
	private var mGroupAllUsersView : View? = null
	private var mGroupCommentView2 : View? = null
	private var mGroupGridView : HJGridView? = null
	private var mGroupId : Long = 0
	private var mGroupMemberTextView : TextView? = null
	private var mGroupNameTextView : TextView? = null
	private var mGroupNoticeTextView : TextView? = null
	private var mGroupUserVo : GroupUserVo? = null
	private var mGroupVo : GroupVo? = null
	private var mHeaderBackView : View? = null
	private var mHeaderMoreView : View? = null
	private var mHeaderTopImageView : ImageView? = null
	private var mLoadingStatusLayout : LoadingStatusLayout? = null
	private var mLoadingView : View? = null
	private var mRootView : View? = null
	private var mUserCardTextView : TextView? = null
	private var mVerifyTypeView : View? = null
	private var mArrowImage : ImageView? = null


	// Toggles notification for mGroupId. Both notifyStatus 0 and 1 send notify = true; any other
	// status, or a null mGroupVo, sends false. The result of updateGroupNotify is not observed
	// here (null callback).
	private fun updateNotifySetting()
	{
		if (!DeviceInfo.hasAnyNetworkConnection(currentContext))
		{
			ToastUtils.createToast(currentContext, appContext.getString(R.string.cc_pubres_load_net_error),
				Toast.LENGTH_SHORT).show()
			return
		}

		// Loading is shown before the request and not hidden in this method.
		showLoading(true)
		var notify = false
		if (mGroupVo != null && mGroupVo!!.notifyStatus == 0)
		{
			notify = true
		}
		else if (mGroupVo != null && mGroupVo!!.notifyStatus == 1)
		{
			notify = true
		}

		val preference = UserPreferences.getInstance()
		val instance = UserManager.getInstance()
		// The group id is narrowed with toInt() for the preference key, so ids above Int.MAX_VALUE
		// wrap to a different key than the Long passed to updateGroupNotify.
		val isSetManual = preference.isUserSetMuteManual(instance.currentUid, mGroupId.toInt())
		// Marks the mute setting as chosen by the user, so the flag is written only the first time
		// per uid and group.
		if (!isSetManual)
		{
			val preferenceu = UserPreferences.getInstance()
			preferenceu.setUserSetMuteManual(UserManager.getInstance().currentUid, mGroupId.toInt(), true)
		}
		var groupManager = ProxyFactory.getInstance().groupManager
		groupManager.updateGroupNotify(mGroupId, notify, null)
	}

	// Order matters: network check, then login, then a fresh group query, so every later decision
	// uses server data rather than the cached mGroupVo.
	private fun joinGroup()
	{
		if (!DeviceInfo.hasAnyNetworkConnection(currentContext))
		{
			ToastUtils.createToast(currentContext, appContext.getString(R.string.cc_pubres_load_net_error),
				Toast.LENGTH_SHORT).show()
			return
		}

		if (!UserManager.getInstance().hasLoginToken())
		{
			UserManager.getInstance().login(activity, false, null)
			return
		}

		var groupQueryManager = ProxyFactory.getInstance().groupQueryManager
		groupQueryManager.queryGroup(mGroupId, object : ResultCallback<GroupVo?>
		{
			override fun onSuccess(group : GroupVo?)
			{
				// The query answers asynchronously; once the activity is gone or finishing, no
				// toast or dialog may be shown.
				if (activity == null || activity != null && activity!!.isFinishing)
				{
					return
				}

				// A null group means it no longer exists; its pending invite count is cleared so
				// it stops showing.
				if (group == null)
				{
					var groupMemberManager = ProxyFactory.getInstance().groupMemberManager
					groupMemberManager.clearInviteCount(mGroupId.toInt())
					ToastUtils.createToast(currentContext, appContext.getString(R.string.cc_group_tip_operation),
						Toast.LENGTH_SHORT).show()
					return
				}

				// The invite limit is checked before the charge and join-state branches, so a
				// group at its limit never reaches sendInvite.
				if (ProxyFactory.getInstance().groupMemberManager.isInviteLimitReached(mGroupId))
				{
					showExitDialog(appContext.getString(R.string.cc_group_invite_num_limit6))
					return
				}

				// Charged groups are not joined through an invite; only their notification is
				// turned off.
				if (group.isCharge == 1)
				{

					setGroupNotify(group.groupId, false)

					return
				}

				// Join state 1 means the join is already settled, so the group info is reloaded
				// instead of sending another invite.
				if (ProxyFactory.getInstance().groupMemberManager.getJoinState(mGroupId) == 1)
				{
					loadGroupInfo(mGroupId)
				}
				else
				{
					try
					{
						var groupMemberManager = ProxyFactory.getInstance().groupMemberManager
						groupMemberManager.sendInvite(mGroupId.toInt(),
							appContext.getString(R.string.cc_group_invite_group_info_text),
							CallbackWrapper.wrap(object : ResultCallback<String?>
							{
								override fun onSuccess(t : String?)
								{
									// verifyType 0 joins at once, so the flow list is refreshed; 1
									// shows a success toast. Other values give no feedback.
									if (group.verifyType == 0)
									{
										val flowManager = ProxyFactory.getInstance().flowManager
										flowManager.refreshFlow()
									}
									else if (1 == group.verifyType)
									{
										ToastUtils.createToastRes(currentContext, R.string.cc_group_join_group_success,
											Toast.LENGTH_SHORT).show()
									}
								}

								override fun onFailure(code : Int?, message : String?)
								{
									// Falls back to the generic failure text when the server gives
									// no message.
									if (TextUtils.isEmpty(message))
									{
										ToastUtils.createToastRes(currentContext, R.string.cc_group_join_group_fail,
											Toast.LENGTH_SHORT).show()
									}
									else
									{
										ToastUtils.createToast(currentContext, message, Toast.LENGTH_SHORT).show()
									}
								}

							}))

					}
					catch (e : Exception)
					{
						e.printStackTrace()
					}
				}
			}

			// Query failures are ignored; the user gets no feedback.
			override fun onFailure(code : Int?, message : String?)
			{
			}
		})

	}


	// Quitting needs a confirmation; charged groups get a different warning text.
	private fun quitGroup()
	{
		if (!DeviceInfo.hasAnyNetworkConnection(currentContext))
		{
			ToastUtils.createToast(currentContext, appContext.getString(R.string.cc_pubres_load_net_error),
				Toast.LENGTH_SHORT).show()
			return
		}

		val msg = appContext.getString(R.string.cc_group_quit_group_tip_text)
		val showMsg = if (mGroupVo != null && mGroupVo!!.isCharge == 1)
			appContext.getString(R.string.cc_group_quit_charge_group_tips) else msg
		val confirm = object : Startable
		{
			override fun onStart()
			{
				val callback = object : ResultCallback<Int?>
				{
					override fun onSuccess(result : Int?)
					{
						// Only result 0 counts as a successful quit; null or any other code shows
						// the error toast.
						if (result != null && result.toInt() == 0)
						{
							// The local cleanup runs in this order: add a flow entry with sort 2,
							// dispatch and save a Close notify, drop the current user from the
							// member list, leave the screen, then clear this group's mute
							// preferences.
							val info = FlowInfo()
							info.sort = 2
							info.setGroupId(mGroupId)
							ProxyFactory.getInstance().flowManager.addFlow(info)
							val groupInfo = GroupNotifyInfo()
							groupInfo.groupId = mGroupId
							groupInfo.notifyType = GroupNotifyInfo.NotifyType.Close
							ProxyFactory.getInstance().groupNotifyManager.dispatchNotify(groupInfo)
							ProxyFactory.getInstance().groupNotifyManager.saveNotify(groupInfo)
							ProxyFactory.getInstance().userGroupManager.removeMember(
								UserManager.getInstance().currentUid,
								mGroupId
							)
							onGroupLeft()
							val preference = UserPreferences.getInstance()
							preference.removeUserSetMuteManual(
								UserManager.getInstance().currentUid,
								mGroupId.toInt()
							)
							val preference2 = UserPreferences.getInstance()
							preference2.removeUserHasShowRemindMuteTips(
								UserManager.getInstance().currentUid,
								mGroupId.toInt()
							)
							BiEventBuilder.getInstance().begin(activity, "backtothegroup_res").addParam("groupid",
								mGroupId
									.toString()).addParam(
								"userid",
								UserManager.getInstance().currentUid
									.toString()
							).addParam("source", "android").commit()
						}
						else
						{
							ToastUtils.createToastRes(currentContext, R.string.cc_group_quit_group_error_text,
								Toast.LENGTH_SHORT).show()
						}
					}

					override fun onFailure(code : Int?, message : String?)
					{
						ToastUtils.createToastRes(currentContext, R.string.cc_group_quit_group_error_text,
							Toast.LENGTH_SHORT).show()
					}
				}
				// The quit request and the "backtothegroup_ok" event are sent together, so the
				// event is logged before the server replies.
				ProxyFactory.getInstance().groupMemberManager.requestQuit(mGroupId.toInt(),
					CallbackWrapper.wrap(callback))

				BiEventBuilder.getInstance().begin(activity, "backtothegroup_ok").addParam("groupid",
					mGroupId
						.toString()).addParam(
					"userid",
					UserManager.getInstance().currentUid
						.toString()
				).addParam("source",
					"android"
				).commit()

			}

			override fun onStop()
			{
				// no op
			}
		}

		DialogHelper.showConfirm(activity, showMsg,
			appContext.getString(R.string.cc_pubres_action_ok), appContext.getString(R.string.cc_pubres_action_cancel),
			confirm)

		// The click event is logged as soon as the dialog opens, whether or not the user confirms.
		BiEventBuilder.getInstance().begin(activity, "backtothegroup_click").addParam("groupid",
			mGroupId
				.toString()).addParam(
			"userid",
			UserManager.getInstance().currentUid
				.toString()
		).addParam("source", "android").commit()
	}

	// Dissolving is confirmed through a two-button alert where the buttons are swapped: "sure"
	// only dismisses (delay), "cancel" sends the dissolve request (continue).
	private fun dissolveGroup()
	{
		if (!DeviceInfo.hasAnyNetworkConnection(currentContext))
		{
			ToastUtils.createToast(currentContext, appContext.getString(R.string.cc_pubres_load_net_error),
				Toast.LENGTH_SHORT).show()
			return
		}

		val callback = object : ResultCallback<Int?>
		{
			override fun onSuccess(result : Int?)
			{
				// Result 0 means dissolved: a flow entry with sort 3 is added and navigation
				// follows the AtMentionManager mode, home first, then chat, otherwise the screen
				// is left.
				if (result != null && result == 0)
				{
					val info = FlowInfo()
					info.sort = 3
					info.setGroupId(mGroupId)
					ProxyFactory.getInstance().flowManager.addFlow(info)
					if (AtMentionManager.getInstance().isHomeMode)
					{
						navigateToHome()
					}
					else if (AtMentionManager.getInstance().isChatMode)
					{
						navigateToMessages()
					}
					else
					{
						onGroupLeft()
					}
					val preference = UserPreferences.getInstance()
					preference.removeUserSetMuteManual(
						UserManager.getInstance().currentUid,
						mGroupId.toInt()
					)
					val preference2 = UserPreferences.getInstance()
					preference2.removeUserHasShowRemindMuteTips(
						UserManager.getInstance().currentUid,
						mGroupId.toInt()
					)
				}
				else if (result != null && result == 32904)
				{
					ToastUtils.createToastRes(currentContext, R.string.cc_group_dissolve_group_error_text2,
						Toast.LENGTH_SHORT).show()
				}
				else if (result != null && result == 3)
				{
					ToastUtils.createToastRes(currentContext, R.string.cc_group_dissolve_group_error_text3,
						Toast.LENGTH_SHORT).show()
				}
				else
				{
					ToastUtils.createToastRes(currentContext, R.string.cc_group_dissolve_group_error_text4,
						Toast.LENGTH_SHORT).show()
				}
			}

			override fun onFailure(code : Int?, message : String?)
			{

				// Failures with an empty message show nothing.
				var msg = message
				if (!TextUtils.isEmpty(msg))
				{
					ToastUtils.createToast(currentContext, msg, Toast.LENGTH_SHORT).show()
				}

			}
		}

		val builder = AlertBuilder()
		builder.setMessage(appContext.getString(R.string.cc_group_dissolve_group_tip_message))
			.setMessageColor(R.color.black)
			.setContent(appContext.getString(R.string.cc_group_dissolve_group_tip_content))
			.setContentColor(R.color.black)
			.setCancelText(appContext.getString(R.string.cc_group_dissolve_group_continue_text))
			.setCancelColor(R.color.cc_dialog_font_color2)
			.setSureText(appContext.getString(R.string.cc_group_dissolve_group_delay_text))
			.setSureColor(R.color.cc_dialog_simple_sure_color).setListener(object : AlertListener
			{
				override fun onSureClick(dialog : DialogInterface)
				{
					dialog.dismiss()
				}

				override fun onCancelClick(dialog : DialogInterface)
				{
					var groupMemberManager = ProxyFactory.getInstance().groupMemberManager
					groupMemberManager.requestDissolve(
						mGroupId.toInt(),
						CallbackWrapper.wrap(callback)
					)
					dialog.dismiss()
				}
			})
		val alertDialog = builder.create(getContext())
		alertDialog.show()
	}

	private fun shareGroupCard()
	{
		// A missing mGroupUserVo passes a null card to the navigator.
		val userCard = if (mGroupUserVo != null) mGroupUserVo!!.userCard else null
		val myUid = UserManager.getInstance().currentUid
		val navigator = ServiceLocator2.getInstance().getService(GroupInviteNavigator::class.java)
		// Without a registered GroupInviteNavigator, sharing does nothing.
		if (navigator != null)
		{
			navigator.navigate(activity, mGroupId, myUid.toLong(), userCard, mRequestCode)
		}
	}



	private fun refreshViews()
	{
		shareGroup()
		trackOneKeyCreate()
	}
}
