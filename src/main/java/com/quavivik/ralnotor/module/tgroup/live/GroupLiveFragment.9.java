package com.quavivik.ralnotor.module.tgroup.live;

import android.Manifest;
import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.module.group.ActivityInfo;
import com.ralnotor.module.group.ActivityInfoLiveInfoUsableTime;
import com.ralnotor.module.group.Group;
import com.ralnotor.module.group.GroupInfo;
import com.quavivik.ralnotor.api.im.notice.model.NoticeVO;
import com.quavivik.ralnotor.business.logic.object.FlowInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupStopLiveNotifyInfo;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicAndHandUpItemVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRemainTimeVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoQueueNtfVo;
import com.quavivik.ralnotor.model.business.GroupLiveUsableTimeVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.RatingVo;
import com.quavivik.ralnotor.model.content.ProtectionConfigVo;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.live.model.DakaInfo;
import com.quavivik.ralnotor.module.tgroup.live.model.VoiceEvent;
import com.quavivik.ralnotor.module.tgroup.live.presenter.LivePresenter;
import com.quavivik.ralnotor.module.tgroup.live.widget.GroupAnnouncementDialog;
import com.quavivik.ralnotor.module.tgroup.ui.AnswerFragment;
import com.quavivik.ralnotor.module.tgroup.ui.ControlFragment;
import com.quavivik.ralnotor.module.tgroup.ui.CoursewareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.RelayVideoFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WidgetFragment;
import com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VoiceDialog;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.quavivik.ralnotor.widget.ContentSecurityView;
import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.permissiondispatcher.PermissionItem;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Observer;
import app.proto.AccountDataManager;
import app.proto.AccountLoginListener;
import app.proto.Callback3;
import app.proto.CallbackWrapper;
import app.proto.CancelListener;
import app.proto.ChatConfig;
import app.proto.ChatStateService;
import app.proto.ConfirmDialog;
import app.proto.DefaultTagRepository;
import app.proto.FinishListener;
import app.proto.FlowerListener;
import app.proto.FragmentNavigator;
import app.proto.GroupLiveListenerHub;
import app.proto.GroupOpenServiceKey;
import app.proto.GroupServiceImpl;
import app.proto.IntValueListener;
import app.proto.LectureHistory;
import app.proto.LiveControl;
import app.proto.LiveController;
import app.proto.LiveStatus;
import app.proto.LiveTipTimer;
import app.proto.Logger4;
import app.proto.MediaServiceImpl;
import app.proto.MessageListener;
import app.proto.MicListPresenter;
import app.proto.NoticeListener;
import app.proto.OnLoadMoreListener2;
import app.proto.OnRefreshListener;
import app.proto.OnToggleListener;
import app.proto.PagedSource;
import app.proto.PermissionCallback2;
import app.proto.PermissionListener;
import app.proto.PermissionRequester;
import app.proto.PlaybackListener;
import app.proto.PlayerControlCallback;
import app.proto.PrioritizedListener;
import app.proto.ProductRegistry;
import app.proto.ProxyFactory;
import app.proto.ReadyListener;
import app.proto.ResultCallback;
import app.proto.RetryPolicy;
import app.proto.ScrollListener;
import app.proto.ServiceLocator2;
import app.proto.TaskInfo;
import app.proto.TickListener;
import app.proto.UsableTimeCountDown;
import app.proto.UserManager;
import app.proto.WareActionListener;
import app.proto.WbToolDialog;
import app.proto.WidgetManager;

