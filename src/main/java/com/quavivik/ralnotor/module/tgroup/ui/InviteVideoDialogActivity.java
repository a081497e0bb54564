/*
 * Shows a full-screen prompt that asks the current user to accept or reject a group mic or video
 * invitation, then sends the reply and either opens the group screen or closes. The static
 * starters check the phone-state, camera and audio permissions. If all are granted they launch the
 * activity with the invite object and a type flag; if not, they reject at once without showing
 * anything. On create or on a new intent the extras are bound into the matching invite object, and
 * then cancel, reply and list listeners for that type are registered against the invite's group;
 * any of them can close the prompt. Button taps go through onClick to replyMicInvite or
 * replyVideoInvite, which wrap service callbacks in RxJava Singles held in one CompositeDisposable
 * that onDestroy disposes before removing the listeners.
 */
package com.quavivik.ralnotor.module.tgroup.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.ralnotor.account.network.NetworkStatus;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicCancelNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoCancelNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoListNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicReplyInviteNotifyVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.proto.ActivityDisposableKt;
import app.proto.AnalyticsTracker;
import app.proto.AsyncTaskRunner;
import app.proto.Callback3;
import app.proto.ChatManager;
import app.proto.EvaluateStatusManager;
import app.proto.DeviceInfo5;
import app.proto.GroupScreenNavigator;
import app.proto.ImageBinder;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.proto.ListenerRegistry4;
import app.proto.Logger;
import app.proto.MainScheduler;
import app.proto.MediaServiceImpl;
import app.proto.NameFormatter;
import app.proto.NetworkStatusListener;
import app.proto.PermissionUtils;
import app.proto.ResultCallback;
import app.proto.ScreenUtils;
import app.proto.ServiceLocator2;
import app.proto.ProxyFactory;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import app.proto.ToastUtils;
import app.proto.UserManager;
import android.support.annotation.NonNull;

/**
 * TGroup 群互动 业务：连麦或连视频邀请弹框
 */
public class InviteVideoDialogActivity extends AbstractActivity implements View.OnClickListener {
	/**
	 * Intent extra keys: EXTRA_INVITE_INFO holds the Serializable invite object, and
	 * EXTRA_INVITE_TYPE holds TYPE_VIDEO or TYPE_MIC, which decides which invite field gets
	 * filled.
	 */
	public static final String EXTRA_INVITE_INFO = "INVITE_INFO";
	public static final String EXTRA_INVITE_TYPE = "INVITE_TYPE";
	public static final int TYPE_VIDEO = 0;
	public static final int TYPE_MIC = 1;

	//头像容器
	private RelativeLayout avatarContainer;
	private ImageView avatar;
	private TextView name;
	private TextView description;

	//写意容器
	private RelativeLayout writeContainer;
	private ImageView writeAvatar;
	private TextView writeName;
	private TextView writeDescription;

	//操作容器
	private LinearLayout operateContainer;
	private TextView leftButton;
	private TextView rightButton;

	//加载容器
	private LinearLayout loadingContainer;
	private ImageView loadingImage;
	private AnimationDrawable loadingAnimation;

	/**
	 * Only the field matching inviteType is set by each bind; code that reads them branches on
	 * inviteType first, because after a new intent of the other type the unused field keeps its
	 * earlier value.
	 */
	private TGroupInviteVideoNotifyVo videoInviteVo;
	private TGroupInviteMicNotifyVo micInviteVo;
	/**
	 * Starts as video and is overwritten by bindInviteInfo; registerListeners, unregisterListeners
	 * and onClick all branch on it.
	 */
	private int inviteType = TYPE_VIDEO;

	/**
	 * Holds the avatar lookup and the reply requests. Disposing it in onDestroy makes the Single
	 * emitters report disposed, so service callbacks that arrive later are dropped.
	 */
	private CompositeDisposable disposables = new CompositeDisposable();

	/**
	 * Registered at the lowest listener priority; only a status of none reacts, and other statuses
	 * are ignored.
	 */
	private NetworkStatusListener networkListener = new NetworkStatusListener(ListenerPriority.LOWEST) {
		@Override
		public void onNetworkStatus(Context context, NetworkStatus status) {
			if(NetworkStatus.none.equals(status)){
				//网络断开时关闭弹框
				ActivityDisposableKt.addDisposable(AsyncTaskRunner.runOnMainThread(new Function0<Unit>() {
					@Override
					public Unit invoke() {
						finish();
						return null;
					}
				}), InviteVideoDialogActivity.this);
			}
		}
	};

