package com.quavivik.ralnotor.module.tgroup.live;

import android.app.Dialog;
import android.media.AudioManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.TextWatcher;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralnotor.module.group.ActivityInfo;
import com.quavivik.ralnotor.business.logic.object.FlowInfo;
import com.quavivik.ralnotor.business.logic.object.MediaInfo;
import com.quavivik.ralnotor.business.message.vo.AtElement;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRemainTimeVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupStopLiveExtraInfo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.RatingTagVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.live.exception.LiveExceptionView;
import com.quavivik.ralnotor.module.tgroup.live.presenter.LivePresenter;
import com.quavivik.ralnotor.module.tgroup.live.widget.GroupLiveBannerView;
import com.quavivik.ralnotor.module.tgroup.ui.AnswerFragment;
import com.quavivik.ralnotor.module.tgroup.ui.ControlFragment;
import com.quavivik.ralnotor.module.tgroup.ui.CoursewareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.RelayVideoFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WidgetFragment;
import com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VoiceDialog;
import com.quavivik.ralnotor.sale.ui.LiveSaleView;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.quavivik.ralnotor.widget.ContentSecurityView;
import com.quavivik.ralnotor.widget.DrawTextEditView;
import com.quavivik.ralnotor.widget.SendMsgViewV2;
import java.util.Map;
import java.util.Observer;
import app.proto.AccountManager;
import app.proto.ActivityInfoListener;
import app.proto.ActivityInfoManager;
import app.proto.CameraPresenter;
import app.proto.CameraView;
import app.proto.ChatEventListener;
import app.proto.ContentListener;
import app.proto.DataObserver;
import app.proto.DialogCallback;
import app.proto.DialogUtils;
import app.proto.DisposableHolder;
import app.proto.EventSubject;
import app.proto.FlowManager;
import app.proto.GroupFlowCallback;
import app.proto.GroupNavigator;
import app.proto.HandUpView;
import app.proto.InviteView;
import app.proto.KeyEventHandler;
import app.proto.LiveActionHandler;
import app.proto.LiveAudioManager;
import app.proto.LiveConfig;
import app.proto.LiveEventCallback;
import app.proto.LiveFloatHelper;
import app.proto.LiveInfoNotifier;
import app.proto.LiveInfoService;
import app.proto.LiveMenu;
import app.proto.LiveReadyInfo;
import app.proto.LiveReadyListener;
import app.proto.LiveStateView;
import app.proto.LiveView;
import app.proto.Logger;
import app.proto.MediaEngine;
import app.proto.MediaPresenter;
import app.proto.MediaUserView;
import app.proto.MediaView;
import app.proto.MessageActionListener;
import app.proto.MicPresenter;
import app.proto.MicView;
import app.proto.ModuleServices;
import app.proto.NetworkMonitor;
import app.proto.NetworkStateObserver;
import app.proto.NetworkUtils;
import app.proto.RemainTimeView;
import app.proto.ScreenShareView;
import app.proto.ServiceCallback;
import app.proto.ServiceManager;
import app.proto.StartupTracker;
import app.proto.ToastUtils;
import app.proto.TouchEventHandler;
import app.proto.WareView;
import app.proto.WidgetView;

/**
 * 直播教室，内有直播和IM两个功能
 *
 */
