package com.quavivik.ralnotor.module.tgroup.live;
import app.proto.ServiceLocator2;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.ralnotor.module.group.Group;
import com.ralnotor.module.group.GroupOpenInfo;
import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.GroupSelfInfoMute;
import com.quavivik.ralnotor.api.im.notice.model.NoticeVO;
import com.quavivik.ralnotor.business.logic.object.FlowInfo;
import com.quavivik.ralnotor.business.message.vo.AtElement;
import com.quavivik.ralnotor.business.message.vo.BaseElement;
import com.quavivik.ralnotor.business.message.vo.RichText;
import com.quavivik.ralnotor.business.message.vo.TextElement;
import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupAddMuteNtfVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicAndHandUpItemVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRemainTimeVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupStopLiveExtraInfo;
import com.quavivik.ralnotor.model.business.GroupLiveInfoChangedVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.UserGroupVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.live.exception.LiveExceptionView;
import com.quavivik.ralnotor.module.tgroup.live.model.VideoEvent;
import com.quavivik.ralnotor.module.tgroup.live.presenter.LivePresenter;
import com.quavivik.ralnotor.module.tgroup.ui.AnswerFragment;
import com.quavivik.ralnotor.module.tgroup.ui.ControlFragment;
import com.quavivik.ralnotor.module.tgroup.ui.CoursewareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.DesktopFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MediaVideoFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.RelayVideoFragment;
import com.quavivik.ralnotor.module.tgroup.ui.VideoListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WidgetFragment;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VoiceDialog;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.ContentSecurityView;
import com.quavivik.ralnotor.widget.DrawTextEditView;
import com.quavivik.ralnotor.widget.SecurityView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observer;

import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.ActivityDisposableKt;
import app.proto.AtMentionManager;
import app.proto.BlockStateManager;
import app.proto.CancelListener;
import app.proto.ChatStateService;
import io.reactivex.functions.Consumer;
import app.proto.ContentPresenter;
import app.proto.CountdownTimer;
import app.proto.DataCallback;
import app.proto.DateTimeUtils;
import io.reactivex.internal.disposables.DisposableContainer;
import app.proto.FinishListener;
import app.proto.FlowerListener;
import app.proto.GroupExitCallback;
import app.proto.GroupInviteNavigator;
import app.proto.GroupModel;
import app.proto.GroupOpenService;
import app.proto.GroupOpenServiceKey;
import app.proto.GroupServiceImpl;
import app.proto.GroupVideoManager;
import app.proto.IntValueListener;
import app.proto.JsonUtils2;
import app.proto.LiveStateListener;
import app.proto.Logger;
import app.proto.MediaServiceImpl;
import app.proto.MessageDbManager;
import app.proto.MessageListener;
import app.proto.MicListPresenter;
import app.proto.MuteService;
import app.proto.NoticeApi;
import app.proto.OnLoadMoreListener;
import app.proto.OnRefreshListener;
import app.proto.OnToggleListener;
import app.proto.PagedSource;
import app.proto.PlaybackListener;
import app.proto.PlayerControlCallback;
import app.proto.ProxyFactory;
import app.proto.ReadyListener;
import app.proto.RemoteErrorConsumer;
import app.proto.RemoteResultTransformsKt;
import app.proto.RetryPolicy;
import app.proto.SchedulerProvider;
import app.proto.ScrollListener;
import app.proto.SendMsgControl;
import app.proto.ServiceLocator;
import app.proto.TickListener;
import app.proto.ToastUtils;
import app.proto.UserPreferences;
import app.proto.WareActionListener;
import app.proto.WbToolDialog;
import app.proto.WidgetManager;