	// 取消连视频监听块
	private Callback3<TGroupInviteVideoCancelNotifyVo> videoCancelCallback = new Callback3<TGroupInviteVideoCancelNotifyVo>() {
		@Override
		public void onResult(TGroupInviteVideoCancelNotifyVo cancelInviteVideoNotifyVo) {
			handleVideoCancel(cancelInviteVideoNotifyVo);
		}
	};

	/**
	 * Closes only when the cancelled user's uid equals the affected user of the invite shown here.
	 * The toast text depends on whether the cancel came from a timeout or from the user. A null
	 * user is logged and ignored.
	 */
	protected void handleVideoCancel(TGroupInviteVideoCancelNotifyVo cancelInviteVideoNotifyVo) {
		TGroupUserVo user = cancelInviteVideoNotifyVo.getAffectedUser();
		if (user == null) {
			Logger.e("InviteVideoDialogActivity", "cancelInviteVideoNotifyCallBack user info is null...");
			return;
		}
		if (user.getUid() == videoInviteVo.getAffectedUser().getUid()) {
			int resId = cancelInviteVideoNotifyVo.isTimeout() ? R.string.live_invite_video_cancel_by_timeout : R.string.live_invite_video_cancel_by_user;
			ToastUtils.createToastRes(getBaseContext(), resId, Toast.LENGTH_SHORT).show();
			finish();
		}
	}


	//视频邀请列表监听块，列表为空时关闭弹框
	Callback3<TGroupInviteVideoListNotifyVo> videoListCallback = new Callback3<TGroupInviteVideoListNotifyVo>() {
		@Override
		public void onResult(TGroupInviteVideoListNotifyVo inviteVideoListNotifyVo) {
			handleVideoList(inviteVideoListNotifyVo);
		}
	};

	/**
	 * A null user list is logged and ignored, and an empty one closes the dialog; a list with any
	 * entry leaves it open.
	 */
	protected void handleVideoList(TGroupInviteVideoListNotifyVo inviteVideoListNotifyVo) {
		if (inviteVideoListNotifyVo.getUsers() == null) {
			Logger.e("InviteVideoDialogActivity", "inviteVideoListNotifyCallBack user info is null...");
			return;
		}
		if (inviteVideoListNotifyVo.getUsers().size() == 0) {
			finish();
		}
	}

	// 取消连麦监听块
	private Callback3<TGroupInviteMicCancelNotifyVo> micCancelCallback = new Callback3<TGroupInviteMicCancelNotifyVo>() {
		@Override
		public void onResult(TGroupInviteMicCancelNotifyVo cancelInviteMicNotifyVo) {
			handleMicCancel(cancelInviteMicNotifyVo);
		}
	};

