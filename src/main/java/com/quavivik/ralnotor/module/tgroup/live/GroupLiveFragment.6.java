package com.quavivik.ralnotor.module.tgroup.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralnotor.module.group.ActivityInfo;
import com.ralnotor.module.group.Group;
import com.ralnotor.module.group.GroupInfo;
import com.quavivik.ralnotor.api.im.notice.model.NoticeVO;
import com.quavivik.ralnotor.business.logic.object.MediaInfo;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicAndHandUpItemVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicUpVo;
import com.quavivik.ralnotor.live.flow.FlowStatus;
import com.quavivik.ralnotor.live.flow.model.FlowModel;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.live.exception.LiveExceptionView;
import com.quavivik.ralnotor.module.tgroup.live.model.VoiceEvent;
import com.quavivik.ralnotor.module.tgroup.live.presenter.LivePresenter;
import com.quavivik.ralnotor.module.tgroup.live.widget.GroupLiveBannerView;
import com.quavivik.ralnotor.module.tgroup.object.EarthQuakeVo;
import com.quavivik.ralnotor.module.tgroup.ui.ControlFragment;
import com.quavivik.ralnotor.module.tgroup.ui.CoursewareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.RelayVideoFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WidgetFragment;
import com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VoiceDialog;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.ContentSecurityView;
import com.quavivik.ralnotor.widget.SecurityView;
import com.quavivik.ralnotor.widget.SendMsgViewV2;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import app.proto.AccountLoginListener;
import app.proto.AccountStateListener;
import app.proto.ActiveStateObservable;
import app.proto.AlertDialog2;
import app.proto.CancelListener;
import app.proto.ChangeNotifier;
import app.proto.ChangedObservable;
import app.proto.ChatStateService;
import app.proto.ConfirmDialog;
import app.proto.ConnectionInfo;
import app.proto.ConnectionObservable;
import app.proto.ContentPresenter;
import app.proto.CountdownTimer;
import app.proto.DeviceInfo5;
import app.proto.DownloadStateObservable;
import io.reactivex.ObservableEmitter;
import app.proto.EventSubscription;
import app.proto.FinishListener;
import app.proto.FlowObservable;
import app.proto.FlowPermission;
import app.proto.FlowerListener;
import app.proto.GroupChatObservable;
import app.proto.GroupEventListener;
import app.proto.GroupMemberChangeObservable;
import app.proto.GroupOpenService;
import app.proto.GroupOpenServiceKey;
import app.proto.GroupServiceImpl;
import app.proto.GroupUserKickObservable;
import app.proto.GroupVideoManager;
import app.proto.IntValueListener;
import app.proto.InviteObservable;
import app.proto.ListenerRegistry;
import app.proto.LiveController;
import app.proto.LiveEventListener;
import app.proto.LiveViewCallback;
import app.proto.Logger4;
import app.proto.LoginStateHolder;
import app.proto.MediaServiceImpl;
import app.proto.MessageListener;
import app.proto.MicListPresenter;
import app.proto.NoticeDialog;
import app.proto.NoticeObservable;
import app.proto.ObjectObservable;
import app.proto.OnLoadMoreListener2;
import app.proto.OnRefreshListener;
import app.proto.OnToggleListener;
import app.proto.PagedSource;
import app.proto.PlaybackListener;
import app.proto.PrioritizedListener;
import app.proto.ProxyFactory;
import app.proto.ReadyListener;
import app.proto.RetryPolicy;
import app.proto.ScoreObservable;
import app.proto.ScrollListener;
import app.proto.SelectionListener;
import app.proto.SendMsgControl;
import app.proto.ServiceLocator2;
import app.proto.SpeakerObservable;
import app.proto.StatusObservable;
import app.proto.TickListener;
import app.proto.TimerObservable;
import app.proto.UserStateObservable;
import app.proto.VideoStateObservable;
import app.proto.WareActionListener;
import app.proto.WbToolDialog;
import app.proto.WidgetManager;
import app.proto.Callback3;
import app.proto.JsonUtils3;