public class GroupLiveFragment extends AbstractFragment implements IntValueListener,
		ReadyListener, FlowerListener, MicAndHandUpListFragment.MicListListener, TickListener,
		RetryPolicy, Observer, WareActionListener, View.OnClickListener, OnToggleListener,
		MessageListener, MicListPresenter.MicVideoListener, OnLoadMoreListener,
		WbToolDialog.OnToolChangeListener, PagedSource, PlayerControlCallback,
		PlaybackListener, MicAndHandUpFragment.MicDownChecker, FinishListener,
		WidgetFragment.WidgetStateListener, LiveStateListener, OnRefreshListener,
		CoursewareFragment.CoursewareListener, ChatFragment.RecallListener, CancelListener, ScrollListener {

	private SecurityView securityView;

	private long groupId;

	private String currentText;

	private WidgetManager mediaController;

	private AnswerFragment answerFragment;

	private int liveState;

	private View containerView;

	private ImageView avatarImage;

	private NoticeApi eventListener;

	private SendMsgControl liveControl;

	private ChatFragment chatFragment;

	private View hintView;

	private boolean drawerOpen;

	private TextView liveNumView;

	private DialogFragment dialogFragment;

	private List<TGroupMicAndHandUpItemVo> micAndHandUpItems;

	private DrawTextEditView drawTextEdit;

	private boolean liveStarted;

	private boolean chatReady;

	private boolean audioFocusRequested;

	private LinearLayout linearLayout;

	private MicAndHandUpListFragment micAndHandUpListFragment;

	private VideoListFragment videoListFragment;

	private TextView countTextView;

	private ViewGroup liveContainer;

	private RelayVideoFragment relayVideoFragment;

	private WidgetFragment widgetFragment;

	private Map<String, WareFragment> wareFragments;

	private View contentView;

	private View contentView2;

	private View overlayView3 = null;

	private View overlayView4;

	private ViewGroup overlayContainer;

	private int liveMode;

	private ContentSecurityView contentSecurityView;

	private Handler uiHandler;

	private ControlFragment controlFragment;

	private boolean timerActive;

	private boolean modeSwitched;

	private boolean boardOpen;

	private boolean cameraEnabled;

	private int chatSourceId;

	private int categoryId;

	private VoiceDialog voiceDialog;

	private WareFragment.Type currentWareType;

	private boolean deferredAction;

	private boolean bannerPending;

	private boolean openFailed;

	private TGroupStopLiveExtraInfo stopLiveExtraInfo;

	private int lastIndex;

	boolean isActive;

	private OrientationEventListener orientationListener;

	private ContentPresenter contentManager;

	private int groupNextType;

	private GroupVideoManager mediaHelper;

	private LiveExceptionView exceptionView;

	private LivePresenter livePresenter;

	private DisposableContainer compositeSubscription;

	private DataCallback<GroupLiveInfoChangedVo> groupLiveInfoObserver;

	DataCallback<LiveOperatorStateVo> operatorStateObserver;

	DataCallback<TGroupInviteMicNotifyVo> inviteMicObserver;

	DataCallback<TGroupInviteVideoNotifyVo> inviteVideoObserver;

	private DataCallback<TGroupRemainTimeVo> remainTimeObserver;

	private DataCallback<FlowInfo> flowInfoObserver;

	private View rootView;

	/**
	 * Tears down everything shown for the current live session: widgets, the mic/hand-up list, the
	 * video list, cached videos and finally the content presenter. The presenter is cleared last
	 * because the user's own video check below reads it first.
	 */
	private void resetLiveContent() {
		mediaController.clearWidgets();
        if(widgetFragment != null){
        	if(widgetFragment.getView() != null){
        		widgetFragment.getView().setVisibility(View.GONE);
        	}
        }
        if(micAndHandUpListFragment != null){
        	micAndHandUpListFragment.clearList();
        }
        if(videoListFragment != null){
        	videoListFragment.clearVideoList();
        }
        mediaHelper.closeAllVideoInCache();
        int userId = getCurrentUserId();
        // If the current user still has content in the presenter, a close event is dispatched for
        // that user's own video so the media side closes it the normal way. The video type follows
        // the user's role: lecturers close a teacher video and everyone else a student video.
        boolean hasSiUser = contentManager.hasUserContent(userId);
        if (hasSiUser) {
			VideoEvent si = new VideoEvent(8);
			si.setOperateId(userId);
			ContentInfo.Type si_type = ContentInfo.Type.video_student;
			if(isLecturerUser(userId)){
				si_type = ContentInfo.Type.video_teacher;
			}
			si.setUserVo(new TGroupMediaUserVo(si_type, userId));
			si.setCloseType(VideoEvent.CloseType.Normal);
			mediaHelper.dispatchVideoEvent(si);
        }
        contentManager.clearAll();
	}
	/**
	 * Wares are looked up by the name of their WareFragment.Type, and each one is cast to the
	 * fragment class that type maps to. A key that is absent is skipped, so this works with any
	 * subset of wares present. Muting also resets all live content, while unmuting leaves it as it
	 * is.
	 */
	private void setWaresMuted(boolean muted) {
		if (wareFragments.containsKey(WareFragment.Type.desktop.name())) {
			((DesktopFragment) wareFragments.get(WareFragment.Type.desktop.name())).setMuted(muted);
		}
		if (wareFragments.containsKey(WareFragment.Type.file.name())) {
			((MediaVideoFragment) wareFragments.get(WareFragment.Type.file.name())).setMuted(muted);
		}
		if (wareFragments.containsKey(WareFragment.Type.relay_video.name())) {
			((RelayVideoFragment) wareFragments.get(WareFragment.Type.relay_video.name())).setPaused(muted);
		}
		if (muted) {
			resetLiveContent();
		}
	}

	/**
	 * Re-enters the same group for another account. The global listener is unregistered and then
	 * registered again so it binds afresh, and the group is prepared again. The media service is
	 * only reinitialized when the drawer was open and the preview is not ready.
	 */
	private void switchUser() {
		Logger.d("GroupLiveFragment", "switchUser");
		ProxyFactory.getInstance().getGroupSession().clearGroup(this.groupId);
		if (this.drawerOpen && !isPreviewReady()) {
			MediaServiceImpl.INSTANCE.initialize();
		}
		this.groupNextType = -1;
		this.drawerOpen = false;
		this.liveStarted = false;
		showControlFragment(0);
		unregisterLiveSubscriptions();
		unregisterGlobalListener();
		registerGlobalListener();
		cancelUsableTimer();
		subscribeGroupPrepare();
	}

	/**
	 * Moves the fragment to another group id. The old group's subscriptions, listeners, timers,
	 * content and pending subscriptions are all released while groupId still holds the old id,
	 * because exitGroup and the clears act on that id. The new id is assigned only after that
	 * teardown.
	 */
	private void switchGroup(long gId) {
		Logger.d("GroupLiveFragment", "switchGroup");
		this.drawerOpen = false;
		this.liveStarted = false;
		this.boardOpen = false;
		this.resetLiveSecurity();
		this.cameraEnabled = false;
		this.deferredAction = false;
		CountdownTimer.INSTANCE.reset();
		unregisterLiveSubscriptions();
		unregisterGlobalListener();
		resetStopLiveInfo();
		currentWareType = null;
		contentManager.clearAll();
		MediaServiceImpl.INSTANCE.initialize();
		GroupServiceImpl.INSTANCE.exitGroup(groupId, (GroupExitCallback) null);
		// This drops every pending subscription, including an in-flight prepareGroup for the old
		// group, so its result cannot reach handleGroupModel after the switch.
		compositeSubscription.clear();
		if (controlFragment != null) {
			controlFragment.hideShareDialog();
		}
		dismissInfoDialog();
		if (micAndHandUpItems != null) {
			micAndHandUpItems.clear();
			micAndHandUpItems = null;
		}
		audioFocusRequested = true;
		liveMode = 0;
		// From here on groupId is the new group; the relay video fragment and the send control are
		// pointed at it before the listeners are registered again.
		groupId = gId;
		if (relayVideoFragment != null) {
			relayVideoFragment.setGroupId(groupId);
		}
		dismissDialog();
		this.attachLiveViewToContainer();
		updateLayoutForMode();
		if (liveControl != null) {
			liveControl.setGroupId(groupId);
		}
		registerGlobalListener();
		applyLiveStatus(1, true);

		// Preparation starts last, so the model it delivers is handled with all state already
		// reset for the new group.
		subscribeGroupPrepare();
	}

	/**
	 * Runs prepareGroup for the current groupId and handles the resulting GroupModel on the UI
	 * scheduler. The subscription is held in compositeSubscription so that switchGroup can cancel
	 * it. groupNextType is only updated when the model is non-null, while a null model is still
	 * passed on and handled there. Errors are only logged.
	 */
	private void subscribeGroupPrepare() {
		this.compositeSubscription.add(GroupServiceImpl.INSTANCE.prepareGroup(groupId)
				.observeOn(SchedulerProvider.ui())
				.subscribe(new Consumer() {
					@Override
					public void accept(Object o) throws Exception {
						onGroupModel((GroupModel) o);
					}

					public void onGroupModel(GroupModel groupModel) throws Exception {
						if (groupModel != null) {
							groupNextType = groupModel.getNextType();
						}
						handleGroupModel(groupModel);
						refreshLiveNum();
					}
				}, new Consumer() {
					@Override
					public void accept(Object o) throws Exception {
						onPrepareError((Throwable) o);
					}

					public void onPrepareError(Throwable throwable) throws Exception {
						Logger.d("GroupLiveFragment", "prepareGroup throwable = " + throwable.getMessage());
					}
				})
		);
	}

	private void updateEngineType() {
		if (this.exceptionView != null) {
			this.exceptionView.setEngineType(getEngineType());
		}
	}

	/**
	 * Returns 0 when the group is not cached locally.
	 */
	private int getEngineType() {
		GroupVo vo = ProxyFactory.getInstance().getGroupService().getGroupVo(groupId);
		if (vo != null) {
			return vo.getEngine_type();
		}
		return 0;
	}

	/**
	 * Dispatches on the model's next type: 1 means the open result, 2 means opening finished, 3
	 * means the group is closed, 4 means the activity state, 5 means a state change, and 7 means
	 * the group is already open. Any other value is ignored. The method returns right away if the
	 * activity has finished or the model is null.
	 */
	private void handleGroupModel(GroupModel gm) {
		if (this.isActivityFinished()) {
			Logger.d("GroupLiveFragment", "isActivityFinished");
			return;
		}

		if (gm == null) {
			Logger.d("GroupLiveFragment", "groupModel == null");
			return;
		}

		Logger.d("GroupLiveFragment", "groupModel.getNextType() = " + gm.getNextType());
		if (gm.getNextType() == 1) {
			int errorCode = gm.getStatus();
			// Both status 0 and 32822 count as a successful open, and every other status goes to
			// handleOpenError.
			if (errorCode == 0 || errorCode == 32822) {
				openFailed = false;
				onGroupOpened();
				return;
			}
			openFailed = true;
			this.handleOpenError(errorCode, gm.getGroupOpenInfo());
			return;
		}

		if (gm.getNextType() == 2) {
			GroupComponentActivity activity = (GroupComponentActivity) getActivity();
			activity.finishOpenGroup();
			updateEngineType();
			return;
		}

		if (gm.getNextType() == 3) {
			GroupOpenService service = (GroupOpenService) ServiceLocator
					.getInstance().getService(GroupOpenServiceKey.class);
			if (service != null) {
				service.notifyGroupClosed(groupId);
			}
			Logger.d("GROUP_NOTICE", "GroupLiveFragment-GROUP_OPEN_ON_MYSELF_INFO");
			return;
		}

		if (gm.getNextType() == 4) {
			// The activity state defaults to 0 when the model carries no simple activity info.
			short activityState = 0;
			if (gm.getActivitySimpleInfo() != null) {
				activityState = gm.getActivitySimpleInfo().getActivityState();
			}

			this.handleLiveStatus(activityState);
			this.requestNoticeDefault(activityState);
			this.checkMuteStatus();
			Logger.d("GROUP_NOTICE", "GroupLiveFragment-GROUP_OPEN_ON_ACTIVITY_SIMPLE_INFO");
			return;
		}

		if (gm.getNextType() == 5) {
			if (chatFragment != null) {
				chatFragment.onGroupStateChanged();
			}
			// cameraEnabled stays true unless an action was deferred. In that case the banner is
			// updated and both flags are cleared together.
			cameraEnabled = true;
			if (deferredAction) {
				updateActivityBanner();
				cameraEnabled = false;
				deferredAction = false;
			}
			return;
		}

		if (gm.getNextType() == 7) {
			GroupComponentActivity activity = (GroupComponentActivity) getActivity();
			activity.finishOpenGroup();

			this.onGroupOpened();
			GroupOpenService service = (GroupOpenService) ServiceLocator
					.getInstance().getService(GroupOpenServiceKey.class);
			if (service != null) {
				service.notifyGroupClosed(groupId);
			}
			// The state comes from the locally cached Group and is 0 when that group is not found.
			short activityState = 0;
			Group group = GroupServiceImpl.INSTANCE.getGroup(gm.getGroupId());
			if (group != null) {
				activityState = group.activityState();
			}
			this.handleLiveStatus(activityState);
			this.requestNoticeDefault(activityState);

			if (chatFragment != null) {
				chatFragment.onGroupStateChanged();
			}
			this.updateEngineType();

			this.checkMuteStatus();
			Logger.d("GROUP_NOTICE", "GroupLiveFragment-GROUP_OPEN_ALREADY");
			return;
		}

		gm.getNextType();
	}

	/**
	 * Only a mute record that has a start time but a forbid time of 0 is acted on. It is turned
	 * into a mute notification that is applied again through the mute service, after the existing
	 * record and chat mute state are cleared. Both times are narrowed to int.
	 */
	private void checkMuteStatus() {
		// check self mute
		GroupSelfInfo selfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(this.groupId);
		if (selfInfo == null) {
			return;
		}

		GroupSelfInfoMute mute = selfInfo.getMuteInfo();
		if (mute != null && mute.getStartTime() > 0 && mute.getForbidTime() == 0) {
			MuteService.getInstance().removeMuteRecord(this.groupId);
			TGroupAddMuteNtfVo tna = new TGroupAddMuteNtfVo();
			tna.setStartTime((int) mute.getStartTime());
			tna.setForbidTime((int) mute.getForbidTime());
			tna.setUserId(UserManager.getInstance().getCurrentUid());
			tna.setGroupId(this.groupId);
			ChatStateService.getInstance().clearMuteState(this.groupId);
			ProxyFactory.getInstance().getMuteService().onAddMute(this.groupId, tna);
		}
	}

	private void checkIdentityOrFinish() {

		UserGroupVo vo = ProxyFactory.getInstance().getUserGroupService().getUserGroup(this.groupId);
		// 0xFF is the identity used when the user has no group record, and it is the same default
		// that getUserIdentity uses.
		int identity = 0xFF;
		if (vo != null) {
			identity = vo.getIndentity();
		}
		// When the identity is not valid, the user is sent to the invite screen and the activity
		// is closed.
		if (!isValidLiveState(identity)) {
			GroupInviteNavigator return_server = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
			if (return_server != null) {
				return_server.openInviteGroup(getActivity(), this.groupId);
			}

			if (!this.isActivityFinished()) {
				getActivity().finish();
			}
		}
	}

	private void onGroupOpened() {
		if (this.isActivityFinished()) {
			return;
		}
		UserPreferences.getInstance().setHasEnterGroup(true);
		ChatStateService.getInstance().setCurrentChat(null);
		if (chatFragment != null) {
			chatFragment.refreshAdapter();
			chatFragment.refreshChatOnEnter(categoryId, chatSourceId, groupId, isSpecialGroup());
		}
		GroupOpenService service = (GroupOpenService) ServiceLocator
				.getInstance().getService(GroupOpenServiceKey.class);
		if (service != null) {
			service.notifyGroupEntered(groupId);
		}

	}

	/**
	 * Maps open error codes to user feedback. Codes 32813, 11 and 18 and any unlisted code also
	 * leave the live session. Codes 3, 32913 and 2 show a kicked dialog, and code 1 only shows a
	 * network toast. For 32813 a charge tip is shown only for a group with open type 1 that is
	 * charged; otherwise the retry dialog is shown.
	 */
	private void handleOpenError(int errorCode, GroupOpenInfo info) {
		if (this.isActivityFinished()) {
			return;
		}
		GroupInviteNavigator return_server = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
		if (errorCode == 32813) {
			GroupVo vo = ProxyFactory.getInstance().getGroupService().getGroupVo(groupId);
			if (vo != null && vo.getOpenType() == 1 && vo.isCharge() == 1) {
				if (return_server != null) {
					String module = "";
					if (info != null && info.getReason() != null) {
						module = info.getReason();
					}
					return_server.showChargeTip(getActivity(), this.groupId, module);
				}
			} else {
				if (return_server != null) {
					return_server.showRetryDialog(getActivity(), this.groupId, false, consumePendingParams());
				}
			}
			this.exitLive();
		} else if (errorCode == 11) {
			if (return_server != null) {
				return_server.showRetryDialog(getActivity(), this.groupId, false, consumePendingParams());
			}
			this.exitLive();
		} else if (errorCode == 18) {
			if (return_server != null) {
				return_server.showRetryDialog(getActivity(), this.groupId, false, consumePendingParams());
			}
			this.exitLive();
		} else if (errorCode == 3) {
			showKickedDialog(this.getHostContext().getString(com.quavivik.ralnotor.live.R.string.logic_group_open_no_power));
		} else if (errorCode == 32913) {
			showKickedDialog(this.getString(com.quavivik.ralnotor.live.R.string.logic_group_open_school_not_matched));
		} else if (errorCode == 1) {
			ToastUtils.showShort(this.getHostContext(), this.getHostContext().getString(com.quavivik.ralnotor.live.R.string.cc_pubres_network_error_tip));
		} else if (errorCode == 2) { // Group does not exist
			// The group no longer exists, so its conversation, cached messages, stored messages
			// and subject are all removed before the dialog is shown.
			ProxyFactory.getInstance().getMessageService().removeConversation(MessageVo.CATEGORY.GroupChat.getValue(), groupId, MessageVo.DOMAIN.Group.getValue());
			ProxyFactory.getInstance().getMessageCache().deleteMessages(MessageVo.CATEGORY.GroupChat.getValue(), MessageVo.DOMAIN.Group.getValue(), groupId);
			MessageDbManager.getInstance().deleteByGroup(groupId);
			ProxyFactory.getInstance().getSubjectStore().clearSubject(groupId);
			showKickedDialog(this.getHostContext().getString(com.quavivik.ralnotor.live.R.string.logic_group_open_group_not_exist));
		} else {
			// -200 exits without a toast, while any other unlisted code shows its number in the
			// failure message.
			if (errorCode != -200) {
				String msg = this.getHostContext().getString(com.quavivik.ralnotor.live.R.string.logic_group_open_fail, errorCode);
				ToastUtils.createToast(this.getHostContext(), msg, Toast.LENGTH_LONG).show();
			}
			this.exitLive();
		}
	}


	private int getUserIdentity() {
		int identity = 255;
		GroupSelfInfo gsi = GroupServiceImpl.INSTANCE.getSelfInfo(this.groupId);
		if (gsi != null && gsi.getUser() != null) {
			identity = (int) gsi.getUser().getIdentity();
		}
		return identity;
	}

	/**
	 * The notice is only requested for groups with modality 2 whose user identity is valid for
	 * live. isNew is 1 when a refresh is forced or the group is blocked, and 0 otherwise. Request
	 * errors are ignored, and the subscription is tied to the activity's lifetime.
	 */
	private void requestNotice(final int activityState, boolean refresh) {
		GroupVo group = ProxyFactory.getInstance().getGroupService().findGroupVo(this.groupId);
		if (group == null || group.getModality() != 2 || !isValidLiveState(this.getUserIdentity())) {
			return;
		}

		int isNew = refresh || BlockStateManager.getInstance().isBlocked((int) this.groupId) ? 1 : 0;
		HashMap<String, Object> map = new HashMap<>();
		map.put("groupId", this.groupId);
		map.put("isNew", isNew);

		ActivityDisposableKt.addDisposable(
				RemoteResultTransformsKt.filterSingle(eventListener.getUserNotice(map)).subscribe(new Consumer() {
					@Override
					public void accept(Object o) throws Exception {
						onNoticeLoaded((NoticeVO) o);
					}

					public void onNoticeLoaded(NoticeVO notice) throws Exception {
						handleNotice(activityState, notice);
					}
				}, new RemoteErrorConsumer() {
					@Override
					public void showError(int code, String message) {
						// Do nothing.
					}
				}), getActivity());
	}

	private void requestNoticeDefault(int activityState) {
		this.requestNotice(activityState, false);
	}

	/**
	 * Extended type 0 shows the notice, type 1 inserts it into the chat as a message, and any
	 * other type is dropped.
	 */
	private void handleNotice(int activityState, NoticeVO vo) {
		if (vo.getNoticeTypeExtend() == 0) {
			showNotice(activityState, vo);
		} else if (vo.getNoticeTypeExtend() == 1) {
			insertNoticeMessage(vo);
		}
	}

	/**
	 * Turns the notice into a local group-chat message that @-mentions the current user and is
	 * written as if sent by the notice's creator. It is saved to the cache and then announced to
	 * the message store as both received and changed.
	 */
	private void insertNoticeMessage(NoticeVO vo) {
		UserInfoVo user = new UserInfoVo();
		user.setAvatar(vo.getCreateUserAvatar());
		user.setUserId((int) vo.getCreateUserId());

		RichText richText = new RichText();
		richText.setAtAll(false);
		richText.setAtMe(true);
		AtElement atElement = new AtElement();
		atElement.setUserId(UserManager.getInstance().getCurrentUid());
		atElement.setUserName(AccountDataManager.getInstance().getUserName());
		atElement.setNickName(AccountDataManager.getInstance().getNickName());
		richText.addElement(atElement);

		TextElement textElement = new TextElement();
		textElement.setContent(this.getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_notice_msg, vo.getNoticeTitle(), vo.getTextContent()));
		richText.addElement(textElement);

		// Build message object
		MessageVo bean = new MessageVo();
		bean.setNoticeId((int) vo.getNoticeId());
		bean.setCategory(MessageVo.CATEGORY.GroupChat);
		bean.setContent(JsonUtils2.toJsonWithSubtypes(richText, BaseElement.class, TextElement.class, AtElement.class));
		bean.setContentBy(1);
		bean.setContentObject(richText);
		bean.setContentType(12);
		bean.setFromDomain(MessageVo.DOMAIN.User);
		bean.setFromId(vo.getCreateUserId());
		bean.setFromObject(user);
		bean.setSubjectDomain(MessageVo.DOMAIN.Group);
		bean.setSubjectId(vo.getGroupId());
		bean.setToDomain(MessageVo.DOMAIN.Group);
		bean.setToId(vo.getGroupId());
		bean.setSendStatus(MessageVo.SENDSTATUS.Succ);
		bean.setProperty(MessageVo.PROPERTY.Notice);
		bean.setCreateTime(DateTimeUtils.currentMillis());
		// The server message id is taken from the cache's next id for this conversation, so that
		// the @-mention mark below and the saved message share the same id.
		bean.setServerMsgId(ProxyFactory.getInstance().getMessageCache().nextServerMsgId(
				bean.getCategory().getValue(),
				bean.getSubjectDomain().getValue(),
				bean.getSubjectId()
		));
		// The sub sequence is set to Integer.MAX_VALUE.
		bean.setSubSn(Integer.MAX_VALUE);

		List<MessageVo> beans = new ArrayList<>();
		beans.add(bean);
		AtMentionManager.getInstance().markAtMention(bean.getCategory().getValue(), bean.getSubjectDomain().getValue(), bean.getSubjectId(), bean.getServerMsgId(), 1);
		List<MessageVo> messageVos = ProxyFactory.getInstance()
				.getMessageCache().saveMessages(beans);
		// The store is only notified when saving returned a non-null first message, and that
		// message's conversation keys are used.
		if (messageVos != null && messageVos.size() > 0 && messageVos.get(0) != null) {
			ProxyFactory.getInstance().getMessageStore().onMessagesReceived(messageVos.get(0).getCategory()
					.getValue(), messageVos.get(0).getSubjectDomain().getValue(), messageVos.get(0)
					.getSubjectId(), messageVos);
			ProxyFactory.getInstance().getMessageStore().onMessagesChanged(messageVos.get(0).getCategory()
					.getValue(), messageVos.get(0).getSubjectDomain().getValue(), messageVos.get(0)
					.getSubjectId(), messageVos);
		}
	}
}