public class GroupLiveFragment extends AbstractFragment implements GroupFlowCallback, LiveView, MediaView,
        MicAndHandUpListFragment.Listener, MediaUserView, MicView, Observer, CameraView, View.OnClickListener,
        HandUpView, MessageActionListener, LiveActionHandler.Listener, WareView, LiveMenu.Listener,
        KeyEventHandler, TouchEventHandler, LiveStateView, MicAndHandUpFragment.Listener, WidgetView,
        WidgetFragment.Listener, ContentListener, ScreenShareView, CoursewareFragment.Listener,
        ChatFragment.Listener, RemainTimeView, InviteView {

    private static final int TIMEOUT_SECONDS = 30;
    private int categoryId;
    private BottomItemDialog bottomDialog;
    private View coverView;
    private String liveId;
    private DrawTextEditView drawTextEdit;
    private LinearLayout bottomLayout;
    private VoiceDialog voiceDialog;
    private WidgetFragment widgetFragment;
    private CameraPresenter cameraPresenter;
    private View maskView;
    private View bottomBarView;
    private RelayVideoFragment relayVideoFragment;
    private boolean liveStarted;
    private boolean pendingMicStart;
    private OrientationEventListener orientationListener;
    private Dialog kickDialog;
    private TGroupStopLiveExtraInfo stopLiveExtraInfo;
    private boolean evaluateShown;
    private View headerView;
    private String groupName;
    private int messageDomain;
    private boolean liveReady;
    private View handOrMicView;
    private ContentSecurityView contentSecurityView;
    private TextView recordStatusView;
    private ControlFragment controlFragment;
    private TextWatcher textWatcher;
    private int chatSourceId;
    private EventSubject<Object> eventSubject;
    private DialogFragment dialogFragment;
    private MicAndHandUpListFragment micAndHandUpListFragment;
    private boolean configEnabled;
    private DisposableHolder timerDisposable;
    private String liveTopicName;
    private MicAndHandUpFragment micAndHandUpFragment;
    private VoiceDialog micVoiceDialog;
    private View controlLayer;
    private LinearLayout toolLayout;
    private AnswerFragment answerFragment;
    private Dialog headsetDialog;
    private GroupLiveBannerView bannerView;
    private LinearLayout videoLayout;
    private View pauseHintView;
    private LiveSaleView liveSaleView;
    private int selectedIndex;
    private ImageView handUpLogo;
    private LiveExceptionView exceptionView;
    private LinearLayout videoContainer;
    private SendMsgViewV2 sendMsgView;
    private View loadingView;
    private LivePresenter livePresenter;
    private int lastIndex;
    private View emptyView;
    private Dialog confirmDialog;
    private ChatFragment chatFragment;
    private TextView titleView;
    private View contentView;
    private MicPresenter micPresenter;
    private LiveFloatHelper floatHelper;
    private MediaPresenter mediaPresenter;
    private ViewGroup fragmentContainer;
    private long groupId;
    private LivePreviewView previewView;
    private View rootView = null;
    private final String logTag;
    private boolean micRequested;
    private boolean destroyed;
    private boolean needSwitchActive;
    private boolean notifyStart;
    private Map<String, WareFragment> wareFragments;
    private int retryTimes;
    private boolean activated;
    private boolean pendingAutoOpen;
    private DisposableHolder liveDisposable;
    private boolean ownsFlow;
    private boolean saleEnabled;
    boolean resumed;
    private Runnable pendingTask;
    private LiveEventCallback liveEventCallback;
    private DataObserver<FlowInfo> flowInfoObserver;
    private DataObserver<TGroupRemainTimeVo> remainTimeObserver;
    DataObserver<TGroupInviteMicNotifyVo> inviteMicObserver;
    DataObserver<TGroupInviteVideoNotifyVo> inviteVideoObserver;
    DataObserver<LiveOperatorStateVo> operatorStateObserver;
    private NetworkStateObserver networkObserver;

    /**
     * Dispatches a chat message action. A null message is ignored. Action 6 ends with a toast
     * instead of a quote when audio is busy.
     */
    @Override
    public void onMessageAction(MessageVo message, int action) {
        if (message == null) {
            return;
        }
        switch (action) {
            case 1:
                // The group switch and reload happen only if the group loads and the page is still
                // open. A failed load is ignored.
                ServiceManager.getInstance().getGroupService().getGroupInfo(message.getSubjectId(), new ServiceCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        onGroupLoaded((GroupVo) result);
                    }

                    public void onGroupLoaded(GroupVo vo) {
                        if (vo == null) {
                            return;
                        }
                        if (GroupLiveFragment.this.isPageClosed()) {
                            return;
                        }
                        GroupLiveFragment.this.switchGroup(message.getSubjectId());
                        GroupLiveFragment.this.reloadLive();
                    }

                    @Override
                    public void onFailure(Integer code, String errorMsg) {}
                });
                break;
            case 2:
                GroupNavigator.openGroupInfo(getActivity(), (int) message.getSubjectId(), groupName);
                break;
            case 3:
                // The user card's second argument depends on whether the live has started.
                showUserCard((int) message.getFromId(), !liveStarted ? 4 : 1);
                break;
            case 4:
                {
                    // Mentioning is skipped for oneself, when logged out, for non-members, or
                    // without permission 102. Without user info nothing is inserted.
                    int userId = (int) message.getFromId();
                    if (userId == AccountManager.getInstance().getUserId()) {
                        return;
                    }
                    if (!AccountManager.getInstance().isLoggedIn()) {
                        return;
                    }
                    if (!isGroupMember()) {
                        return;
                    }
                    if (!ActivityInfoManager.INSTANCE.hasPermission(Long.valueOf(groupId), 102)) {
                        return;
                    }
                    String groupNickName = ServiceManager.getInstance().getGroupNickService().getGroupNickName(groupId, userId);
                    UserInfoVo userInfo = ServiceManager.getInstance().getUserService().getUserInfo(userId);
                    if (userInfo != null) {
                        AtElement element = new AtElement();
                        element.setUserId(userId);
                        element.setUserName(userInfo.getUserName());
                        element.setNickName(userInfo.getNickName());
                        element.setgNickName(groupNickName);
                        sendMsgView.addAtToEditText(element, 2);
                    }
                    break;
                }
            case 5:
                showMessageDetail();
                break;
            case 6:
                // replying is blocked while an audio message is playing or being listened to
                if (!LiveAudioManager.getInstance().isAudioPlaying() && !LiveAudioManager.getInstance().isAudioListening()) {
                    ChatFragment chat = this.chatFragment;
                    if (chat != null) {
                        chat.quoteMessage(message, true);
                    }
                    break;
                }
                ToastUtils.makeText(getHostContext(), getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_live_stop_listen_audio), 0).show();
                return;
            default:
                break;
        }
    }

    /**
     * Called once media info is ready. Hides loading and marks audio live for this group. The
     * video, camera, mic and child-fragment setup below runs only while the fragment is activated.
     */
    private void readyMediaInfo(MediaInfo info) {
        Logger.d("GroupLiveFragment", "readyMediaInfo");
        hideLoading();
        LiveAudioManager.getInstance().setLiveActive(true, groupId);
        ActivityInfo activityInfo = ActivityInfoManager.INSTANCE.getActivityInfo(Long.valueOf(groupId));
        // The volume stream and connection state are touched only once the engine is ready. A null
        // address is taken as a successful connection.
        if (MediaEngine.INSTANCE.isReady()) {
            if (getActivity() != null) {
                getActivity().setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
            }
            if (info.getAddress() == null) {
                this.exceptionView.setConnectionSuccess();
            }
        }
        // Courseware is available only when the activity info names a whiteboard or PPT user,
        // meaning that id is non-zero.
        setWareAvailable(activityInfo != null && activityInfo.getUserIds() != null
                && (activityInfo.getUserIds().getWhiteBoard() != 0 || activityInfo.getUserIds().getPpt() != 0));
        if (activated) {
            // Video views are added only when the container is empty, so repeated ready events do
            // not add duplicate views.
            if (videoContainer.getChildCount() == 0) {
                addVideoViews();
            }
            showVideoLoading(false);
            Logger.d("Optimize", "request group camera info...");
            // Camera info is requested with the video flag set for a lecturer or when a video user
            // id is non-zero.
            cameraPresenter.requestCameraInfo((int) groupId, isLecturer() || activityInfo != null && activityInfo.getUserIds() != null && activityInfo.getUserIds().getVideo() != 0);
            micPresenter.requestMicInfo((int) groupId);
            LiveReadyInfo readyInfo = new LiveReadyInfo();
            readyInfo.setLecturer(isLecturer());
            readyInfo.setMediaInfo(info);
            // The activity info is read again here rather than reused, so listeners get the
            // current value.
            readyInfo.setActivityInfo(ActivityInfoManager.INSTANCE.getActivityInfo(Long.valueOf(groupId)));
            // Every child fragment that implements LiveReadyListener is told the live is ready.
            for (Fragment fragment : getChildFragmentManager().getFragments()) {
                if (fragment instanceof LiveReadyListener) {
                    ((LiveReadyListener) fragment).onLiveReady(readyInfo);
                }
            }
            // A mic start requested before the live was ready is carried out now.
            startPendingMic();
            updateHandOrMicView(canShowHandOrMic() && !isLecturer() && !isOnMic());
            ControlFragment control = this.controlFragment;
            if (control != null) {
                control.setControlEnabled(true);
            }
            LiveExceptionView exception = this.exceptionView;
            if (exception != null) {
                exception.setRefreshViewEnable(true);
            }
            // The flag is cleared before autoOpen so the auto-open happens only once per pending
            // request.
            if (pendingAutoOpen) {
                pendingAutoOpen = false;
                autoOpen(true);
            }
        }
    }

    /**
     * Runs at most once per request: the flag is cleared even when the mic fragment is null, so a
     * late fragment does not start the mic.
     */
    private void startPendingMic() {
        if (pendingMicStart) {
            MicAndHandUpFragment micFragment = this.micAndHandUpFragment;
            if (micFragment != null) {
                micFragment.startMic();
            }
            pendingMicStart = false;
        }
    }

    /**
     * Order of checks: network, then login (which opens login and stops here), then membership.
     * Members without a wired headset must confirm first; non-members apply for the mic instead.
     */
    public void onMic(int source) {
        Logger.d("GroupLiveFragment", "onMic");
        if (!NetworkUtils.isConnected(getActivity())) {
            ToastUtils.makeTextRes(getHostContext(), com.quavivik.ralnotor.live.R.string.live_load_net_error, 1).show();
            return;
        }
        if (!AccountManager.getInstance().isLoggedIn()) {
            AccountManager.getInstance().login(getActivity(), false, null);
            return;
        }
        if (isGroupMember()) {
            if (!((AudioManager) getHostContext().getSystemService("audio")).isWiredHeadsetOn()) {
                showHeadsetConfirm();
            } else {
                startLiveByMyself();
            }
        } else {
            applyMic(source);
        }
        // The click is tracked on every path that passes the network and login checks.
        trackEvent("click_tg_chat_plus_onmic", new Object[][]{{"groupid", Long.valueOf(groupId)}});
    }

    /**
     * Hiding covers every ware. Showing skips closed ones, so a closed ware never reappears.
     */
    private void hideWares() {
        for (Map.Entry<String, WareFragment> entry : wareFragments.entrySet()) {
            entry.getValue().getWareView().setVisibility(View.GONE);
        }
    }

    private void showWares() {
        for (Map.Entry<String, WareFragment> entry : wareFragments.entrySet()) {
            WareFragment ware = entry.getValue();
            if (!ware.isClosed()) {
                ware.getWareView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The hand-up logo shows only when the list fragment exists and has at least one raised hand.
     */
    private void updateHandUpLogo() {
        MicAndHandUpListFragment micList = this.micAndHandUpListFragment;
        boolean hasHandUp = micList != null && micList.getHandUpCount() > 0;
        handUpLogo.setVisibility(hasHandUp ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads the group id and flags from the host activity's intent; the group id is -1 when the
     * extra is missing. Does nothing if the activity is gone or finishing.
     */
    private void initFromIntent() {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The media engine is made inactive until the new group's live becomes active.
            MediaEngine.INSTANCE.setActive(false);
            liveTopicName = "";
            groupId = getActivity().getIntent().getLongExtra("extra_subject_id", -1L);
            needSwitchActive = getActivity().getIntent().getBooleanExtra("extra_need_switch_active", false);
            notifyStart = getActivity().getIntent().getBooleanExtra("extra_notify_start", false);
            LiveAudioManager.getInstance().setGroupId(groupId);
            livePresenter.setGroupId(groupId);
            configEnabled = isEnabledFor(LiveConfig.getInstance().getConfigValue());
            previewView.init((int) groupId, getLiveRole());
            Logger.d("GROUP_OPEN_FLOW", "flowGroupId: " + FlowManager.INSTANCE.getFlowGroupId() + "; mSubjectId: " + groupId);
            // Startup tracking restarts only when the running flow belongs to a different group,
            // so reopening the same group keeps its timing.
            if (FlowManager.INSTANCE.getFlowGroupId() != groupId) {
                StartupTracker.reset();
                StartupTracker.begin("live");
            }
            liveStarted = false;
            liveReady = false;
            micRequested = false;
            categoryId = MessageVo.CATEGORY.GroupChat.getValue();
            messageDomain = MessageVo.DOMAIN.Group.getValue();
            refreshControlState();
            // The rated flag is reset for each group opened.
            LiveConfig.getInstance().setRated(false);
            loadRatingTags();
            // The sale view is created once and reused. Its listener is replaced each time, so
            // only the current group id's callback is active.
            if (!isSaleHidden()) {
                if (liveSaleView == null) {
                    liveSaleView = new LiveSaleView(getActivity(), 0);
                }
                liveSaleView.setGroupId((int) groupId);
                liveSaleView.setOnLiveSaleInfoListener(new LiveSaleView.OnLiveSaleInfoListener() {
                    @Override
                    public void onLiveSaleInfo(boolean hasSaleInfo) {
                        GroupLiveFragment.this.updateSaleView(hasSaleInfo);
                        // Whether the sale info exists is always applied to the view, but the
                        // entry is shown only when sale is enabled.
                        if (GroupLiveFragment.this.saleEnabled) {
                            GroupLiveFragment.this.showSaleEntry(hasSaleInfo);
                        }
                    }
                });
            }
        }
    }

    /**
     * Tags are fetched only when none are cached, so this is a single load per process while the
     * cache holds. Null or a failure stores null, so the next call retries.
     */
    private void loadRatingTags() {
        if (LiveConfig.getInstance().getRatingTags() == null || LiveConfig.getInstance().getRatingTags().size() < 1) {
            ServiceManager.getInstance().getRatingService().loadRatingTags(new ServiceCallback() {
                @Override
                public void onSuccess(Object result) {
                    onTagsLoaded((RatingTagVo) result);
                }

                public void onTagsLoaded(RatingTagVo vo) {
                    if (vo != null) {
                        LiveConfig.getInstance().setRatingTags(vo.getData());
                    } else {
                        LiveConfig.getInstance().setRatingTags(null);
                        Logger.d("EvaluateTAG", "evaluate tag is null...");
                    }
                }

                @Override
                public void onFailure(Integer code, String errorMsg) {
                    LiveConfig.getInstance().setRatingTags(null);
                    Logger.d("EvaluateTAG", "get evaluate tag error...");
                }
            });
        }
    }

    /**
     * The topic and live id are updated only when the activity info carries live info. The
     * notifier gets the group name, topic and chat source.
     */
    private void refreshActivityInfo() {
        refreshControlState();
        ActivityInfo activityInfo = ActivityInfoManager.INSTANCE.getActivityInfo(Long.valueOf(groupId));
        if (activityInfo != null) {
            if (activityInfo.getLiveInfo() != null) {
                liveTopicName = activityInfo.getLiveInfo().getName();
                liveId = activityInfo.getLiveInfo().getContentId();
                ControlFragment control = this.controlFragment;
                if (control != null) {
                    control.setLiveTopic(liveTopicName);
                }
                Logger.d("GroupLiveFragment", "live topic name:" + liveTopicName);
                updatePauseHint();
                LiveInfoNotifier notifier = (LiveInfoNotifier) ModuleServices.getInstance().getService(LiveInfoService.class);
                if (notifier != null) {
                    notifier.notifyLiveInfo(groupId, groupName, liveTopicName, chatSourceId);
                }
            }
            // A lecturer always gets the control fragment, whether or not live info is present.
            if (isLecturer()) {
                showOrHideControlFragment(1);
            }
            MicAndHandUpListFragment micList = this.micAndHandUpListFragment;
            if (micList != null) {
                micList.setAllowVoice(activityInfo.getAllowVoice());
            }
        }
    }

    private void updatePauseHint() {
        ActivityInfo activityInfo = ActivityInfoManager.INSTANCE.getActivityInfo(Long.valueOf(groupId));
        // With no activity or live info the live is treated as not paused, so the hint stays
        // hidden.
        boolean paused = activityInfo != null && activityInfo.getLiveInfo() != null ? activityInfo.getLiveInfo().getPaused() : false;
        pauseHintView.setVisibility(!paused ? View.GONE : View.VISIBLE);
    }

    private void setFloatHidden(boolean hidden) {
        LiveFloatHelper helper = this.floatHelper;
        if (helper != null) {
            helper.setHidden(hidden);
        }
    }

    private boolean isGroupMember() {
        return ServiceManager.getInstance().getMemberService().isMember(groupId);
    }

    /**
     * Any earlier headset dialog is dismissed first, so at most one is shown at a time.
     */
    private void showHeadsetConfirm() {
        dismissHeadsetDialog();
        headsetDialog = DialogUtils.showConfirmDialog(getActivity(), getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_headset_for_mic_confirm),
                getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_mic_continue),
                getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_negative_cancel), new DialogCallback() {
            @Override
            public void onConfirm() {
                GroupLiveFragment.this.startLiveByMyself();
                GroupLiveFragment.this.trackEvent("click_mictestalert_continue", (Object[][]) null);
            }

            @Override
            public void onCancel() {
                GroupLiveFragment.this.dismissHeadsetDialog();
            }
        });
        trackEvent("mictest_alert_showup", (Object[][]) null);
    }

    /**
     * pendingMicStart is set before the mic is requested, so readyMediaInfo starts the mic if the
     * live becomes ready afterwards.
     */
    private void startLiveByMyself() {
        Logger.d("GroupLiveFragment", "startLiveByMyself");
        pendingMicStart = true;
        MicAndHandUpFragment micFragment = this.micAndHandUpFragment;
        if (micFragment != null) {
            micFragment.setMicPending(true);
        }
        requestMic();
    }

    /**
     * Both branches pass the active state to the chat fragment. Only deactivation also refreshes
     * the control state, and the floating view is hidden then.
     */
    private void updateUIByActivateStatus(boolean active) {
        Logger.d("GroupLiveFragment", "updateUIByActivateStatus:" + active);
        if (active) {
            showActiveViews();
            ChatFragment chat = this.chatFragment;
            if (chat != null) {
                chat.setLiveActive(active);
            }
            setFloatHidden(false);
            setPreviewVisible(isPreviewVisible());
        } else {
            hideActiveViews();
            refreshControlState();
            ChatFragment chat = this.chatFragment;
            if (chat != null) {
                chat.setLiveActive(active);
            }
            setFloatHidden(true);
        }
    }

    /**
     * The control fragment is reset first, then gets either the live topic or the generic in-live
     * text.
     */
    private void updateUIByLiveStatus(boolean live) {
        Logger.d("GroupLiveFragment", "updateUIByLiveStatus:" + live);
        ControlFragment control = this.controlFragment;
        if (control != null) {
            control.reset();
        }
        if (live) {
            ControlFragment liveControl = this.controlFragment;
            if (liveControl != null) {
                liveControl.setLiveTopic(liveTopicName);
            }
        } else {
            ControlFragment liveControl = this.controlFragment;
            if (liveControl != null) {
                liveControl.setLiveTopic(getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_group_in_live));
            }
        }
    }

    /**
     * Only the fragment that created the flow (ownsFlow) may release the media engine; a fragment
     * that merely joined another group's flow leaves both engine and flow alive.
     */
    private void groupDestroy() {
        MediaEngine.INSTANCE.setActive(false);
        ActivityInfoManager.INSTANCE.setListener(groupId, (ActivityInfoListener) null);
        // No flow remains for this group but this fragment owned one, so only the engine is
        // released; there is no flow left to destroy.
        if (!FlowManager.INSTANCE.hasFlow(groupId) && ownsFlow) {
            Logger.d("CREATE_FLOW", "groupDestroy has no Flow");
            MediaEngine.INSTANCE.release();
        } else if (ownsFlow && FlowManager.INSTANCE.getFlowGroupId() == groupId) {
            Logger.d("CREATE_FLOW", "groupDestroy destroy flow");
            MediaEngine.INSTANCE.release();
            FlowManager.INSTANCE.destroyFlow();
        } else {
            Logger.d("CREATE_FLOW", "groupDestroy no need destroy flow");
        }
    }

    /**
     * Idempotent: the destroyed flag makes a second call a no-op, so this can be reached from more
     * than one teardown path without detaching or disposing twice.
     */
    public void destroyBody() {
        if (destroyed) {
            return;
        }
        Logger.d("GroupLiveFragment", "destroy body method");
        // Set before any teardown so that re-entrant calls made during cleanup return at once.
        destroyed = true;
        LiveAudioManager.getInstance().setLiveActive(false, groupId);
        dismissHeadsetDialog();
        dismissDialogs();
        cancelTimers();
        LiveFloatHelper helper = this.floatHelper;
        if (helper != null) {
            helper.stop();
            this.floatHelper.release();
            this.floatHelper = null;
        }
        LivePresenter presenter = livePresenter;
        if (presenter != null) {
            presenter.detachView(this);
        }
        MediaPresenter media = mediaPresenter;
        if (media != null) {
            media.detachView(this);
        }
        CameraPresenter camera = cameraPresenter;
        if (camera != null) {
            camera.detachView(this);
        }
        MicPresenter mic = this.micPresenter;
        if (mic != null) {
            mic.detachView(this);
        }
        // dispose() is called before clear() so that pending subscriptions are cancelled before
        // the holder drops its references.
        DisposableHolder disposable = this.liveDisposable;
        if (disposable != null) {
            disposable.dispose();
            this.liveDisposable.clear();
        }
        LiveAudioManager.getInstance().reset();
        NetworkMonitor.getInstance().unregister(networkObserver);
        DrawTextEditView view = drawTextEdit;
        if (view != null) {
            view.removeTextChangedListener(textWatcher);
            drawTextEdit.setOnEditorActionListener(null);
            drawTextEdit.setSendClickListener(null);
            drawTextEdit.setShowingListener(null);
        }
        OrientationEventListener listener = orientationListener;
        if (listener != null) {
            listener.disable();
        }
        LinearLayout layout = this.bottomLayout;
        if (layout != null) {
            // Removes a task posted on this view so it cannot run against a torn-down fragment;
            // pendingTask may be null.
            layout.removeCallbacks(pendingTask);
        }
        // This removes every observer of the shared live observable, including ones not registered
        // by this fragment.
        ServiceManager.getInstance().getLiveService().getObservable().deleteObservers();
        // Child fragment references are cleared last, after presenters and listeners are detached,
        // so that no callback still reaching this fragment can find them.
        releaseReferences();
    }

    private void releaseReferences() {
        Map<String, WareFragment> wares = this.wareFragments;
        if (wares != null) {
            wares.clear();
        }
        ChatFragment chat = this.chatFragment;
        if (chat != null) {
            // Listeners are cleared before the reference is dropped; otherwise the chat fragment
            // would keep calling back into this destroyed fragment.
            chat.setMessageActionListener((MessageActionListener) null);
            this.chatFragment.setChatEventListener((ChatEventListener) null);
        }
        micAndHandUpListFragment = null;
        micAndHandUpFragment = null;
        this.chatFragment = null;
        controlFragment = null;
        widgetFragment = null;
        answerFragment = null;
        relayVideoFragment = null;
    }

    private void showActiveViews() {
        bottomBarView.setVisibility(View.VISIBLE);
        updateHandOrMicView(canShowHandOrMic() && !isLecturer() && !isOnMic());
        controlLayer.setVisibility(View.VISIBLE);
        showWares();
    }

    private void hideActiveViews() {
        bottomBarView.setVisibility(View.GONE);
        updateHandOrMicView(false);
        hideWares();
    }

    /**
     * Forced hidden while the mic list is expanded or the fragment is not activated, whatever the
     * caller asks.
     */
    private void updateHandOrMicView(boolean show) {
        MicAndHandUpListFragment micList = this.micAndHandUpListFragment;
        if (micList != null && micList.isExpanded() || !activated) {
            show = false;
        }
        Log.d("CC_FIX", "mHandOrMicView isShow = " + show);
        if (show) {
            handOrMicView.setVisibility(View.VISIBLE);
        } else {
            handOrMicView.setVisibility(View.GONE);
        }
    }
}