	/**
	 * Unlike the video case, the match is against the current logged-in uid, so a cancel naming
	 * another member leaves this dialog open.
	 */
	protected void handleMicCancel(TGroupInviteMicCancelNotifyVo cancelInviteMicNotifyVo) {
		TGroupUserVo user = cancelInviteMicNotifyVo.getUserVo();
		if (user == null) {
			Logger.e("InviteVideoDialogActivity", "cancelInviteMicNotifyCallBack user info is null...");
			return;
		}

		if (user.getUid() == UserManager.getInstance().getCurrentUid()) {
			int resId = cancelInviteMicNotifyVo.isTimeout() ? R.string.live_invite_mic_cancel_by_timeout : R.string.live_invite_mic_cancel_by_user;
			ToastUtils.createToastRes(getBaseContext(), resId, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	private Callback3<TGroupMicReplyInviteNotifyVo> micReplyCallback = new Callback3<TGroupMicReplyInviteNotifyVo>() {
		@Override
		public void onResult(TGroupMicReplyInviteNotifyVo inviteMicReply) {
			handleMicReply(inviteMicReply);
		}
	};

	/**
	 * Closes whenever the reply notification names the current uid; replies naming other users are
	 * ignored, and a null user is only logged.
	 */
	protected void handleMicReply(TGroupMicReplyInviteNotifyVo inviteMicReply) {
		if (inviteMicReply.getUserVo() == null) {
			Logger.e("InviteVideoDialogActivity", "micReplyInviteNotifyCallBack user info is null...");
			return;
		}
		if (UserManager.getInstance().getCurrentUid() == inviteMicReply.getUserVo().getUid()) {
			finish();
		}
	}

	/**
	 * Opens the video prompt only when all three permissions are granted. Otherwise it sends reply
	 * type 2, the value onClick sends for reject, with a null callback, so that result is never
	 * observed.
	 */
	public static void startVideoInvite(Context context, TGroupInviteVideoNotifyVo inviteVideoVo) {
		final String[] REQUIRED_PERMISSIONS = new String[]{
				Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.CAMERA,
				Manifest.permission.RECORD_AUDIO,
		};

		if (PermissionUtils.hasAllPermissions(context, REQUIRED_PERMISSIONS)) {
			Intent intent = new Intent(context, InviteVideoDialogActivity.class);
			intent.putExtra(EXTRA_INVITE_INFO, inviteVideoVo);
			intent.putExtra(EXTRA_INVITE_TYPE, TYPE_VIDEO);
			// NEW_TASK lets callers pass a non-Activity context, which Android requires when
			// startActivity is called from outside an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			ProxyFactory.getInstance().getVideoService().replyInviteVideo((int) inviteVideoVo.getGroupId(), 2, null);
		}
	}

	/**
	 * Same flow as startVideoInvite, but the permission-less reject goes to the mic service with
	 * the group id kept as a long.
	 */
	public static void startMicInvite(Context context, TGroupInviteMicNotifyVo inviteMicVo) {
		final String[] REQUIRED_PERMISSIONS = new String[]{
				Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.CAMERA,
				Manifest.permission.RECORD_AUDIO,
		};

		if (PermissionUtils.hasAllPermissions(context, REQUIRED_PERMISSIONS)) {
			Intent intent = new Intent(context, InviteVideoDialogActivity.class);
			intent.putExtra(EXTRA_INVITE_INFO, inviteMicVo);
			intent.putExtra(EXTRA_INVITE_TYPE, TYPE_MIC);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			ProxyFactory.getInstance().getMicService().replyInviteMic(inviteMicVo.getGroupId(), 2, null);
		}
	}

	/**
	 * Acts only when the invite has a non-zero group id and the user is either in a media session
	 * or has joined the live for that group; otherwise any tap just closes the dialog. Left sends
	 * reply 2 and right sends reply 1 after its own network check.
	 */
	@Override
	public void onClick(View v) {
		long groupId;
		if (inviteType == TYPE_MIC) {
			groupId = micInviteVo.getGroupId();
		} else {
			groupId = videoInviteVo.getGroupId();
		}
		if (groupId != 0 && (ChatManager.getInstance().isInMediaSession() || MediaServiceImpl.INSTANCE.isJoinLive(groupId))) {
			if (v.getId() == R.id.left) {
				//拒绝
				if (inviteType == TYPE_MIC) {
					replyMicInvite(2);
				} else {
					replyVideoInvite(2);
				}
			} else if (v.getId() == R.id.right) {
				//接受
				if (!checkNetwork()) {
					return;
				}
				// Before accepting, clears the player URL, resets the evaluate pending flag and
				// swaps the buttons for the loading animation; the dialog stays in that state
				// until the reply result or an error closes it.
				ProxyFactory.getInstance().getPlayerManager().setPlayUrl("");
				EvaluateStatusManager.getInstance().setPending(false);
				loadingContainer.setVisibility(View.VISIBLE);
				operateContainer.setVisibility(View.GONE);
				loadingAnimation.start();
				if (inviteType == TYPE_MIC) {
					replyMicInvite(1);
				} else {
					replyVideoInvite(1);
				}
			}
		} else {
			finish();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the new invite, so bindInviteInfo reads the fresh
		// extras instead of the launch ones.
		setIntent(intent);
		// Unregister runs before binding, so it uses the old inviteType and removes the old
		// type's callbacks.
		unregisterListeners();
		bindInviteInfo(getIntent().getExtras());
		registerListeners();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters: the views must exist before bindInviteInfo writes to them, and the
		// listeners are registered after binding because they need the bound invite's group id.
		setContentView(R.layout.live_activity_invited);
		initViews();
		bindInviteInfo(getIntent().getExtras());
		registerListeners();
		setStatusBarColor(getResources().getColor(R.color.live_group_space_bg_color));
		ScreenUtils.setLightStatusBar(this, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Disposing first drops any pending reply or avatar result; unregisterListeners then uses
		// the inviteType from the last bind to pick which callbacks to remove.
		disposables.dispose();
		unregisterListeners();
		loadingAnimation.stop();
		// Nulled after stopping, so nothing may touch the animation once onDestroy has run.
		loadingAnimation = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key by returning true, so the dialog closes only through a button, a
		// notification or a network loss; other keys report unhandled without reaching super.
		return keyCode == KeyEvent.KEYCODE_BACK;
	}

	/**
	 * Always adds the network listener, then two notification callbacks for the current invite
	 * type, each keyed by that invite's group id.
	 */
	private void registerListeners() {
		ListenerRegistry4.getInstance().addNetworkListener(networkListener);
		if (inviteType == TYPE_MIC) {
			ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestMicReplyInvite(micInviteVo.getGroupId(), micReplyCallback);
			ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteMicCancel(micInviteVo.getGroupId(), micCancelCallback);
		} else {
			ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteVideoCancelAlt(videoInviteVo.getGroupId(), videoCancelCallback);
			ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteVideoListAlt(videoInviteVo.getGroupId(), videoListCallback);
		}
	}

	/**
	 * Removes only the current inviteType's callbacks, passing the callback without a group id. It
	 * is called from onDestroy, onNewIntent and both reply handlers, so it can run more than once
	 * for one invite.
	 */
	private void unregisterListeners() {
		ListenerRegistry4.getInstance().removeNetworkListener(networkListener);

		if (inviteType == TYPE_MIC) {
			ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestMicReplyInviteAny(micReplyCallback);
			ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteMicCancelAny(micCancelCallback);
		} else {
			ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteVideoCancel(videoCancelCallback);
			ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestInviteVideoList(videoListCallback);
		}
	}

	/**
	 * 根据邀请结果码提示错误
	 */
	private void showErrorToast(int inviteResult) {
		// -1 marks no toast, so any code not listed, including 0, shows nothing.
		int toastResId = -1;
		switch (inviteResult) {
			case 3:
				//权限不足
				toastResId = R.string.live_toast_no_authority;
				break;
			case 32824:
				//已经退出
				toastResId = R.string.live_toast_opposite_leave;
				break;
			// 32867 and 32870 map to the same string resource, as do 32861 and 32863.
			case 32867:
				toastResId = R.string.live_video_invite_user_full;
				break;
			case 32870:
				toastResId = R.string.live_video_invite_user_full;
				break;
			case 32861:
				toastResId = R.string.live_toast_opposite_video_occupied;
				break;
			case 32863:
				toastResId = R.string.live_toast_opposite_video_occupied;
				break;
			case 32779:
				//麦上满员
				toastResId = R.string.live_toast_mic_list_full;
				break;
			case 32865:
				//对方不在麦上
				toastResId = R.string.live_toast_user_not_on_video;
				break;
			case 32874:
				//邀请版本不一致
				toastResId = R.string.live_toast_version_not_support_video;
				break;
			default:
				break;
		}
		if (toastResId != -1) {
			ToastUtils.createToastRes(getBaseContext(), toastResId, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The network check repeats the one in onClick, and a missing invite closes the dialog. The
	 * Single subscribes on MainScheduler and delivers on the Android main thread.
	 */
	private void replyMicInvite(int replyType) {
		if (!checkNetwork()) {
			return;
		}
		if (micInviteVo == null) {
			finish();
			return;
		}
		disposables.add(sendMicReply((int) micInviteVo.getGroupId(), replyType)
				.subscribeOn(MainScheduler.instance())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DisposableSingleObserver<Integer>() {
					@Override
					public void onSuccess(@NonNull Integer result) {
						handleReplyResult(result);

					}

					// Result 0 with an accept opens the group screen, and 32909 with an accept
					// opens it through openGroupComponentWithSwitch with the flag true; any other
					// code shows the mapped toast. A reject that gets 0 or 32909 just closes. For
					// example, replyType 2 with result 0 gives no navigation, removes the
					// listeners and finishes.
					protected void handleReplyResult(@NonNull Integer integer) {
						if (integer != null) {
							if(integer == 0){
								if (replyType == 1) {
									//accept success -> enter group detail activity
									GroupScreenNavigator tgroupJump = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
									if (tgroupJump != null) {
										tgroupJump.openGroupComponent(InviteVideoDialogActivity.this, micInviteVo.getGroupId());
									}
								}
							}else if(32909==integer){
								if (replyType == 1) {
									GroupScreenNavigator tgroupJump = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
									if (tgroupJump != null) {
										tgroupJump.openGroupComponentWithSwitch(InviteVideoDialogActivity.this,micInviteVo.getGroupId(),true);
									}
								}
							}
							else {
								showErrorToast(integer);
							}
						}
						// Removing the listeners before finish stops a later cancel or list
						// notification for this invite from firing a second toast or finish.
						unregisterListeners();
						finish();
					}

					@Override
					public void onError(@NonNull Throwable e) {
						// Mic errors close silently, while the video path shows a failure toast
						// first.
						finish();
					}
				}));
		// Tracking runs as soon as the request is queued, before the server answers; an invite
		// without an operator is reported with an empty user id.
		String groupId = String.valueOf(micInviteVo.getGroupId());
		String operatorUid = micInviteVo.getOperatorUserVo() == null ? "" : String.valueOf(micInviteVo.getOperatorUserVo().getUid());
		trackInviteReply(replyType, groupId, operatorUid);
	}

	/**
	 * Same structure as replyMicInvite, but it goes through the video service and shows a failure
	 * toast on error before closing.
	 */
	private void replyVideoInvite(int replyType) {
		if (!checkNetwork()) {
			return;
		}

		if (videoInviteVo == null) {
			finish();
			return;
		}

		disposables.add(sendVideoReply((int) videoInviteVo.getGroupId(), replyType)
				.subscribeOn(MainScheduler.instance())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DisposableSingleObserver<Integer>() {
					@Override
					public void onSuccess(@NonNull Integer result) {
						handleReplyResult(result);
					}

					protected void handleReplyResult(@NonNull Integer integer) {
						if (integer != null) {
							if (integer == 0) {
								if (replyType == 1) {
									//accept success -> enter group detail activity
									GroupScreenNavigator tgroupJump = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
									if (tgroupJump != null) {
										tgroupJump.openGroupComponent(InviteVideoDialogActivity.this, videoInviteVo.getGroupId());
									}
								}
							}else if(32909==integer){
								if (replyType == 1) {
									GroupScreenNavigator tgroupJump = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
									if (tgroupJump != null) {
										tgroupJump.openGroupComponentWithSwitch(InviteVideoDialogActivity.this,videoInviteVo.getGroupId(),true);
									}
								}
							}
							else {
								//accept fail
								showErrorToast(integer);
							}
						}
						unregisterListeners();
						finish();
					}

					@Override
					public void onError(@NonNull Throwable e) {
						ToastUtils.createToast(getBaseContext(), getString(R.string.live_cancel_invite_video_failure), Toast.LENGTH_SHORT).show();
						finish();
					}
				}));
		String groupId = String.valueOf(videoInviteVo.getGroupId());
		String operatorUid = videoInviteVo.getOperator() == null ? "" : String.valueOf(videoInviteVo.getOperator().getUid());
		trackInviteReply(replyType, groupId, operatorUid);
	}

	/**
	 * Reports one analytics event per reply. replyType 1 becomes accept_video and anything else
	 * becomes reject_video, for mic invites too, with dev fixed to APP and the group id and
	 * operator uid as strings.
	 */
	private void trackInviteReply(int replyType, String groupId, String userId) {
		HashMap<String, Object> map = new HashMap<>();
		map.put("dev", "APP");
		map.put("groupid", groupId);
		map.put("userid", userId);
		AnalyticsTracker.reportEvent(getApplicationContext(), replyType == 1 ? "accept_video" : "reject_video", map);
	}


	/**
	 * Returns whether any connection exists and shows the network error toast when there is none;
	 * callers stop on false. Because onClick and both reply methods call it, an accept checks
	 * twice.
	 */
	private boolean checkNetwork() {
		boolean hasNetwork = DeviceInfo5.hasAnyNetworkConnection(getBaseContext());
		if (!hasNetwork) { // 网络断开 弹出网络提示
			ToastUtils.createToast(getBaseContext(), getString(R.string.live_network_error_tip), Toast.LENGTH_SHORT).show();
		}
		return hasNetwork;
	}

	/**
	 * Reads the type with getInt, which yields 0, TYPE_VIDEO, when the extra is absent, so an
	 * intent without a type is bound as a video invite.
	 */
	private void bindInviteInfo(Bundle extras) {
		inviteType = extras.getInt(EXTRA_INVITE_TYPE);
		if (TYPE_MIC == inviteType) {
			micInviteVo = (TGroupInviteMicNotifyVo) extras.getSerializable(EXTRA_INVITE_INFO);
			if (micInviteVo == null) {
				finish();
				return;
			}
			// Both types use the avatar layout, and the write container is hidden in every case.
			avatarContainer.setVisibility(View.VISIBLE);
			writeContainer.setVisibility(View.GONE);
			TGroupUserVo operator = micInviteVo.getOperatorUserVo();
			String groupName = micInviteVo.getGroupName();

			Logger.d("CC_LIVE_SCENE", "mic operator = " + operator);
			Logger.d("CC_LIVE_SCENE", "mic groupName = " + groupName);

			// A null or empty group name falls back to the generic connect text; otherwise the
			// name is formatted into the description string.
			if (TextUtils.isEmpty(groupName)) {
				description.setText(getString(R.string.live_invite_mic_connect));
			} else {
				description.setText(String.format(getString(R.string.live_invite_mic_des), groupName));
			}

			// Name and avatar are filled only when an operator is present; otherwise the layout's
			// defaults stay visible.
			if (operator != null) {
				// The name is resolved from uid, account, nick and group nick, with null passed in
				// the fourth position.
				String userName = NameFormatter.resolveUserName(
						operator.getUid(), operator.getAcc(),
						operator.getNick(), null, operator.getGnick());
				name.setText(userName);

				loadAvatar(operator.getUid(), avatar);
			}
		} else {
			videoInviteVo = (TGroupInviteVideoNotifyVo) extras.getSerializable(EXTRA_INVITE_INFO);
			if (videoInviteVo == null) {
				finish();
				return;
			}
			avatarContainer.setVisibility(View.VISIBLE);
			writeContainer.setVisibility(View.GONE);
			TGroupUserVo operator = videoInviteVo.getOperator();
			String groupName = videoInviteVo.getGroupName();

			Logger.d("CC_LIVE_SCENE", "video operator = " + operator);
			Logger.d("CC_LIVE_SCENE", "video groupName = " + groupName);

			if (TextUtils.isEmpty(groupName)) {
				description.setText(getString(R.string.live_invite_video_connect));
			} else {
				description.setText(String.format(getString(R.string.live_invite_video_des), groupName));
			}

			if (operator != null) {
				String userName = NameFormatter.resolveUserName(
						operator.getUid(), operator.getAcc(),
						operator.getNick(), null, operator.getGnick());
				name.setText(userName);
				loadAvatar(operator.getUid(), avatar);
			}
		}
	}

	/**
	 * Skips uid 0. Otherwise it fetches head info on the io scheduler and binds the avatar URL on
	 * the main thread; errors are swallowed, leaving the current image in place.
	 */
	private void loadAvatar(int uid, ImageView imageView) {
		if (uid == 0) {
			return;
		}
		disposables.add(fetchUserHeadInfo(uid)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeWith(new DisposableSingleObserver<UserHeadInfoVo>() {
					@Override
					public void onSuccess(@NonNull UserHeadInfoVo result) {
						applyHeadInfo(result);
					}

					protected void applyHeadInfo(@NonNull UserHeadInfoVo result) {
						if (result != null) {
							ImageBinder.loadObject(imageView, result.getAvatarUrl());
						}
					}

					@Override
					public void onError(@NonNull Throwable e) {
					}
				})
		);
	}

	/**
	 * Looks up all views and wires both buttons to onClick, starting with the buttons visible and
	 * loading hidden. The loading image's drawable must be an AnimationDrawable or the cast
	 * throws.
	 */
	private void initViews() {
		avatarContainer = (RelativeLayout) findViewById(R.id.avatar_container);
		avatar = (ImageView) findViewById(R.id.avatar);
		name = (TextView) findViewById(R.id.name);
		description = (TextView) findViewById(R.id.description);

		writeContainer = (RelativeLayout) findViewById(R.id.write_container);
		writeAvatar = (ImageView) findViewById(R.id.write_avatar);
		writeName = (TextView) findViewById(R.id.write_name);
		writeDescription = (TextView) findViewById(R.id.write_description);

		operateContainer = (LinearLayout) findViewById(R.id.operate_container);
		leftButton = (TextView) findViewById(R.id.left);
		rightButton = (TextView) findViewById(R.id.right);

		loadingContainer = (LinearLayout) findViewById(R.id.loading_container);
		loadingImage = (ImageView) findViewById(R.id.image_loading);
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();

		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

		operateContainer.setVisibility(View.VISIBLE);
		loadingContainer.setVisibility(View.GONE);
	}

	/**
	 * Adapts the callback-based getUserHeadInfo into a Single. Each emit first checks isDisposed,
	 * so a result that arrives after disposal is dropped. A failure becomes a Throwable carrying
	 * only the message, and the error code is discarded.
	 */
	private Single<UserHeadInfoVo> fetchUserHeadInfo(int userId) {
		return Single.create(new SingleOnSubscribe<UserHeadInfoVo>() {
			@Override
			public void subscribe(@NonNull SingleEmitter<UserHeadInfoVo> emitter) throws Exception {
				ResultCallback callback = new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						deliverSuccess((UserHeadInfoVo) result);
					}

					protected void deliverSuccess(UserHeadInfoVo userHeadInfoVo) {
						if (!emitter.isDisposed()) {
							emitter.onSuccess(userHeadInfoVo);
						}
					}

					@Override
					public void onFailure(Integer errorCode, String message) {
						if (!emitter.isDisposed()) {
							emitter.onError(new Throwable(message));
						}
					}
				};
				ProxyFactory.getInstance().getUserProxy().getUserHeadInfo(userId, false, callback);
			}
		});
	}

	/**
	 * Same callback-to-Single adapter for replyInviteVideo; the success object is cast to Integer
	 * and becomes the result code that replyVideoInvite handles.
	 */
	private Single<Integer> sendVideoReply(int groupId, int type) {
		return Single.create(new SingleOnSubscribe<Integer>() {
			@Override
			public void subscribe(@NonNull SingleEmitter<Integer> emitter) throws Exception {
				ResultCallback callback = new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						deliverSuccess((Integer) result);
					}

					protected void deliverSuccess(Integer integer) {
						if (!emitter.isDisposed()) {
							emitter.onSuccess(integer);
						}
					}

					@Override
					public void onFailure(Integer errorCode, String message) {
						if (!emitter.isDisposed()) {
							emitter.onError(new Throwable(message));
						}
					}
				};
				ProxyFactory.getInstance().getVideoService().replyInviteVideo(groupId, type, callback);
			}
		});
	}

	/**
	 * Mic counterpart of sendVideoReply; the int group id is widened back to long for
	 * replyInviteMic.
	 */
	private Single<Integer> sendMicReply(int groupId, int type) {
		return Single.create(new SingleOnSubscribe<Integer>() {
			@Override
			public void subscribe(@NonNull SingleEmitter<Integer> emitter) throws Exception {
				ResultCallback callback = new ResultCallback() {
					@Override
					public void onSuccess(Object result) {
						deliverSuccess((Integer) result);
					}

					protected void deliverSuccess(Integer integer) {
						if (!emitter.isDisposed()) {
							emitter.onSuccess(integer);
						}
					}

					@Override
					public void onFailure(Integer errorCode, String message) {
						if (!emitter.isDisposed()) {
							emitter.onError(new Throwable(message));
						}
					}
				};
				ProxyFactory.getInstance().getMicService().replyInviteMic((long) groupId, type, callback);
			}
		});
	}
}
