package com.quavivik.ralnotor.module.tgroup.live;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnotor.module.group.ActivityInfo;
import com.quavivik.ralnotor.business.logic.object.FlowInfo;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupBoardHistoryStatusVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicAndHandUpItemVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRecordInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRemainTimeVo;
import com.quavivik.ralnotor.common.rxjava.exception.RxException;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.GroupLiveInfoChangedVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.content.CopyrightProtectionVo;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.live.presenter.LivePresenter;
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
import com.quavivik.ralnotor.widget.CircleImageViewV2;
import com.quavivik.ralnotor.widget.ContentSecurityView;
import com.quavivik.ralnotor.widget.SecurityView;
import com.quavivik.hjaction.client.HJActionSessionStatus;
import com.quavivik.permissiondispatcher.PermissionItem;
import java.util.List;
import java.util.Observer;
import java.util.concurrent.TimeUnit;
import app.proto.GroupServiceImpl;
import app.proto.OnAddGroupListener;
import app.proto.MessageListener;
import app.proto.GroupOpenServiceImpl;
import app.proto.WidgetManager;
import app.proto.MicListPresenter;
import app.proto.LiveDataStore;
import app.proto.WareActionListener;
import app.proto.FlowerListener;
import app.proto.OnToggleListener;
import app.proto.OnRefreshListener;
import app.proto.OnLoadMoreListener2;
import app.proto.PlaybackListener;
import app.proto.CancelListener;
import app.proto.StageListener;
import app.proto.ScrollListener;
import app.proto.TickListener;
import app.proto.FinishListener;
import app.proto.ReadyListener;
import app.proto.PagedSource;
import app.proto.RetryPolicy;
import app.proto.WbToolDialog;
import app.proto.PlayerControlCallback;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.HJActionSessionManager;
import app.proto.LiveEventListener;
import app.proto.PermissionRequester;
import app.proto.PermissionCallback2;
import app.proto.SubscribeAction;
import app.proto.StreamEmitter;
import app.proto.MainSchedulers;
import app.proto.DisposableBag;
import app.proto.StreamDisposable;
import app.proto.CompleteAction;
import app.proto.ValueConsumer;
import app.proto.DefaultTagRepository;
import app.proto.EvaluateTimer;
import app.proto.AlertDialog2;
import app.proto.Logger4;
import app.proto.SessionListener;
import app.proto.PrioritizedListener;
import app.proto.ActivityDisposableKt;
import app.proto.GroupOpenServiceKey;
import app.proto.LiveController;
import app.proto.ResultCallback;
import app.proto.ServiceLocator2;
import app.proto.ChatStateService;
import app.proto.ProxyFactory;
import app.proto.RatingRouter;
import app.proto.UserManager;
import app.proto.AccountDataManager;
import app.proto.Callback3;
import app.proto.PermissionListener;
import app.proto.ContentService;
import app.proto.ExecutorManager;
import io.reactivex.Observable;