public class GroupLiveFragment extends AbstractFragment implements IntValueListener, ReadyListener, FlowerListener,
		MicAndHandUpListFragment.MicListListener, TickListener, RetryPolicy, Observer, WareActionListener,
		View.OnClickListener, OnToggleListener, MessageListener, MicListPresenter.Listener, OnLoadMoreListener2,
		WbToolDialog.OnToolChangeListener, PagedSource, LiveViewCallback, PlaybackListener,
		MicAndHandUpFragment.Listener, FinishListener, WidgetFragment.Listener, SelectionListener, OnRefreshListener,
		CoursewareFragment.Listener, ChatFragment.Listener, CancelListener, ScrollListener {

	private ViewGroup containerLayout;

	private View headerView;

	private LiveController liveController;

	private WidgetFragment widgetFragment;

	private GroupVideoManager groupVideoManager;

	private View bottomView;

	private View dividerView;

	private RelayVideoFragment relayVideoFragment;

	private SecurityView securityView;

	private boolean isGroupActive;

	private OrientationEventListener orientationListener;

	private TextView titleTextView;

	private View loadingView;

	private NoticeDialog dataHolder;

	private boolean isInteractive;

	private View maskView;

	private ContentSecurityView contentSecurityView;

	private ControlFragment controlFragment;

	private ObservableEmitter<Object> eventSubject;

	private List<TGroupMicAndHandUpItemVo> micAndHandUpItems;

	private AlertDialog2 infoDialog;

	private MicAndHandUpListFragment micAndHandUpListFragment;

	private EventSubscription subscription;

	private View guideView;

	private MicAndHandUpFragment micAndHandUpFragment;

	private VoiceDialog voiceDialog;

	private Dialog waitingDialog;

	private GroupLiveBannerView bannerView;

	private int defaultIndex;

	private LiveExceptionView exceptionView;

	private SendMsgViewV2 sendMsgView;

	private View liveContentView;

	private LivePresenter livePresenter;

	private View emptyView;

	private Dialog confirmDialog;

	private TextView durationTextView;

	private WidgetManager widgetManager;

	private TextView countTextView;

	private TextView statusTextView;

	private SendMsgControl liveControl;

	private ContentPresenter contentManager;

	private ConfirmDialog loadingDialog;

	private ViewGroup inputContainer;

	private long groupId;

	private TextView tipTextView;

	private LivePreviewView previewView;

	private View floatView = null;

	private final String fragmentTag;

	private boolean isFirstResume;

	private int retryCount;

	private boolean isLiveEnded;

	private boolean isKickedOut;

	private boolean isInvitePending;

	private boolean isMicRequested;

	private Handler uiHandler;

	private AccountLoginListener eventSubscriber;

	private PrioritizedListener accountListener;

	private AccountStateListener accountStateListener;

	boolean isForeground;

	private LiveEventListener liveEventListener;

	private boolean isRewardShown;

	Callback3<TGroupInviteMicNotifyVo> inviteMicObserver;

	Callback3<TGroupInviteVideoNotifyVo> inviteVideoObserver;

	Callback3<LiveOperatorStateVo> operatorStateObserver;

	private void handleStopFlow() {
		// With flow allowed and a network present, the page is handed off to a flow display if
		// still joined to the live; otherwise the media engine is reset.
		if (canShowFlow()) {
			if (DeviceInfo5.hasAnyNetworkConnection(getActivity())) {
				if (isPageFinishing()) {
					stopLivePlayer();
					stopInteraction();
				}
				if (!MediaServiceImpl.INSTANCE.isJoinLive(groupId)) {
					Logger4.d("CREATE_FLOW", "onStop joinLive false");
					MediaServiceImpl.INSTANCE.initialize();
				} else {
					Logger4.d("CREATE_FLOW", "onStop display flow");
					ProxyFactory.getInstance().getFlowService().prepareDisplay();
					displayFlow(groupId);
					// Whether the current user has content up is read before release(), so the mic
					// can be kept up after the media engine is released.
					boolean isUp = false;
					int userId = getCurrentUserId();
					// -1 means there is no current user, so the mic is not kept up.
					if (userId != -1) {
						isUp = contentManager.hasUserContent(userId);
					}
					MediaServiceImpl.INSTANCE.release();
					if (isUp) {
						ProxyFactory.getInstance().getMicService().keepMicUp((int) groupId);
					}
					// Flow notifications are registered only when the activity itself is
					// finishing, not on an ordinary stop.
					if (getActivity().isFinishing()) {
						Logger4.d("CREATE_FLOW", "onStop register flow notify");
						GroupServiceImpl.INSTANCE.enterGroup(groupId);
						ChatStateService.getInstance().setFlowRegistered(true);
					}
				}
			} else {
				MediaServiceImpl.INSTANCE.initialize();
			}
		} else if (isPageFinishing()) {
			Logger4.d("CREATE_FLOW", "onStop prepare finishing, isGroupActive: " + isGroupActive);
			MediaServiceImpl.INSTANCE.initialize();
			GroupServiceImpl.INSTANCE.closeActivity(groupId, (GroupEventListener) null);
			// The flow is destroyed only when the kick came for the group that owns the current
			// flow; the flag is cleared first so a later stop does not repeat it.
			if (isKickedOut && LoginStateHolder.INSTANCE.getFlowGroupId() == groupId) {
				Logger4.d("CREATE_FLOW", "onStop destroy flow");
				isKickedOut = false;
				LoginStateHolder.INSTANCE.destroyFlow();
			}
		}
	}

	/**
	 * Builds a flow model marked PAUSE or LIVE from the chat state, with the live image when
	 * activity info is present.
	 */
	private void displayFlow(long groupIdNew) {
		FlowModel flowModel = new FlowModel();
		flowModel.setGroupId(groupIdNew);
		if (ChatStateService.getInstance().isLivePaused()) {
			flowModel.setStatus(FlowStatus.PAUSE);
		} else {
			flowModel.setStatus(FlowStatus.LIVE);
		}
		ActivityInfo groupInfo = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupIdNew));
		if (groupInfo != null && groupInfo.getLiveInfo() != null) {
			flowModel.setUrl(groupInfo.getLiveInfo().getImageUrl());
		}
		Logger4.d("CREATE_FLOW", "displayFlow status: " + flowModel.getStatus().toString() + "; url: " + flowModel.getUrl());

		LoginStateHolder.INSTANCE.displayFlow(getHostContext(), flowModel);
	}

	/**
	 * The flow may be shown without asking when no permission is required; otherwise it depends on
	 * the grant for the host context.
	 */
	private boolean shouldDisplayFlow() {
		if (!FlowPermission.INSTANCE.isRequired()) {
			return true;
		}
		return FlowPermission.INSTANCE.isGranted(getHostContext());
	}

	@Override
	public void onDestroyView() {
		Logger4.d("GroupLiveFragment", "onDestroy");
		dismissInfoDialog();
		if (micAndHandUpItems != null) {
			micAndHandUpItems.clear();
			micAndHandUpItems = null;
		}
		dismissDialogFragment();
		dismissWaitingDialog();
		dismissRewardDialog();
		unregisterObservers();
		ListenerRegistry.getInstance().removeListener(eventSubscriber);
		ListenerRegistry.getInstance().removePrioritizedListener(accountListener);
		ListenerRegistry.getInstance().removeListener(accountStateListener);
		hideLiveSale();
		dismissExceptionView();
		releaseBannerView();
		hideWbPrompt();
		cancelRestTimer();
		// Clears all pending runnables and messages so none reach views after they are destroyed.
		uiHandler.removeCallbacksAndMessages(null);
		resetLiveSecurity();
		CountdownTimer.INSTANCE.reset();
		// The parent is called last, after every dialog, listener and timer owned here has been
		// released.
		super.onDestroyView();
	}

	private void dismissInfoDialog() {
		// The reference is cleared only when the dialog was showing; a created but hidden dialog
		// is kept.
		if (infoDialog != null && infoDialog.isShowing()) {
			infoDialog.dismiss();
			infoDialog = null;
		}
	}

	public boolean handleKeyDown(int keyCode, KeyEvent event) {
		if (getActivity() != null && !getActivity().isFinishing()) {
			// Only the first press is handled; held-key repeats fall through and return false.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				//判断是否需要拦截back事件
				if (widgetFragment != null && !widgetFragment.isClosed()) {
					widgetFragment.close();
					return true;
				}
				// In landscape, back returns to portrait rather than leaving; during two-way video
				// on the Ali engine the user is asked first.
				if (isLandscape(getScreenOrientation())) {
					if (MediaServiceImpl.INSTANCE.isAliEngine() && ChatStateService.getInstance().isTwoWayVideo()) {
						Logger4.d("GroupLiveFragment", "isAliEngine return");
						new AlertDialog2.AlertBuilder().setNegativeText("否").setPositiveText("是").setPositiveTextColor(com.quavivik.ralnotor.live.R.color.cc_app_color)
								.setMessage("您要结束双向视频吗？").setListener(new AlertDialog2.AlertListener() {

							@Override
							public void onPositiveClick(DialogInterface dialogInterface) {
								GroupLiveFragment.this.stopTwoWayVideo();
								dialogInterface.dismiss();
							}

							@Override
							public void onNegativeClick(DialogInterface dialogInterface) {
								dialogInterface.dismiss();
							}
						}).create(getActivity()).show();
						return true;
					}
					setOrientation(1, true);
					return true;
				} else {
					// The message input may consume back, for example to close its panel, before
					// the page exits.
					if (sendMsgView != null && sendMsgView.onKeyDown(keyCode, event)) {
						return true;
					}
					handleManualBack();
					return true;
				}
			} else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
				// Volume keys are reported but not consumed, so the system still changes the
				// volume.
				livePresenter.onVoiceEvent(new VoiceEvent(65563));
			}
		}
		return false;
	}

	public boolean handleTouchEvent(MotionEvent ev) {
		if (getActivity() != null && !getActivity().isFinishing()) {
			if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
				Rect rect = new Rect();
				inputContainer.getGlobalVisibleRect(rect);
				// A touch above the input area collapses it unless the input has focus; the event
				// is never consumed.
				if (ev.getRawY() < rect.top && !isInputFocused()) {
					collapseInput();
				}
				livePresenter.onVoiceEvent(new VoiceEvent(65563));
			}
		}
		return false;
	}

	@Override
	public void update(final Observable source, final Object arg) {
		// Checked here and again inside the posted runnable, because the page can start finishing
		// between the post and its execution on the UI thread.
		if (isPageFinishing()) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Second check for the same reason: the fragment may have begun finishing while
				// this runnable waited in the UI queue.
				if (isPageFinishing()) {
					return;
				}
				if (source instanceof ObjectObservable) {
					Logger4.d("GroupLiveFragment", "Response media info observer: start");
					MediaInfo info = (MediaInfo) arg;
					if (info != null) {
						Logger4.d("GroupLiveFragment", "Response media info observer: handling");
						handleMediaInfo(info);
					}
				} else if (source instanceof TimerObservable) {
					int userId = 0;
					if (arg == null) {
						return;
					}
					// The argument is expected as two parts joined by an underscore, with the user
					// id second; anything else is ignored.
					String[] params = ((String) arg).split("_");
					if (params.length != 2) {
						return;
					}
					// On a non-numeric id the user id stays 0 and updateUserName is still called
					// with 0.
					try {
						userId = Integer.parseInt(params[1]);
					} catch (NumberFormatException e) {
						Logger4.e(e.getMessage());
					}
					if (micAndHandUpListFragment != null) {
						micAndHandUpListFragment.updateUserName(userId);
					}
				} else if (source instanceof InviteObservable) {
					if (arg instanceof Boolean) {
						isInvitePending = (Boolean) arg;
					}
				} else if (source instanceof ScoreObservable) {
					int scoreType = (Integer) arg;
					onLiveModeChanged(scoreType);
				} else if (source instanceof GroupUserKickObservable) {
					// The cast to Long throws if the argument is null or another type; this branch
					// expects a boxed long group id, unlike the Integer ids used by the other
					// observables.
					long kickedGroupId = (Long) arg;
					Logger4.d("GroupLiveFragment", "接受GroupUserKickObservable通知,是否是当前群:" + (kickedGroupId == groupId));
					if (kickedGroupId == groupId) {
						// Set before finish() so that handleStopFlow, running during teardown,
						// sees the kick and destroys the flow for this group.
						isKickedOut = true;
						if (getActivity() != null) {
							getActivity().finish();
						}
					}
				} else if (source instanceof GroupChatObservable) {
					updateGroupActiveInfo();
					if (liveControl != null) {
						liveControl.setGroupActive(isGroupActive);
						liveControl.setInteractive(isInteractive);
						liveControl.setLecturer(isCurrentUserLecturer());
						liveControl.refresh();
					}
					updateSettleInVisibility();
					GroupOpenService openService = (GroupOpenService) ServiceLocator2.getInstance().getService(GroupOpenServiceKey.class);
					if (openService != null) {
						openService.refreshGroup(groupId);
					}
				} else if (source instanceof ActiveStateObservable) {
					int changedGroupId = (Integer) arg;
					if (changedGroupId == groupId) {
						if (liveControl != null) {
							liveControl.setGroupActive(isGroupActive);
							liveControl.setInteractive(isInteractive);
							liveControl.setLecturer(isCurrentUserLecturer());
							liveControl.refresh();
						}
						updateSettleInVisibility();
					}
				} else if (source instanceof StatusObservable) {
					int changedGroupId = (Integer) arg;
					if (changedGroupId == groupId) {
						if (liveControl != null) {
							liveControl.setGroupActive(isGroupActive);
							liveControl.setInteractive(isInteractive);
							liveControl.setLecturer(isCurrentUserLecturer());
							liveControl.refresh();
						}
					}
				} else if (source instanceof FlowObservable) {
					int changedGroupId = (Integer) arg;
					if (changedGroupId == groupId) {
						if (liveControl != null) {
							liveControl.setGroupActive(isGroupActive);
							liveControl.setInteractive(isInteractive);
							liveControl.setLecturer(isCurrentUserLecturer());
							liveControl.refresh();
						}
						updateSettleInVisibility();
					}
				} else if (source instanceof UserStateObservable) {
					int changedGroupId = (Integer) arg;
					if (changedGroupId == groupId) {
						if (liveControl != null) {
							liveControl.setGroupActive(isGroupActive);
							liveControl.setInteractive(isInteractive);
							liveControl.setLecturer(isCurrentUserLecturer());
							liveControl.refresh();
						}
						updateEngineType();
					}
				} else if (source instanceof ChangeNotifier) {
					int changedGroupId = (Integer) arg;
					if (changedGroupId == groupId && liveControl != null) {
						liveControl.setGroupActive(isGroupActive);
						liveControl.setInteractive(isInteractive);
						liveControl.setLecturer(isCurrentUserLecturer());
						liveControl.refresh();
					}
				} else if (source instanceof GroupMemberChangeObservable) {
					GroupOpenService openService = (GroupOpenService) ServiceLocator2.getInstance().getService(GroupOpenServiceKey.class);
					if (openService != null) {
						int changedGroupId = (Integer) arg;
						if (changedGroupId == groupId) {
							openService.refreshMembers(groupId);
						}
					}
				} else if (source instanceof VideoStateObservable) {
					if (liveControl != null) {
						if (arg != null) {
							liveControl.setVideoEnabled((Boolean) arg);
						} else {
							liveControl.setVideoEnabled(false);
						}
					}
				} else if (source instanceof ChangedObservable) {
					// When the live is paused while mic interaction exists, interaction is paused
					// once, guarded by its flag, and the live is resumed.
					if (ChatStateService.getInstance().isLivePaused() && micAndHandUpListFragment != null && micAndHandUpListFragment.hasInteraction()) {
						if (!ChatStateService.getInstance().isInteractionPaused()) {
							MediaServiceImpl.INSTANCE.getInteractionEngine().pause();
							ChatStateService.getInstance().setInteractionPaused(true);
						}
						ProxyFactory.getInstance().getLiveService().resumeLive();
					}
				} else if (source instanceof NoticeObservable) {

					int state = 0;
					GroupInfo info = null;
					Group group = GroupServiceImpl.INSTANCE.getGroup(Long.valueOf(groupId));
					if (group != null) {
						state = group.activityState();
						info = group.getInfo();
					}

					NoticeVO vo = (NoticeVO) arg;
					// Notices are handled only for this group and only when its modality is 2.
					if (vo != null && vo.getGroupId() == groupId && info != null && info.getModality() == 2) {
						handleNotice(state, vo);
					}
				} else if (source instanceof SpeakerObservable) {
					long changedGroupId = (Long) arg;
					if (changedGroupId == groupId) {

						// The countdown is reset before chatReady and the notice request, so they
						// start from a cleared timer.
						CountdownTimer.INSTANCE.reset();

						chatReady();

						int state = 0;
						Group group = GroupServiceImpl.INSTANCE.getGroup(Long.valueOf(groupId));
						if (group != null) {
							state = (int) group.activityState();
						}
						requestNotice(state, true);
					}
				} else if (source instanceof ConnectionObservable) {
					if (arg instanceof ConnectionInfo) {
						ConnectionInfo vo = (ConnectionInfo) arg;
						// A missing socket address, or one with no resolved address, is treated as
						// no network.
						boolean noNetwork = (vo.getSocketAddress() == null || vo.getSocketAddress().getAddress() == null);
						if (noNetwork) {
							if (exceptionView != null && getLiveState() == 1) {
								exceptionView.setConnectBrokenView();
							}
						}
					}
				} else if (source instanceof DownloadStateObservable && ((DownloadStateObservable) source).getMessageType() == 20) {
					EarthQuakeVo earthQuakeModel = JsonUtils3.fromJsonClass((String) arg, EarthQuakeVo.class);
					// Checked again after JSON parsing, just before any dialog is created.
					if (isPageFinishing()) {
						return;
					}

					// Any earlier notice dialog is dismissed first, so only one is shown at a
					// time.
					if (dataHolder != null && dataHolder.isShowing()) {
						dataHolder.dismiss();
						dataHolder = null;
					}

					if (earthQuakeModel != null) {
						NoticeDialog.Builder noticeBuilder = new NoticeDialog.Builder();
						dataHolder = noticeBuilder.setTitle(earthQuakeModel.getTitle())
								.setPublisher(earthQuakeModel.getPublisher()).
										setDate(earthQuakeModel.getDate())
								.setContent(earthQuakeModel.getContent()).create(getActivity());
						// The dialog is adapted for landscape before show() so it opens already
						// laid out.
						if (isLandscape(getScreenOrientation())) {
							dataHolder.adaptLandscape();
						}
						dataHolder.show();
					}
				}
			}
		});
	}

	@Override
	public void onUserListUpdated(final int type, final List<TGroupMicAndHandUpItemVo> micQuequeList, final List<TGroupMicUpVo> micUpperList) {
		// The list is forwarded to the UI thread only while the fragment and activity are alive;
		// otherwise the update is dropped.
		if (micAndHandUpFragment != null && getActivity() != null && !getActivity().isFinishing()) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					micAndHandUpFragment.onMicAndHandUpList(type, micQuequeList, micUpperList);
				}
			});
		}
	}

	@Override
	public void onSpeakerSelected(int index) {
		// The previous selection is reset before the new index is stored and pushed to the
		// control.
		resetSpeakerSelection();
		defaultIndex = index;
		if (liveControl != null) {
			liveControl.setSelectedIndex(index);
		}
	}

	@Override
	public void onValueChanged(int relatedId) {
		showAddIntoGroupDialog(relatedId);
	}

	@Override
	public void onReady() {
		handleManualBack();
	}

	@Override
	public void onAction() {
		if (sendMsgView != null) {
			sendMsgView.hidePanelAndKeyboard();
		}
		if (liveController != null) {
			liveController.hidePanel();
		}
	}

	@Override
	public void onCountSelected(int index) {
		ProxyFactory.getInstance().getCountService().select(index, 1);
	}

	@Override
	public void onTick2() {
		if (controlFragment != null) {
			controlFragment.refreshState();
		}
	}

	@Override
	public boolean canRetry() {
		// Retry is allowed only while the whiteboard or the relayed video is visible.
		return isWhiteboardVisible() || isRelayVideoVisible();
	}

	@Override
	public void onOrientationRequested(int orientation) {
		Logger4.d("GroupLiveFragment", "orientate:" + orientation);
		// -1 is passed on with false as the second argument; every other orientation is passed
		// with true.
		setOrientation(orientation, orientation != -1);
	}
}
