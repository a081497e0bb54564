package com.quavivik.ralnotor.module.tgroup.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralnotor.module.group.ActivityInfo;
import com.quavivik.ralnotor.api.im.notice.model.NoticeVO;
import com.quavivik.ralnotor.bridge.router.model.NoticeExtendData;
import com.quavivik.ralnotor.business.logic.object.FlowInfo;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.common.rxjava.exception.RxException;
import com.quavivik.ralnotor.live.flow.FlowStatus;
import com.quavivik.ralnotor.live.flow.model.FlowModel;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.live.presenter.LivePresenter;
import com.quavivik.ralnotor.module.tgroup.ui.CoursewareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WidgetFragment;
import com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VoiceDialog;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.ralnotor.sale.ui.LiveSaleView;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.quavivik.ralnotor.widget.DrawTextEditView;
import com.quavivik.ralnotor.widget.SendMsgViewV2;
import java.util.Map;
import java.util.Observer;
import app.proto.MediaServiceImpl;
import app.proto.GroupServiceImpl;
import app.proto.GroupEventAdapter;
import app.proto.IntValueListener;
import app.proto.MessageListener;
import app.proto.ChatConfig;
import app.proto.LoginStateHolder;
import app.proto.RoomConfig;
import app.proto.ContentPresenter;
import app.proto.GroupVideoManager;
import app.proto.WidgetManager;
import app.proto.MicListPresenter;
import app.proto.WareActionListener;
import app.proto.DakaService;
import app.proto.FlowerListener;
import app.proto.OnToggleListener;
import app.proto.OnRefreshListener;
import app.proto.OnLoadMoreListener2;
import app.proto.PlaybackListener;
import app.proto.CancelListener;
import app.proto.ActiveStateListener;
import app.proto.ScrollListener;
import app.proto.TickListener;
import app.proto.FinishListener;
import app.proto.ReadyListener;
import app.proto.SendMsgControl;
import app.proto.PagedSource;
import app.proto.RetryPolicy;
import app.proto.WbToolDialog;
import app.proto.PlayerControlCallback;
import app.proto.ProductRegistry;
import app.proto.AppPreferences;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import app.proto.MainThreadScheduler;
import app.proto.SubscriptionBag;
import app.proto.Action;
import io.reactivex.functions.Consumer;
import app.proto.Startable;
import app.proto.DialogHelper;
import app.proto.DeviceInfo5;
import app.proto.Logger4;
import app.proto.ActivityDisposableKt;
import app.proto.LiveController;
import app.proto.ResultCallback;
import app.proto.ServiceLocator2;
import app.proto.ChatStateService;
import app.proto.ProxyFactory;
import app.proto.ErrorDialogService;
import app.proto.Callback3;
import app.proto.PermissionListener;
import app.proto.NoticeNavigator;
import app.proto.ExecutorManager;
import app.proto.ToastUtils;
import io.reactivex.Observable;
import android.support.annotation.Nullable;

/**
 * T群直播间
 */