public class GroupLiveFragment extends AbstractFragment implements OnAddGroupListener, ReadyListener,
		FlowerListener, MicAndHandUpListFragment.MicListListener, TickListener,
		RetryPolicy, Observer, WareActionListener, View.OnClickListener, OnToggleListener,
		MessageListener, MicListPresenter.MicVideoListener, OnLoadMoreListener2,
		WbToolDialog.OnToolChangeListener, PagedSource, PlayerControlCallback, PlaybackListener,
		MicAndHandUpFragment.MicDownChecker, FinishListener, WidgetFragment.WidgetStateListener,
		StageListener, OnRefreshListener, CoursewareFragment.CoursewareListener,
		ChatFragment.RecallListener, CancelListener, ScrollListener {

	private LivePresenter livePresenter;

	/**
	 * 主要用于展示用户直播的预览视频
	 */
	private LivePreviewView previewView;

	private LiveController liveController;
	private LiveDataStore dataHolder;

	private ViewGroup liveContainer;

	private ViewGroup containerLayout;

	private LinearLayout linearLayoutB;
	private boolean cameraEnabled;

	/**
	 * 用户所在的直播间id
	 */
	private long groupId;
	private String groupName;

	private String currentText;
	private int lastIndex;

	private DisposableBag compositeDisposable;
	private CountDownTimer timer;

	private AlertDialog2 ioDialog;

	private boolean isActive ;
	private Handler uiHandler ;

	private VoiceDialog voiceDialog;

	private LiveEventListener liveEventListener;

	private LivePreviewView.PreviewListener previewCallback;

	private View overlayView2;
	private View overlayView3 = null;
	private View overlayView4;

	private BottomItemDialog bottomDialog;

	private boolean hasFocus;

	private PrioritizedListener accountListener;
	private SessionListener sessionListener;
	private boolean drawerOpen;
	private boolean deferredAction;
	boolean liveShown;
	private boolean recordTipShown;
	private boolean boardOpen;

	private RelativeLayout relativeLayout;
	private RelayVideoFragment relayVideoFragment;
	private SecurityView securityView;
	private ImageView liveImageView;
	private TextView statusTextView;
	private ContentSecurityView contentSecurityView;
	private TextView noticeTextView;
	private List<TGroupMicAndHandUpItemVo> micAndHandUpItems;
	private MicAndHandUpListFragment micAndHandUpListFragment;
	private TextView hotValueTextView;
	private TextView settleInLayout;
	private View finishAnimationView;
	private TextView settleInTipTextView;
	private View rewardGiftView;
	private TextView rewardCountTextView;
	private RecyclerView rewardPropsListView;
	private CircleImageViewV2 avatarView;
	private ImageView thumbImageView;
	private TextView lectureTextView;
	private View messageContainer;
	private View finishButton;
	private TextView recordTipTextView;
	private TextView durationTextView;
	private View endTipLayout;
	private WidgetManager widgetManager;
	private TextView timeCountTextView;
	private TextView timeTipTextView;

	private Callback3<FlowInfo> flowInfoCallback;
	private Callback3<TGroupRemainTimeVo> remainTimeCallback;
	Callback3<TGroupInviteMicNotifyVo> inviteMicCallback;
	Callback3<TGroupInviteVideoNotifyVo> inviteVideoCallback;
	Callback3<LiveOperatorStateVo> operatorStateCallback;


	/**
	 * A null vo only hides the scrolling notice; the watermark and the secure-window flag keep
	 * whatever state they had before.
	 */
	private void applyCopyrightProtection(final CopyrightProtectionVo vo){
		if(vo != null){
			// The watermark is reset before every setup, so a second notification replaces the
			// earlier configuration rather than stacking on it.
			securityView.reset();

			// Without a login token there is no nickname to draw, so the watermark and its moving
			// mask are hidden instead.
			if(UserManager.getInstance().hasLoginToken()){
				SecurityView.MarkConfig setting  = new SecurityView.MarkConfig();
				int copyrightType;
				if(vo.getCopyrightType() == 0){
					setting.setFontSize(vo.getFontSize());
					setting.setAlpha(vo.getOpacityRate());
					setting.setFreqRate(vo.getFreqRate());
					setting.setSpeedRate(vo.getSpeedRate());
					copyrightType = 1;
				}else if(vo.getCopyrightType() == 1){
					copyrightType = 2;
					setting.setFontSize(vo.getFontSize());
					setting.setAlpha(vo.getOpacityRate());
				}else{
					copyrightType = 0;
				}
				securityView.setUp(copyrightType,setting);
				String nickName = AccountDataManager.getInstance().getNickName();
				securityView.setText(nickName);
				securityView.showWaterMark();
				securityView.startRunMask();
			}else{
				securityView.hideWaterMark();
				securityView.stopRunMask();
			}
			// The notice is shown only when it is switched on and a seller name exists, because
			// the text is formatted with that name.
			if(vo.isNoticeOpen() && !TextUtils.isEmpty(vo.getSellerName())){
				String content = getHostContext().getString(R.string.live_content_security,vo.getSellerName());
				contentSecurityView.setVisibility(View.VISIBLE);
				contentSecurityView.setText(content);
				int noticeInterval = vo.getNoticeInterval();
				startContentSecurityNotice(noticeInterval);
			}else{
				contentSecurityView.setText("");
				contentSecurityView.setVisibility(View.GONE);
			}
			// FLAG_SECURE is only ever set here, never cleared, so turning off screen-record
			// protection in a later notification leaves it on until resetLiveSecurity runs.
			if(!isSecureScreen() && vo.isScreenRecordDisabled()){
				Logger4.d("GroupLiveFragment","onCopyRightNtf --> setFlags -- FLAG_SECURE --> ");
				getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
			}

		}else{
			contentSecurityView.setText("");
			contentSecurityView.setVisibility(View.GONE);
		}

	}

	private void startContentSecurityNotice(int intervalTime) {

		// The notice starts 300 ms after the call, built on a common scheduler and delivered on
		// the main thread so the view is touched only there; errors in this first step are
		// swallowed.
		StreamDisposable disposable = Observable.just("").delay(300L,
						TimeUnit.MILLISECONDS).subscribeOn(
						ExecutorManager.getCommonScheduler()).observeOn(
						MainSchedulers.mainThread()).subscribe(
						new ValueConsumer<String>() {
							@Override
							public void accept(String s) throws Exception {
								// An interval of 0 scrolls without end; a positive interval runs
								// once, then once more after that many seconds; a negative
								// interval does nothing after the 300 ms delay, so the text stays
								// shown but never scrolls.
								if (intervalTime == 0) { // 持续滚动
									contentSecurityView.runInfinite();
								} else if (intervalTime > 0) { // 滚动一次、间隔秒数后继续滚动

									contentSecurityView.runOnce();

									// The timer fires a single time, so the notice scrolls at most
									// twice per call; a failure in the timer hides the whole
									// notice.
									StreamDisposable delayDisposable = Observable.timer(intervalTime,
													TimeUnit.SECONDS).observeOn(
													MainSchedulers.mainThread()).subscribe(
													new ValueConsumer<Long>() {
														@Override
														public void accept(Long aLong) throws Exception {
															contentSecurityView.runOnce();
														}
													}, new ValueConsumer<Throwable>() {
														@Override
														public void accept(Throwable throwable) throws Exception {
															hideContentSecurityNotice();
														}
													});
									// compositeDisposable is dereferenced here without a null
									// check, which only works because the outer subscription is
									// added below and this callback runs at least 300 ms later,
									// after the bag has been created.
									compositeDisposable.add(delayDisposable);

								}

							}
						}, new ValueConsumer<Throwable>() {
							@Override
							public void accept(Throwable throwable) throws Exception {

							}
						});
		// The bag is created lazily on first use, so every later clear() in
		// hideContentSecurityNotice must check it for null.
		if (compositeDisposable == null) {
			compositeDisposable = new DisposableBag();
		}
		compositeDisposable.add(disposable);

	}

	private void hideContentSecurityNotice() {
		if(contentSecurityView != null){
			if (compositeDisposable != null) {
				// Clearing the bag also cancels any pending second scroll and delayed start, not
				// only the running one, so a notice hidden mid-delay never reappears.
				compositeDisposable.clear();
			}
			if (contentSecurityView.isRunning()) {
				contentSecurityView.stopScroll();
			}
			contentSecurityView.setText("");
			contentSecurityView.setVisibility(View.GONE);
		}
	}

	/**
	 * Undoes everything applyCopyrightProtection may have turned on: watermark, scrolling notice
	 * and FLAG_SECURE; the activity check lets it run after the fragment is detached.
	 */
	private void resetLiveSecurity() {
		securityView.reset();
		hideContentSecurityNotice();
		if(getActivity() != null){
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
		}

	}


	private Callback3<GroupLiveInfoChangedVo> groupLiveInfoObserver;

	private void updateSettleInVisibility(){
		// The settle-in overlay is shown only in the RALNOTOR product and only for groups that are
		// not special.
		boolean isSettled  = ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR && !isSpecialGroup();
		overlayView2.setVisibility(isSettled ? View.VISIBLE:View.GONE);
	}


	private void initLiveViews() {
		// 初始化预览
		previewView = (LivePreviewView) overlayView3.findViewById(R.id.live_preview);
		previewView.adjustForKeyboard(getActivity());
		// groupId is narrowed to int here, so ids beyond the int range wrap around.
		previewView.setPreviewSize((int) groupId, getCurrentUserId());
		previewView.setPreviewListener(previewCallback);

		finishAnimationView = overlayView3.findViewById(R.id.layer_mobile_live_finish);
	 	avatarView = (CircleImageViewV2) overlayView3.findViewById(R.id.lectureAvatar);
		lectureTextView = (TextView) overlayView3.findViewById(R.id.lectureTextView);
		recordTipTextView = (TextView) overlayView3.findViewById(R.id.recordTipTextView);
		finishButton = overlayView3.findViewById(R.id.mobile_live_finish_btn);

		messageContainer = overlayView3.findViewById(R.id.live_base_statistics);
		durationTextView = (TextView) overlayView3.findViewById(R.id.live_time_duration);
		hotValueTextView = (TextView) overlayView3.findViewById(R.id.live_people_count);

		timeCountTextView = (TextView) overlayView3.findViewById(R.id.reward_time_count);
		timeTipTextView = (TextView) overlayView3.findViewById(R.id.live_time_duration_left_tip);
		endTipLayout = overlayView3.findViewById(R.id.live_time_duration_left_layout);

		rewardGiftView = overlayView3.findViewById(R.id.reward_statistics);
		rewardCountTextView = (TextView) overlayView3.findViewById(R.id.reward_count);
		rewardPropsListView = (RecyclerView) overlayView3.findViewById(R.id.props_count_list);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rewardPropsListView.setLayoutManager(linearLayoutManager);
		settleInTipTextView = (TextView) overlayView3.findViewById(R.id.settle_in_tip);
		settleInLayout = (TextView) overlayView3.findViewById(R.id.btn_settle_in);
		settleInLayout.setOnClickListener(this);
		finishAnimationView.setVisibility(View.GONE);
		// Consuming every touch keeps taps on the finish layer from reaching the views beneath it.
		finishAnimationView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		finishButton.setOnClickListener(this);
		// School products relabel the reward counter as a follow count.
		if(ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())){
			TextView rewardTimeCountName = (TextView) overlayView3.findViewById(R.id.reward_time_count_name);
			rewardTimeCountName.setText(R.string.live_reward_follow_count);
		}

	}

	/**
	 * Mode 1 mutes the live controller; any other mode unmutes it. Nothing happens before the
	 * controller exists.
	 */
	public void onLiveModeChanged(int mode) {
		LiveController controller = this.liveController;
		if (controller != null) {
			controller.setMuted(1 == mode);
		}
	}


	/**
	 * When the group is not cached, the member count falls back to 0 and the previous group name
	 * is kept.
	 */
	public void updateGroupActiveInfo() {
		Logger4.d("GroupLiveFragment","updateGroupActiveInfo");
		GroupVo groupVo = ProxyFactory.getInstance().getGroupProxy().findGroup(groupId);
		if(groupVo == null){
			lastIndex = 0;
		}else{
			lastIndex = groupVo.getMemberCount();
			if(!TextUtils.isEmpty(groupVo.getGroupName())){
				groupName = groupVo.getGroupName();
			}

			LiveController liveController = this.liveController;
			if(liveController != null){
				// A notify status of -1 means the group is muted, so the controller is muted to
				// match.
				liveController.setMuted(groupVo.getNotifyStatus() == -1);
			}
		}
		final GroupOpenServiceImpl groupOpenService = (GroupOpenServiceImpl) ServiceLocator2.getInstance().getService(GroupOpenServiceKey.class);
		if (groupOpenService != null) {
			groupOpenService.notifyStreamChanged(groupId, groupName, currentText, lastIndex);
		}
	}


	/**
	 * 界面手动退出
	 */
	private void handleManualBack() {

		// Outside RALNOTOR, or once the live has completed, a back press goes straight to the normal
		// exit path.
		if (ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR && !isLiveCompleted()) {
			GroupVo groupVo = ProxyFactory.getInstance().getGroupProxy().getGroup(groupId);
			// A missing group or a group of type 4 counts as not a school group, which rules out
			// the rating prompt.
			boolean isSchoolGroup = groupVo == null || groupVo.getGroupType() == 4 ? false : true;

			String contentId = DefaultTagRepository.getInstance().getContentId();
			Logger4.d("EvaluateTAG", "manualBack-contentId = " + contentId);
			// The default rating-prompt delay is 15 minutes, 15 * 60 * 1000 = 900000 ms; a
			// configured popBoxTime is in seconds and is converted, for example 600 becomes 600000
			// ms.
			long popBoxTime = 15 * 60 * 1000;
			ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
			if (activityInfo != null && activityInfo.getLiveInfo() != null
					&& activityInfo.getLiveInfo().getSettings() != null) {
				popBoxTime = activityInfo.getLiveInfo().getSettings().getPopBoxTime() * 1000L;
			}

			// The content id cached in the tag repository wins; only when it is empty is it filled
			// from the current activity, which may still be empty.
			if (!TextUtils.isEmpty(contentId)) {
			} else {
				String liveContentId = getActivityContentId();
				contentId = liveContentId;
				DefaultTagRepository.getInstance().setContentId(liveContentId);
			}
			// The rating prompt appears at most once, since the popped flag is set before it is
			// shown, and only after the delay has passed.
			if (GroupServiceImpl.INSTANCE.hasCCRatingPower(Long.valueOf(groupId)) && isSchoolGroup && !TextUtils.isEmpty(contentId)
					&& !DefaultTagRepository.getInstance().isEvaluatePopped() && EvaluateTimer.isExpired(popBoxTime)) { // 评价弹框已弹出标记更新为true
				DefaultTagRepository.getInstance().setEvaluatePopped(true);
				RatingRouter ratingRouter = (RatingRouter) ServiceLocator2.getInstance().getService(RatingRouter.class);
				if (ratingRouter != null) {
					boolean hasCCRatingPower = GroupServiceImpl.INSTANCE.hasCCRatingPower(Long.valueOf(groupId));
					if(hasCCRatingPower){
						showRating(contentId);
					}else{
						clearLiveTips();
					}

				} else {
					clearLiveTips();
				}
			} else {
				clearLiveTips();
			}
		} else {
			handleExitLive();
		}

	}


	/**
	 * 退出直播
	 */
	private void handleExitLive() {
		// A lecturer with an open session must confirm stopping first; otherwise back closes the
		// preview, then the finish layer, and only then leaves the live.
		dismissConfirmDialog();
		if (isCurrentUserLecturer() && HJActionSessionStatus.SESSION_OPENED.equals(HJActionSessionManager.getInstance().getSessionStatus())) {
			showStopLiveDialog();
		} else {
			if (isPreviewReady()) {
				previewView.exitPreview();
			} else if (finishAnimationView.getVisibility() == View.VISIBLE) {
				hideRecordTip();
			} else {
				leaveLive();
			}
		}
	}

	private void showLiveSettings() {
		ContentService content = ServiceLocator2.getInstance().getService(ContentService.class);
		if (content != null) {
			content.show(getActivity(), groupId);
		}
	}


	/**
	 * Returns an empty string unless an activity is in state 1 with live info attached.
	 */
	private String getCurrentContentId() {
		String currentHistoryId = "";
		ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
		if (activityInfo != null && activityInfo.getActivityState() == 1
				&& activityInfo.getLiveInfo() != null) {
			currentHistoryId = activityInfo.getLiveInfo().getContentId();
		}
		Logger4.d("getCurrentContentId","getCurrentContentId : " + currentHistoryId);

		Logger4.d("getCurrentContentId", "getCurrentContentId : " + currentHistoryId);
		return currentHistoryId;

	}

	private String getActivityContentId() {
		String currentHistoryId = "";
		ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
		if (activityInfo != null && activityInfo.getActivityState() == 1
				&& activityInfo.getLiveInfo() != null) {
			currentHistoryId = activityInfo.getLiveInfo().getContentId();
		}
		return currentHistoryId;
	}

	private void handleVrVideoOpen() {
		Logger4.d("GroupLiveFragment","handleVrVideoOpen");
		setVrVideoEnabled(true);
	}

	/**
	 * 主动关闭VR视频
	 */
	private void disableVrVideo() {
		// While the drawer is open the VR video is not turned off.
		if (!drawerOpen) {
			setVrVideoEnabled(false);
		}
	}

	private void useMusicVolumeStream() {
		getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	/**
	 * 申请通话音频焦点；engine_type 为 1 且麦克风未开启时改用媒体音量
	 */
	private void requestAudioFocusForMic() {
		// This only acts while the drawer is open. With engine type 1 and the mic off, only the
		// media volume stream is used; otherwise voice-call focus and communication mode are
		// taken.
		if (drawerOpen) {
			GroupVo groupVo = ProxyFactory.getInstance().getGroupProxy().getGroup(groupId);
			if (groupVo != null && groupVo.getEngine_type() == 1 && micAndHandUpListFragment != null && !micAndHandUpListFragment.isMicEnabled()) {
				getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
			} else {
				AudioManager audioManager = (AudioManager) getHostContext().getSystemService(Context.AUDIO_SERVICE);
				audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN);
				audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			}
		}
	}


	private void syncBoardHistoryStatus() {
		final TGroupBoardHistoryStatusVo historyStatusVo = new TGroupBoardHistoryStatusVo();
		historyStatusVo.setGroupId(String.valueOf(groupId));
		historyStatusVo.setHistoryVideoId(getActivityContentId());
		historyStatusVo.setBoardOpen(boardOpen);

		// The sync runs on the common scheduler and its result is ignored; the subscription is
		// tied to the activity so it is disposed with it.
		StreamDisposable disposable = Observable
				.create(new SubscribeAction<Object>() {
					@Override
					public void subscribe(StreamEmitter<Object> e) throws Exception {
						ChatStateService
								.getInstance()
								.syncBoardHistoryStatus(historyStatusVo);
					}
				})
				.subscribeOn(ExecutorManager.getCommonScheduler())
				.observeOn(MainSchedulers.mainThread())
				.subscribe(new ValueConsumer<Object>() {
					@Override
					public void accept(Object object) throws Exception {

					}
				});
		ActivityDisposableKt.addDisposable(disposable, getActivity());
	}

	/**
	 * 把 liveContainer 放到 linearLayoutB 中展示
	 */
	private void attachLiveViewToContainer() {
		// liveContainer can have only one parent, so it is detached from any other parent before
		// being added; if it already sits in linearLayoutB nothing changes.
		ViewGroup parent = (ViewGroup) liveContainer.getParent();
		if (parent == null) {
			linearLayoutB.removeAllViews();
			linearLayoutB.addView(liveContainer,
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
		} else if (parent != linearLayoutB) {
			// This removes every child of the old parent, not just liveContainer.
			parent.removeAllViews();
			linearLayoutB.removeAllViews();
			linearLayoutB.addView(liveContainer, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}

	}

	private void requestLivePermissions(
			final PermissionListener permissionListener, String... permissions) {
		PermissionItem item = new PermissionItem(permissions);
		item.settingText(getHostContext().getString(R.string.cc_core_permission_setting_text))
				.needGotoSetting(true)
				.deniedMessage(
						getHostContext().getString(R.string.cc_core_permission_record_deny_message))
				.deniedButton(getHostContext().getString(R.string.cc_core_permission_cancel));
		PermissionRequester.getInstance(getActivity()).requestPermission(
				item, new PermissionCallback2() {

					@Override
					public void permissionGranted() {
						permissionListener.permissionGranted();
					}

					@Override
					public void permissionDenied() {
						permissionListener.permissionDenied();
					}
				});
	}


	private void showStopLiveDialog() {
		// While the preview countdown runs, the stop dialog is not offered.
		if(!previewView.isCountingDown()){
			BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
			builder.setContext(getActivity()).setTitle(getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_mobile_live_stop_tip))
					.setItems(getHostContext().getResources().getStringArray(
							com.quavivik.ralnotor.live.R.array.live_moblie_live_stop_confirm))
					.setLineHeight(5).setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {

				@Override
				public void onItemClick(int position) {

					// Only the first item stops the live; any other item just closes the dialog.
					switch (position) {
						case 0:
							previewView.exitPreview();
							break;
					}
				}
			});
			bottomDialog = builder.build();
			bottomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// The reference is dropped on dismiss so that later code sees the dialog as
					// gone.
					bottomDialog = null;
				}
			});
			bottomDialog.show();
		}

	}

	private void loadRecordInfo() {
		StreamDisposable disposable = Observable
				.create(new SubscribeAction<TGroupRecordInfo>() {
					@Override
					public void subscribe(final StreamEmitter<TGroupRecordInfo> e) throws Exception {
						ResultCallback<TGroupRecordInfo> recordInfoCallback = new ResultCallback<TGroupRecordInfo>() {
							@Override
							public void onSuccess(TGroupRecordInfo data) {
								// The emitter check keeps a late server reply from being pushed
								// into a disposed stream.
								if (!e.isDisposed()) {
									e.onNext(data);
									e.onComplete();
								}
							}

							@Override
							public void onFailure(Integer code, String msg) {
								if (!e.isDisposed()) {
									e.onError(new RxException(code, msg));
								}
							}
						};
						// groupId is narrowed to int for this request.
						ProxyFactory.getInstance().getTGroupProxy().getRecordInfo((int) groupId, recordInfoCallback);

					}
				}).subscribeOn(ExecutorManager.getCommonScheduler())
				.observeOn(MainSchedulers.mainThread())
				.subscribe(new ValueConsumer<TGroupRecordInfo>() {
					@Override
					public void accept(TGroupRecordInfo tGroupRecordInfo) throws Exception {
						recordInfo = tGroupRecordInfo;
					}
				}, new ValueConsumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// A failed request clears any earlier record info, so stale data is never
						// kept.
						recordInfo = null;
					}
				}, new CompleteAction() {
							@Override
							public void run() throws Exception {
							}
						}
				);
		ActivityDisposableKt.addDisposable(disposable, getActivity());
	}

	private TGroupRecordInfo recordInfo;

}