public class GroupLiveFragment extends AbstractFragment implements IntValueListener, ReadyListener, FlowerListener
		, MicAndHandUpListFragment.MicListListener, TickListener, RetryPolicy, Observer
		, WareActionListener, View.OnClickListener, OnToggleListener, MessageListener
		, MicListPresenter.MicVideoListener, OnLoadMoreListener2, WbToolDialog.OnToolChangeListener, PagedSource, PlayerControlCallback
		, PlaybackListener, MicAndHandUpFragment.MicDownChecker, FinishListener, WidgetFragment.WidgetStateListener, NoticeListener
		, OnRefreshListener, CoursewareFragment.CoursewareListener, ChatFragment.RecallListener, CancelListener, ScrollListener {

	private BottomItemDialog bottomDialog;
	private View contentView;
	private LinearLayout bottomLayout;
	private VoiceDialog voiceDialog;
	private LiveController liveController;
	private LectureHistory lectureHistory;
	private View bottomBarView;
	private RelayVideoFragment relayVideoFragment;
	private boolean drawerOpen;
	private ImageView coverImage;
	private BottomItemDialog moreDialog;
	private boolean dakaShown;
	private View overlayView;
	private boolean isLive;
	private View tipView;
	private ContentSecurityView contentSecurityView;
	private CountDownTimer countDownTimer;
	private ControlFragment controlFragment;
	private List<TGroupMicAndHandUpItemVo> micAndHandUpItems;
	private DialogFragment dialogFragment;
	private MicAndHandUpListFragment micAndHandUpListFragment;
	private boolean flagFive;
	private LiveStatus liveStatus;
	private MicAndHandUpFragment micAndHandUpFragment;
	private View controlLayer;
	private View waitingView;
	private AnswerFragment answerFragment;
	private View hintView;
	private LinearLayout toolLayout;
	private Dialog progressDialog;
	private ViewGroup containerLayout;
	private View containerView;
	private LivePresenter livePresenter;
	private View loadingView;
	private ChatFragment chatFragment;
	private boolean flagSix;
	private NoticeVO noticeVo;
	private View badgeView;
	private WidgetManager widgetManager;
	private DakaInfo dakaInfo;
	private TextView bannerTextView;
	private boolean pendingRefresh;
	private LiveControl liveControl;
	private ConfirmDialog confirmDialog;
	private ViewGroup rootLayout;
	private GroupAnnouncementDialog announcementDialog;
	private long groupId;
	private LivePreviewView previewView;
	private ImageView avatarImage;
	private View rootView = null;
	private boolean sessionActive;
	private boolean micRequested;
	private boolean wbMode;
	private boolean fullScreen;
	private int retryCount;
	private boolean subscribed;
	private Handler handler;
	private boolean audioFocusRequested;
	private int liveMode;
	private AccountLoginListener loginListener;
	private PrioritizedListener prioritizedListener;
	boolean visibleToUser;
	private boolean liveViewInitialized;
	private UsableTimeCountDown liveEventListener;
	private boolean globalListenerRegistered;
	private Callback3<FlowInfo> flowInfoCallback;
	private Callback3<TGroupStopLiveNotifyInfo> stopLiveCallback;
	private Callback3<Integer> countCallback;
	private Callback3<TGroupRemainTimeVo> remainTimeCallback;
	private Callback3<TGroupVideoQueueNtfVo> videoQueueCallback;
	Callback3<TGroupInviteMicNotifyVo> inviteMicCallback;
	Callback3<TGroupInviteVideoNotifyVo> inviteVideoCallback;
	Callback3<LiveOperatorStateVo> operatorStateCallback;
	private Callback3<ProtectionConfigVo> protectionConfigCallback;
	private Callback3<Boolean> booleanCallback;

	/**
	 * Shows or hides the live controls and bottom bar. On deactivation it also drops
	 * subscriptions, closes the drawer, marks chat and the chat state service inactive and
	 * unregisters the global listener. The live control is always resynced at the end.
	 */
	private void switchActive(boolean isActive) {

		if (isActive) {
			controlLayer.setVisibility(View.VISIBLE);
			bottomBarView.setVisibility(View.VISIBLE);
		} else {
			controlLayer.setVisibility(View.GONE);
			bottomBarView.setVisibility(View.GONE);
		}
		// The drawer is opened and subscriptions renewed only on the transition from closed to
		// active; an already open drawer is left as is.
		if (!drawerOpen && isActive) {

			Logger4.e("GroupLiveFragment", "switchActive:" + isActive);
			toggleDrawer(true);
			drawerOpen = true;
			Logger4.d("GroupLiveFragment", "switchActive openDrawer when group is " + drawerOpen);
			setDrawerOpen(true);
			setChatActive(true);
			// Subscriptions are cleared before registering so that repeated activation does not
			// register them twice.
			clearLiveSubscriptions();
			registerLiveSubscriptions();
		} else if (!isActive) {

			Logger4.e("GroupLiveFragment", "switchActive:" + isActive);
			clearLiveSubscriptions();

			// The media service is initialized only when the preview is not ready.
			if (!isPreviewReady()) {
				MediaServiceImpl.INSTANCE.initialize();
			}
			drawerOpen = false;
			toggleDrawer(false);
			updateContentState(1, true);
			showPanel();
			setChatActive(false);
			ChatStateService.getInstance().setLiveActive(false, groupId);
			this.sessionActive = false;
			unregisterGlobalListener();
		}
		if (!isActive) {
			if (this.micAndHandUpFragment != null) {
				this.micAndHandUpFragment.setLiveEnabled(false);
			}
			if (this.chatFragment != null) {
				this.chatFragment.setLiveMode(false);
			}
			this.avatarImage.setVisibility(View.GONE);
			// The keep-screen-on flag is left alone whenever shouldSkipKeepScreenOn is true, in
			// both directions.
			if (!shouldSkipKeepScreenOn()) {
				getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}
		} else {
			if (!shouldSkipKeepScreenOn()) {
				getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}

			this.avatarImage.setVisibility(View.VISIBLE);
		}
		if (this.liveControl != null) {
			this.liveControl.setDrawerOpen(drawerOpen);
			this.liveControl.setLive(isLive);
			this.liveControl.setLecturer(isCurrentUserLecturer());
			this.liveControl.refresh();
		}
		if (previewView != null) {
			// The group id is narrowed to int here; ids beyond the int range would be truncated.
			previewView.bind((int) groupId, getCurrentUserId());
		}
	}

	private void showPanel() {
		if (isPreviewReady()) {
			return;
		}

		contentView.setVisibility(View.VISIBLE);
		updatePanelState(true);
	}

	private void switchLive(boolean live) {
		switchLive(live, false, false);
	}

	/**
	 * Records the live flag, resets mic and chat to non-live, then branches into start or end
	 * handling based on whether the current user is or was the lecturer. The bottom bar shows only
	 * for non-lecturers during a live.
	 */
	private void switchLive(boolean live, boolean showDaka, boolean showReport) {
		Logger4.d("GroupLiveFragment", "switchLive:" + live);
		this.isLive = live;
		if (this.liveControl != null) {
			this.liveControl.setDrawerOpen(drawerOpen);
			this.liveControl.setLive(this.isLive);
			this.liveControl.setLecturer(isCurrentUserLecturer());
			this.liveControl.onLiveSwitched();
		}
		if (this.micAndHandUpFragment != null) {
			this.micAndHandUpFragment.setLiveEnabled(false);
		}
		if (this.chatFragment != null) {
			this.chatFragment.setLiveMode(false);
		}
		setLayoutMode(0);
		if (live) {
			this.avatarImage.setVisibility(View.VISIBLE);
		}
		// The previous lecturer must be read before setLastLectureUserId overwrites it. When a
		// live ends, isLastLecture tells whether the current user was the one lecturing.
		Integer lastLectureUserId = lectureHistory.getLastLectureUserId();
		Integer lectureUserId = getLectureUserId();
		int currentUserId = UserManager.getInstance().getUserId();
		boolean isCurrentLecture = lectureUserId != null && lectureUserId.intValue() == currentUserId;
		boolean isLastLecture = lastLectureUserId != null && lastLectureUserId.intValue() == currentUserId;
		Logger4.d("switchLive: lastLectureUserId = " + lastLectureUserId);
		Logger4.d("switchLive: lectureUserId = " + lectureUserId);
		Logger4.d("switchLive: currentUserId = " + currentUserId);
		Logger4.d("switchLive: isCurrentLecture = " + isCurrentLecture);
		Logger4.d("switchLive: isLastLecture = " + isLastLecture);
		lectureHistory.setLastLectureUserId(lectureUserId);
		if (live) {
			onLiveStarted(isCurrentLecture);
		} else {
			// The first argument is whether the current user was the last lecturer, not the live
			// flag.
			applyLiveState(isLastLecture, showDaka, showReport);
		}
		updateLiveViews(live);
		refreshRelayVideo();
		setBottomVisible(live && !isCurrentLecture);
		GroupOpenServiceKey liveService = ServiceLocator2.getInstance().getService(GroupOpenServiceKey.class);
		if (liveService != null) {
			((GroupLiveListenerHub) liveService).onLiveStateChanged(groupId, live);
		}
	}

	private void onLiveStarted(boolean isCurrentLecture) {
		resetLiveView();
		switchActive(true);
		livePresenter.handleVoiceEvent(new VoiceEvent(65567));
		initLiveView();
		// The lecturer gets the preview, lecturing mode and record reporting; other users get the
		// lecturer view and a hidden preview.
		if (isCurrentLecture) {
			micRequested = false;
			setLayoutMode(1);
			if (previewView != null) {
				previewView.start();
			}
			if (liveController != null) {
				liveController.setLecturing(true);
			}
			if (answerFragment != null) {
				answerFragment.reset();
			}
			if (this.micAndHandUpFragment != null) {
				this.micAndHandUpFragment.setLiveEnabled(true);
			}
			if (this.chatFragment != null) {
				this.chatFragment.setLiveMode(true);
			}
			this.avatarImage.setVisibility(View.GONE);
			this.setBottomVisible(false);
			loadRecordInfo();
			reportStartBroadcast();
			toggleDrawer(false);
			updateContentState(1, true);

			GroupVo vo = ProxyFactory.getInstance().getGroupService().getGroupVo(this.groupId);
			if (vo != null && vo.isLivelimited()) {
				//计时器
				fetchUsableTime();
				// The cached activity info starts the countdown at once. The server answer then
				// replaces it, and a null answer cancels the countdown and leaves the remaining
				// time at 0.
				ProxyFactory.getInstance().getLiveService().getUsableTime(0L, CallbackWrapper.wrapCallback(new Callback3<GroupLiveUsableTimeVo>() {
					@Override
					public void onResult(GroupLiveUsableTimeVo usableTimeVo) {
						ActivityInfoLiveInfoUsableTime activityInfoLiveInfoUsableTime = null;
						if (usableTimeVo != null) {
							activityInfoLiveInfoUsableTime = new ActivityInfoLiveInfoUsableTime(usableTimeVo.getAvailableTime(), usableTimeVo.getRemainingAvailableTime());
						}
						resetUsableTimer(activityInfoLiveInfoUsableTime);
					}
				}));
			}
		} else {
			if (this.liveControl != null) {
				this.liveControl.showLecturerLive();
			}
			if (previewView.isShowing()) {
				previewView.hide();
			}
		}
	}

	private void fetchUsableTime() {
		GroupVo vo = ProxyFactory.getInstance().getGroupService().getGroupVo(this.groupId);
		if (vo == null) {
			return;
		}

		ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(this.groupId));

		ActivityInfoLiveInfoUsableTime activityInfoLiveInfoUsableTime = null;
		if (vo.isLivelimited() && activityInfo != null
				&& activityInfo.getActivityState() == 1
				&& activityInfo.getLiveInfo() != null) {
			activityInfoLiveInfoUsableTime = activityInfo.getLiveInfo().getUsableTime();
		}
		startUsableTimer(activityInfoLiveInfoUsableTime);
	}

	private void startUsableTimer(ActivityInfoLiveInfoUsableTime activityInfoLiveInfoUsableTime) {
		// A null usable time leaves any running countdown untouched; callers that must stop it go
		// through resetUsableTimer or cancelUsableTimer.
		if (activityInfoLiveInfoUsableTime == null) {
			return;
		}

		if (liveEventListener == null) {
			// The available time is in seconds and the countdown works in milliseconds;
			// multiplying by 1000L keeps the product a long so large values do not overflow int
			// (90 s becomes 90000 ms).
			liveEventListener = new UsableTimeCountDown(activityInfoLiveInfoUsableTime.getAvailableTime() * 1000L, UsableTimeCountDown.INTERVAL);
			liveEventListener.setListener(new UsableTimeCountDown.Listener() {
				@Override
				public void onTick(long millisUntilFinished) {
					// Integer division truncates toward zero, so 59999 ms left reports 59 seconds;
					// the task service only ever sees whole seconds.
					ProxyFactory.getInstance().getTaskService().setRemainingTime((int) (millisUntilFinished / 1000L));
				}

				@Override
				public void onFinish() {
					ProxyFactory.getInstance().getTaskService().setRemainingTime(0);
				}
			});
			liveEventListener.start();
		} else {
			// When a countdown already exists it is restarted with the new duration instead of
			// being replaced, so its listener stays attached. resetUsableTimer always cancels and
			// nulls it first, so this branch only runs when startUsableTimer is called directly.
			liveEventListener.restart(activityInfoLiveInfoUsableTime.getAvailableTime() * 1000L, UsableTimeCountDown.INTERVAL);
		}
	}

	private void resetUsableTimer(ActivityInfoLiveInfoUsableTime activityInfoLiveInfoUsableTime) {
		cancelUsableTimer();
		startUsableTimer(activityInfoLiveInfoUsableTime);
	}

	private void cancelUsableTimer() {
		if (liveEventListener != null) {
			liveEventListener.cancel();
			liveEventListener = null;
		}

		// Remaining time is reset to 0 even when no countdown was running, so the task service
		// never keeps a stale value.
		ProxyFactory.getInstance().getTaskService().setRemainingTime(0);
	}

	/**
	 * Cleans up after a live ends. The first flag selects the former-lecturer path; the others
	 * come from switchLive and control the daka dialog and the entry report.
	 */
	private void applyLiveState(boolean live, boolean showDaka, boolean showReport) {
		if (live) {
			if (bottomDialog != null && bottomDialog.isShowing()) {
				bottomDialog.dismiss();
			}
			// The record timer and tip are stopped only when daka handling is requested and
			// isChecked is false.
			if (showDaka && !isChecked()) {
				stopRecordTimer();
				hideRecordTip();
			}
			// Clears the stored lecture once the former lecturer's live ends.
			ProxyFactory.getInstance().getLiveService().updateLecture(null);
		} else if (isChecked()) {
			// For other product types this returns early, which also skips the shared cleanup
			// below (preview, timers, dialogs, mic list).
			if (ProductRegistry.INSTANCE.getProductType() != ProductType.RALNOTOR) {
				return;
			}
			if (showDaka && ChatStateService.getInstance().shouldShowLiveEndTip()) {
				dismissRewardDialog();
				ChatStateService.getInstance().setShowLiveEndTip(false);
			}
		} else {
			toggleDrawer(false);
			updateContentState(1, true);

			// Same early return: for other product types the drawer is closed but the shared
			// cleanup below does not run.
			if (ProductRegistry.INSTANCE.getProductType() != ProductType.RALNOTOR) {
				return;
			}

			// A content id already held by the repository wins; otherwise the activity's id is
			// used and stored for later calls.
			String contentId = DefaultTagRepository.getInstance().getContentId();
			if (TextUtils.isEmpty(contentId)) {
				contentId = getActivityContentId();
				DefaultTagRepository.getInstance().setContentId(contentId);
			}

			if (showDaka && !dakaShown && !DefaultTagRepository.getInstance().isDakaDone() && !TextUtils.isEmpty(contentId) && isLiveDialogShowing()) {
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
				String currentDate = dateFormat.format(new Date());
				// The preference key is built from the user and the group. Storing today's
				// yyyyMMdd string limits the daka dialog to once per user, group and local
				// calendar day.
				String dakaFlag = "live_daka_shown_" + getCurrentUserId() + "_" + String.valueOf(groupId);
				String lastShownDate = PreferenceHelper.getInstance(getActivity()).getString("module_live", dakaFlag, "");
				// Without daka info, or when it was already shown today, the entry task is
				// submitted instead.
				if (dakaInfo != null && !lastShownDate.equals(currentDate)) {
					showDakaDialog();
					PreferenceHelper.getInstance(getActivity()).putString("module_live", dakaFlag, currentDate);
				} else {
					submitEntry(contentId, showReport);
				}
			} else {
				LiveTipTimer.cancelAll();
				LiveTipTimer.cancel("live");
			}
		}
		previewView.hide();
		hintView.setVisibility(View.GONE);

		cancelUsableTimer();
		if (micAndHandUpListFragment != null) {
			micAndHandUpListFragment.clear();
		}
		hideWbPrompt();

		exitWbMode();
		if (this.liveControl != null) {
			this.liveControl.setExpanded(false);
		}

		Group vo2 = GroupServiceImpl.INSTANCE.getGroup(Long.valueOf(groupId));

		GroupInfo groupInfo = null;

		if (vo2 != null) {
			groupInfo = vo2.getInfo();
		}

		// flagSix makes the notice replay one-shot. It only fires for modality 2 when daka
		// handling was requested.
		if (flagSix && groupInfo != null && groupInfo.getModality() == 2 && showDaka) {
			flagSix = false;
			handleNotice(0, noticeVo);
		}

		if (announcementDialog != null && announcementDialog.getDialog() != null && announcementDialog.getDialog().isShowing()) {
			announcementDialog.dismiss();
		}

		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}

		dismissInfoDialog();
		// The list is cleared and dropped, so later code must treat null as "no items".
		if (micAndHandUpItems != null) {
			micAndHandUpItems.clear();
			micAndHandUpItems = null;
		}

		// Restores defaults for the next live: audio focus flag set and mode back to 0.
		audioFocusRequested = true;
		liveMode = 0;
		resetLiveSecurity();
		hideRest();

	}


	/**
	 * True only for a non-empty id equal to the activity's content id.
	 */
	private boolean isCurrentUser(String contentId) {
		return !TextUtils.isEmpty(contentId) && contentId.equals(getActivityContentId());
	}

	private void clearLiveTips() {
		LiveTipTimer.cancelAll();
		LiveTipTimer.cancel("live");
		handleExitLive();
	}

	/**
	 * Returns without a dialog when keep-screen-on is skipped or rating is disabled in the chat
	 * config. A missing config counts as enabled.
	 */
	private void showRating(String mContentId) {

		if (shouldSkipKeepScreenOn()) {
			return;
		}

		boolean showDialog = true;

		ChatConfig chatConfig = ServiceLocator2.getInstance().getService(ChatConfig.class);

		if (chatConfig != null) {
			showDialog = chatConfig.isRatingEnabled();
		}

		if (!showDialog) {
			return;
		}

		RatingVo ratingVo = new RatingVo();
		RatingVo.RatingInfo ratingInfo = new RatingVo().new RatingInfo();
		ratingInfo.setAllTags(DefaultTagRepository.getInstance().getAllTags());
		ratingInfo.setScore(DefaultTagRepository.getInstance().getScore());
		ratingVo.setData(ratingInfo);

		FragmentNavigator navigator = ServiceLocator2.getInstance().getService(FragmentNavigator.class);

		if (navigator != null) {
			// The dialog fragment is kept so it can be dismissed later; it stays unchanged when no
			// navigator is registered.
			dialogFragment = navigator.showRatingDialog(getActivity(), 0, mContentId, ratingVo, 1);
		}

	}

	private void submitEntry(String contentId, boolean showDaka) {
		GroupVo groupVo = ProxyFactory.getInstance().getGroupService().getGroupVo(this.groupId);

		if (groupVo != null) {
			// Group type 4 skips the authority check and no task is added, but pending live tips
			// are still cancelled below.
			if (groupVo.getGroupType() != 4) {
				checkLiveAuthority(new ResultCallback<Boolean>() {
					@Override
					public void onFailure(Integer code, String error) {

					}

					@Override
					public void onSuccess(Boolean status) {
						onCheckResult(status);
					}

					void onCheckResult(Boolean status) {
						if (status) {
							TaskInfo taskInfo = new TaskInfo();
							taskInfo.setContentId(contentId);
							taskInfo.setAutoShow(showDaka);
							ProxyFactory.getInstance().getTaskService().addTask("live", taskInfo);
						} else {
							showLiveStudyTipDialog();
						}
					}

				});
			}
		}
		LiveTipTimer.cancelAll();
		LiveTipTimer.cancel("live");
	}

	//////评价//////
	private void startEvaluatePopTimer() {
		// The pending flag is set before scheduling so other code sees an evaluation in progress.
		DefaultTagRepository.getInstance().setEvaluatePending(true);
		flagFive = false;
		ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(this.groupId));

		// Default delay is 10 minutes, which is 600000 ms. When settings exist, their pop-tips
		// time in seconds replaces it.
		long delay = 10 * 60 * 1000;

		if (activityInfo != null && activityInfo.getLiveInfo() != null) {
			if (activityInfo.getLiveInfo().getSettings() != null) {
				delay = activityInfo.getLiveInfo().getSettings().getPopTipsTime() * 1000L;
			}
		}
		LiveTipTimer.schedule(1, delay, "live");
	}

	private void checkEvaluate(final long groupId, final String contentId) {
		// Logged-out users check with an empty token.
		String token = UserManager.getInstance().isLoggedIn() ? AccountDataManager.getInstance().getToken() : "";
		ProxyFactory.getInstance().getRatingService().checkRated(token, false, contentId, CallbackWrapper.wrapResult(new ResultCallback<RatingVo>() {

			@Override
			public void onSuccess(RatingVo object) {
				// The callback can arrive after the activity is gone or finishing; nothing is
				// touched in that case.
				if (null == getActivity() || getActivity().isFinishing()) {
					return;
				}

				// The group id captured at call time is compared with the current field, so a late
				// answer after switching groups is logged and ignored.
				if (groupId == GroupLiveFragment.this.groupId) {
					Logger4.d("EvaluateTAG", "checkEvaluate success...");
					if (object != null && object.getData() != null) {
						if (object.getData().isRated()) {
							LiveTipTimer.cancelAll();
							LiveTipTimer.cancel("live");
							DefaultTagRepository.getInstance().setRated(true);
						} else {
							DefaultTagRepository.getInstance().setRated(false);
							startEvaluatePopTimer();
						}
					} else {
						DefaultTagRepository.getInstance().setRated(false);
						startEvaluatePopTimer();
					}
				} else {
					Logger4.d("EvaluateTAG", "checkEvaluate success switch group...");
				}
			}

			@Override
			public void onFailure(Integer code, String message) {

				if (null == getActivity() || getActivity().isFinishing()) {
					return;
				}

				// A failed check is treated like "not rated", so the evaluation prompt is still
				// scheduled.
				if (groupId == GroupLiveFragment.this.groupId) {
					Logger4.d("EvaluateTAG", "checkEvaluate failure...");
					DefaultTagRepository.getInstance().setRated(false);
					startEvaluatePopTimer();
				} else {
					Logger4.d("EvaluateTAG", "checkEvaluate failure switch group...");
				}
			}

		}));
	}

	private void onContentSwitched(String contentId) {
		isLive = true;
		Logger4.d("EvaluateTAG", "switchLive-contentId = " + contentId + "; isLecture = " + isCurrentUserLecturer() + "; userId = " + UserManager.getInstance().getUserId());
		// Lecturers and empty content ids are not checked for evaluation.
		if (!TextUtils.isEmpty(contentId) && !isCurrentUserLecturer()) {
			DefaultTagRepository.getInstance().setContentId(contentId);
			checkEvaluate(this.groupId, contentId);
		}
	}

	private void requestServicePermission(final PermissionListener listener) {
		Logger4.d("PermissionOfService", "requestPermissionOfService");
		PermissionItem permissionItem = new PermissionItem(
				Manifest.permission.READ_PHONE_STATE
				, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);

		permissionItem.settingText(getHostContext().getString(com.quavivik.ralnotor.live.R.string.cc_core_permission_setting_text))
				.needGotoSetting(true)
				.deniedMessage(getHostContext().getString(com.quavivik.ralnotor.live.R.string.cc_core_permission_live_deny_message))
				.deniedButton(getHostContext().getString(com.quavivik.ralnotor.live.R.string.cc_core_permission_cancel));
		PermissionRequester.getInstance(getActivity()).request(permissionItem, new PermissionCallback2() {

			@Override
			public void permissionGranted() {
				Logger4.d("PermissionOfService", "permissionGranted");
				ProxyFactory.getInstance().getTaskService().onPermissionHandled();
				// The task service is told the request is handled before the caller's listener
				// runs, on both the grant and the deny path.
				listener.permissionGranted();
			}

			@Override
			public void permissionDenied() {
				Logger4.d("PermissionOfService", "permissionDenied");
				ProxyFactory.getInstance().getTaskService().onPermissionHandled();
				listener.permissionDenied();
				// On denial the mic fragment is also told, after the caller's listener.
				if (micAndHandUpFragment != null) {
					micAndHandUpFragment.onPermissionDenied();
				}
			}

		});
	}


}