public class GroupLiveFragment extends AbstractFragment implements
        IntValueListener,
        ReadyListener,
        FlowerListener,
        MicAndHandUpListFragment.MicListListener,
        TickListener,
        RetryPolicy,
        Observer,
        WareActionListener,
        View.OnClickListener,
        OnToggleListener,
        MessageListener,
        MicListPresenter.MicManagerView,
        OnLoadMoreListener2,
        WbToolDialog.OnToolChangeListener,
        PagedSource,
        PlayerControlCallback,
        PlaybackListener,
        MicAndHandUpFragment.MicDownChecker,
        FinishListener,
        WidgetFragment.OnWidgetFragmentInteractionListener,
        ActiveStateListener,
        OnRefreshListener,
        CoursewareFragment.OnCoursewareFragmentInteractionListener,
        ChatFragment.OnSubjectFragmentInteractionListener,
        CancelListener,
        ScrollListener {
    private BottomItemDialog bottomDialog;
    private DrawTextEditView drawTextEditView;
    private VoiceDialog voiceDialog;
    private LiveController liveController;
    private GroupVideoManager mediaHelper;
    private View coverView;
    private boolean autoOpenFlag;
    private ImageView lectureBadgeView;
    private View contentView;
    private String groupName;
    private boolean isActive;
    private View containerView;
    private View headerView;
    private TextWatcher textWatcher;
    private int courseType;
    private MicAndHandUpListFragment micAndHandUpListFragment;
    private int liveState;
    private SubscriptionBag compositeDisposable;
    private MicAndHandUpFragment micAndHandUpFragment;
    private LinearLayout controlBar;
    private Dialog confirmDialog2;
    private LiveSaleView liveSaleView;
    private int liveType;
    private WbToolDialog contentController;
    private ImageView iconView;
    private Dialog noticeDialog;
    private SendMsgViewV2 sendMsgView;
    private View footerView;
    private LivePresenter livePresenter;
    private View tipView;
    private Dialog bottomSheetDialog;
    private Dialog kickDialog;
    private ChatFragment chatFragment;
    private boolean noticePending;
    private NoticeVO noticeVo;
    private View emptyView;
    private WidgetManager mediaController;
    private SendMsgControl liveControl;
    private ContentPresenter contentManager;
    private ViewGroup containerView2;
    private long groupId;
    private LivePreviewView previewView;
    private View rootView = null;
    private final String pageName;
    private boolean chatReady;
    private boolean flagEleven;
    private boolean activeFlag;
    private String orientation;
    private int retryCount;
    private int screenMode;
    private boolean pendingFlag;
    private SubscriptionBag compositeSubscription;
    private DakaService dakaService;
    private boolean liveEntered;
    private int groupNextType;
    private boolean deferredAction;
    private boolean cameraEnabled;
    boolean pageVisible;
    private Callback3<FlowInfo> flowInfoObserver;
    private Callback3<Long> durationRelay;
    Callback3<TGroupInviteMicNotifyVo> inviteMicObserver;
    Callback3<TGroupInviteVideoNotifyVo> inviteVideoObserver;
    Callback3<LiveOperatorStateVo> operatorStateObserver;

    /**
     * Shows the group notice; with type 1 the notice is only kept for later.
     */
    private void showNotice(int type, NoticeVO notice) {
        // Nothing is shown when the notice has neither a title nor content.
        if (!isActivityGone() && notice != null
                && (!TextUtils.isEmpty(notice.getNoticeTitle()) || !TextUtils.isEmpty(notice.getNoticeContent()))) {
            // Type 1 only stores the notice and sets noticePending, so it can be shown later
            // without opening a dialog now.
            if (type == 1) {
                noticePending = true;
                this.noticeVo = notice;
                return;
            }
            NoticeNavigator navigator = ServiceLocator2.getInstance().getService(NoticeNavigator.class);
            if (navigator != null) {
                // Any earlier notice dialog is closed and dropped first, so at most one is on
                // screen.
                if (noticeDialog != null) {
                    if (noticeDialog.isShowing()) {
                        noticeDialog.dismiss();
                    }
                    noticeDialog = null;
                }
                NoticeExtendData data = new NoticeExtendData();
                data.setCreateUserAvatar(notice.getCreateUserAvatar());
                data.setCreatedTime(notice.getCreateTime());
                data.setUpdatedTime(notice.getUpdatedTime());
                data.setCreateUserId(notice.getCreateUserId());
                data.setCreateUserName(notice.getCreateUserName());
                data.setGroupId(notice.getGroupId());
                data.setNoticeId(notice.getNoticeId());
                data.setNoticeType(notice.getNoticeType());
                data.setNoticeContent(notice.getNoticeContent());
                data.setNoticeTitle(notice.getNoticeTitle());
                // The notice stores these switches as ints; only the value 1 counts as on.
                data.setOpenRedirectCard(notice.getOpenRedirectCard() == 1);
                data.setOpenRedirectUrl(notice.getOpenRedirectUrl() == 1);
                String redirectBtnText = notice.getRedirectBtnText();
                // Null button text and URL become empty strings before they are handed to the
                // dialog data.
                data.setRedirectBtnTex(redirectBtnText == null ? "" : redirectBtnText);
                String redirectUrl = notice.getRedirectUrl();
                data.setRedirectUrl(redirectUrl == null ? "" : redirectUrl);
                noticeDialog = navigator.showNoticeDialog(getActivity(), data);
                reportNoticeShown(groupId, data.getNoticeId(), data.getNoticeType());
            }
        }
    }

    /**
     * 退出直播
     */
    private void exitLive() {
        getActivity().finish();
        ProxyFactory.getInstance().getLiveService().getNotifier().notifyObservers();
    }

    private void showKickedDialog(String text) {
        if (isActivityGone()) {
            return;
        }

        dismissKickedDialog();
        // Confirming closes this dialog and then leaves the live room.
        kickDialog = DialogHelper.showSimpleDialog(getActivity(), text, getAppContext().getString(com.quavivik.ralnotor.live.R.string.common_known), new Startable() {
            @Override
            public void start() {
                dismissKickedDialog();
                exitLive();
            }

            @Override
            public void stop() {

            }
        });
    }

    /**
     * kickDialog is only cleared when it is showing; a dialog that is no longer showing keeps its
     * reference until it is shown again.
     */
    private void dismissKickedDialog() {
        if (kickDialog != null && kickDialog.isShowing()) {
            kickDialog.dismiss();
            kickDialog = null;
        }
    }

    /**
     * Reads the pending params once and clears them, so a second call returns null instead of the
     * same params.
     */
    private Map<String, String> consumePendingParams() {
        Map<String, String> params = ChatStateService.getInstance().getPendingParams();
        if (params != null) {
            ChatStateService.getInstance().setPendingParams(null);
        }
        return params;
    }

    /**
     * State 0 tears down the preview and the live UI, mutes wares unless this is a mobile preview,
     * and then checks identity. Any other state switches to active, refreshes the viewer count and
     * sets the service live state to 2.
     */
    private void handleLiveStatus(int state) {
        if (state == 0) {
            releasePreview();
            dismissWaitingDialog();
            syncBoardHistoryStatus();

            showPanel();

            setWaitingState(false);
            ChatStateService.getInstance().setChatActive(false, groupId);

            Logger4.d("medialibrary", "!isMobilePreview() = " + !isMobilePreview());
            if (!isMobilePreview()) {
                setWaresMuted(true);
            }

            setMediaRunning(false);
            setFlagsOff(false);

            checkIdentityOrFinish();
        } else {
            if (flagEleven) {
                switchToActive(false);
            } else {
                requestSwitchActive(groupId, activeFlag, false);
                // The flag is consumed by this one request, so later switches ask as inactive
                // unless it is set again.
                activeFlag = false;
            }

            fetchViewersCount();

            ProxyFactory.getInstance().getLiveService().setLiveState(2);
        }
    }

    private void releasePreview() {
        // previewView must not be null here. The controller is only turned off while the preview
        // is still living, but stopLive always runs.
        if (liveController != null && previewView.isLiving()) {
            liveController.setActive(false);
        }
        previewView.stopLive();
    }

    private void requestSwitchActive(final long groupId, final boolean active, final boolean reenter) {
        Logger4.d("GROUP_OPEN_FLOW", "onRequestSwitchActive...");
        GroupEventAdapter listener = new GroupEventAdapter() {
            @Override
            public void onActivityOpened(final long groupId, final int status, @Nullable final String message) {
                // The group service can answer after the activity has gone, so the reply is
                // dropped instead of touching views.
                if (isActivityGone()) {
                    return;
                }
                Logger4.d("GroupLiveFragment", "switchActiveCmd.onSwitchActive: status = " + status);
                // The service callback may arrive off the main thread; hopping through the
                // main-thread scheduler lets the dialog and UI work run there. The subscription
                // goes into compositeSubscription so it can be disposed with the fragment.
                compositeSubscription.add(Observable.just(Integer.valueOf(1))
                        .subscribeOn(MainThreadScheduler.getScheduler())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                dismissWaitingDialog();
                                handleSwitchError(groupId, status, message);
                            }
                        }));
            }

            @Override
            public void onActivityInfo2(final long groupId, final int status, @Nullable final ActivityInfo info) {
                if (isActivityGone()) {
                    return;
                }
                Logger4.d("GroupLiveFragment", "switchActiveCmd.onActivityInfo: status = " + status);
                // Same main-thread hop as above; the active and reenter flags are captured from
                // the outer call so the result is handled with the values of the request that
                // caused it.
                compositeSubscription.add(Observable.just(Integer.valueOf(1))
                        .subscribeOn(MainThreadScheduler.getScheduler())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                handleActivityInfo(groupId, status, info, active, reenter);
                            }
                        }));
            }
        };
        GroupServiceImpl.INSTANCE.openActivity(groupId, listener);
    }

    private void handleSwitchError(long groupId, int status, String message) {
        if (isActivityGone()) {
            return;
        }
        // Status 0 and 32825 are not errors here; any other status clears the auto-open and active
        // flags before the specific codes are checked.
        if (status != 0 && status != 32825) {
            dismissConfirmDialog();
            autoOpenFlag = false;
            isActive = false;
            // These two statuses also finish the activity after showing the error dialog, so the
            // user cannot stay in the room.
            if (status == 32890 || status == 32889) {
                ErrorDialogService errorDialogService = ServiceLocator2.getInstance().getService(ErrorDialogService.class);
                if (errorDialogService != null) {
                    errorDialogService.showErrorDialog(getAppContext(), getAppContext().getString(com.quavivik.ralnotor.live.R.string.live_client_error_1), getAppContext().getString(com.quavivik.ralnotor.live.R.string.live_illegal_notification_done), null);
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            if (status == -10002) {
                ToastUtils.showToastRes(getAppContext(), com.quavivik.ralnotor.live.R.string.errorCode_10002, 1).show();
            }
        }
    }

    private void handleActivityInfo(final long activityGroupId, int status, final ActivityInfo info, final boolean active, final boolean reenter) {
        // Activity state 0 means no activity is running: the waiting UI is closed and the room
        // moves to status 1 instead of starting media.
        if (info.getActivityState() == 0) {
            dismissWaitingDialog();
            syncBoardHistoryStatus();
            showPanel();
            setWaitingState(false);
            ChatStateService.getInstance().setChatActive(false, groupId);
            setMediaRunning(false);
            switchToStatus(1, true);
        } else {
            // Read once before the dialog step, so start() uses the state from when the info
            // arrived, not from when the user confirms.
            final boolean activityLive = isActivityLive();

            showDialogStep(new Startable() {
                @Override
                public void start() {
                    if (activityLive) {
                        // On RALNOTOR an entry that was not already active switches to the
                        // activity's current content before going live.
                        if (ProductRegistry.instance.getProductType() == ProductType.RALNOTOR && !active) {
                            onContentSwitched(getActivityContentId());
                        }

                        switchLiveState(true);

                        if (liveSaleView != null && info.getUserIds() != null) {
                            // The seller count is a long in the info and is narrowed to int here.
                            liveSaleView.handleSalesCount((int) info.getUserIds().getLiveSeller());
                        }
                    } else {
                        setMediaRunning(true);
                    }
                    requestServicePermission(new PermissionListener() {
                        @Override
                        public void permissionGranted() {
                            // Permission can be granted after the activity is gone, so the media
                            // and flow setup is skipped in that case.
                            if (isActivityGone()) {
                                return;
                            }

                            startMedia();

                            ChatConfig config = ServiceLocator2.getInstance().getService(ChatConfig.class);
                            // Without a ChatConfig service the flow defaults to enabled; the room
                            // check below can still turn it off.
                            boolean isOpenFlag = true;
                            if (config != null) {
                                isOpenFlag = config.isEnabled();
                            }

                            isOpenFlag = isOpenFlag && (RoomConfig.INSTANCE.isCheckRequired() ? RoomConfig.INSTANCE.checkAllowed(getActivity(), reenter) : true);

                            if (isOpenFlag && LoginStateHolder.INSTANCE.isFlowEnabled(groupId)) {

                                ActivityInfo info = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
                                FlowModel config1 = new FlowModel();
                                // The floating flow starts as paused when chat is paused,
                                // otherwise as live.
                                if (ChatStateService.getInstance().isPaused()) {
                                    config1.setStatus(FlowStatus.PAUSE);
                                } else {
                                    config1.setStatus(FlowStatus.LIVE);
                                }

                                config1.setGroupId(groupId);

                                if (info != null && info.getLiveInfo() != null) {
                                    config1.setUrl(info.getLiveInfo().getImageUrl());
                                }

                                LoginStateHolder.INSTANCE.showFlow(config1);
                            }

                            // With next type 7 the banner updates at once. Otherwise the update
                            // waits in deferredAction, unless cameraEnabled is already set; in
                            // that case the update runs now and both flags are reset.
                            if (groupNextType == 7) {
                                updateActivityBannerNow();
                            } else {
                                deferredAction = true;
                                if (cameraEnabled) {
                                    updateActivityBannerNow();
                                    cameraEnabled = false;
                                    deferredAction = false;
                                }
                            }

                        }

                        @Override
                        public void permissionDenied() {
                            dismissWaitingDialog();
                            if (!isActivityGone()) {
                                getActivity().finish();
                            }
                        }
                    });
                }

                @Override
                public void stop() {
                    // Cancelling the dialog step also closes the activity.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });

            if (info.getK12Info() != null) {
                if (info.getK12Info().getHavingRest()) {
                    //有rest
                    long timeBegin = info.getK12Info().getTimerBegin();
                    long currentTime = AppPreferences.getInstance().getServerTime();
                    // Remaining rest in seconds: server time is in milliseconds and is divided by
                    // 1000 before subtracting the start, e.g. rest 600, begin 1000, now 1300000 ms
                    // gives 600 - (1300 - 1000) = 300. A negative result means the rest has run
                    // out.
                    int time = (int) (info.getK12Info().getRestTime() - (currentTime / 1000L - timeBegin));
                    showRest(time);
                }
            }
        }
    }

    private void requestActiveByOnMic() {
        ActivityDisposableKt.addDisposable(Observable.<Integer>create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                // groupId is a long and is narrowed to int for this service call.
                ProxyFactory.getInstance().getGroupService().requestActive((int) groupId, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        emitValue((Integer) data);
                    }

                    public void emitValue(Integer data) {
                        // The emitter may have been disposed while the request was running, so
                        // results that come back after that are dropped.
                        if (!emitter.isDisposed()) {
                            emitter.onNext(data);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Integer code, String message) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RxException(code, message));
                        }
                    }
                });
            }
        }).observeOn(ExecutorManager.getCommonScheduler()).subscribeOn(MainThreadScheduler.getScheduler()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer result) throws Exception {
                Logger4.d("GroupLiveFragment", "requestActiveByOnMic onSuccess result= " + result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof RxException) {
                    RxException exception = (RxException) throwable;
                    Logger4.w("GroupLiveFragment", "requestActiveByOnMic onFailure");
                    Logger4.d("GroupLiveFragment", String.format("result = %d, resultMsg = %s", Integer.valueOf(exception.getResult()), exception.getResultMsg()));
                    dismissConfirmDialog();
                    // Only -10002 gets a toast; other failures just close the confirm dialog.
                    if (exception.getResult() == -10002) {
                        ToastUtils.showToastRes(getAppContext(), com.quavivik.ralnotor.live.R.string.errorCode_10002, 1).show();
                    }
                } else {
                    throwable.printStackTrace();
                }
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        }), getActivity());
    }

    private void fetchViewersCount() {
        ActivityDisposableKt.addDisposable(Observable.<Integer>create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(final ObservableEmitter<Integer> emitter) throws Exception {
                ProxyFactory.getInstance().getGroupService().getViewersCount((int) groupId, new ResultCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        emitValue((Integer) data);
                    }

                    public void emitValue(Integer data) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(data);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Integer code, String message) {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new RxException(code, message));
                        }
                    }
                });
            }
        }).observeOn(ExecutorManager.getCommonScheduler()).subscribeOn(MainThreadScheduler.getScheduler()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer response) throws Exception {
                Logger4.d("GroupLiveFragment", "getGroupLiveViewersCount onSuccess result= " + response);
                // The viewer count is kept in liveState and is only passed to the list when it is
                // above zero.
                liveState = response;
                if (micAndHandUpListFragment != null && liveState > 0) {
                    micAndHandUpListFragment.setMemberCount(liveState);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (throwable instanceof RxException) {
                    RxException exception = (RxException) throwable;
                    Logger4.w("GroupLiveFragment", "getGroupLiveViewersCount onFailure result= " + exception.getResult());

                } else {
                    throwable.printStackTrace();
                }
            }
        }, new Action() {
            @Override
            public void run() throws Exception {

            }
        }), getActivity());
    }

    private void startMedia() {

        // If the audio route is not ready yet, chatReady records that media start is still owed
        // and nothing else runs.
        if (!isAudioRouteReady()) {
            chatReady = true;
            return;
        }
        chatReady = false;

        dismissConfirmDialog();
        // With no network at all, media does not start. On a metered network that is not paused
        // and has a data limit, a warning is shown but media still starts.
        if (!DeviceInfo5.hasAnyNetworkConnection(getActivity())) {
            showNetworkError(getAppContext().getString(com.quavivik.ralnotor.live.R.string.live_network_error_tip));
            return;
        } else if (!DeviceInfo5.isActiveNetworkWifi(getActivity()) && !ChatStateService.getInstance().isPaused() && ChatStateService.getInstance().hasDataLimit()) {
            showNoWifiTip();
        }

        Logger4.d("GroupLiveFragment", "start media; mSubjectId = " + groupId);

        // The channel is only entered when the group opens; if it fails, a toast is the only
        // result.
        if (MediaServiceImpl.INSTANCE.openGroup(getAppContext(), groupId)) {
            MediaServiceImpl.INSTANCE.enterChannel(groupId);
        } else {
            ToastUtils.showShortRes(getAppContext(), com.quavivik.ralnotor.live.R.string.live_error_media_service);
        }
    }

    private void showNetworkError(String tip) {
        dismissConfirmDialog();
        ToastUtils.showShortRes(getAppContext(), com.quavivik.ralnotor.live.R.string.live_load_net_error);
    }

    private void showAddIntoGroupDialog(final int joinCode) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dismissConfirmDialog();
        confirmDialog2 = DialogHelper.showTitledDialog(getActivity(), getAppContext().getString(com.quavivik.ralnotor.live.R.string.live_add_group_title),
                getAppContext().getString(com.quavivik.ralnotor.live.R.string.live_add_into_group),
                getAppContext().getString(com.quavivik.ralnotor.live.R.string.common_known), new Startable() {
                    @Override
                    public void start() {
                        applyJoinGroup(joinCode);
                    }

                    @Override
                    public void stop() {

                    }
                }
        );
    }

    private void leaveLive() {
        ChatStateService.getInstance().setChatActive(false, groupId);
        releaseLiveResources();
        ChatStateService.getInstance().setVideoActive(false);
        // The media release and leave-mic request are only done when the user joined live, has
        // network, and the media service still counts the group as joined.
        if (isLiveJoined() && DeviceInfo5.hasAnyNetworkConnection(getActivity()) && MediaServiceImpl.INSTANCE.isJoinLive(groupId)) {
            int currentUserId = getCurrentUserId();
            boolean hasVideoActive = false;
            // -1 means no current user, so no content lookup is done and the video is treated as
            // inactive.
            if (currentUserId != -1) {
                hasVideoActive = contentManager.hasUserContent(currentUserId);
            }
            MediaServiceImpl.INSTANCE.release();
            // The video flag is cleared at the start and then set again from the user's content
            // state, after media release.
            ChatStateService.getInstance().setVideoActive(hasVideoActive);
            if (hasVideoActive) {
                ProxyFactory.getInstance().getGroupService().requestLeaveMic((int) groupId);
            }
        }

        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void showInviteLimitDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dismissConfirmDialog();
        confirmDialog2 = DialogHelper.showSimpleDialog(getActivity(), getAppContext().getString(com.quavivik.ralnotor.live.R.string.live_invite_group_num_limit6),
                getAppContext().getString(com.quavivik.ralnotor.live.R.string.common_known), new Startable() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void stop() {

                    }
                }
        );
    }

    private void showNoRightDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dismissConfirmDialog();
        confirmDialog2 = DialogHelper.showSimpleDialog(getActivity(), getAppContext().getString(com.quavivik.ralnotor.live.R.string.live_add_group_no_right),
                getAppContext().getString(com.quavivik.ralnotor.live.R.string.common_known), new Startable() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void stop() {

                    }
                }
        );
    }

    private void showWaitingDialog() {
        // Only one loading dialog at a time; the dismiss listener below clears the field so a new
        // one can be shown later.
        if (getActivity() == null || getActivity().isFinishing() || bottomSheetDialog != null) {
            return;
        }

        bottomSheetDialog = DialogHelper.createLoadingDialog(getActivity(), null, true);
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bottomSheetDialog = null;
            }
        });

    }

    private void dismissWaitingDialog() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
            bottomSheetDialog = null;
        }
    }

    private void showNoWifiTip() {
        Logger4.d("GroupLiveFragment", "showNoWifi");
        ToastUtils.makeToast(getAppContext(), getAppContext().getString(com.quavivik.ralnotor.live.R.string.live_not_wifi_live), 0).show();
    }

}
