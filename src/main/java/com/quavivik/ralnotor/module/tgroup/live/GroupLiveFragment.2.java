package com.quavivik.ralnotor.module.tgroup.live;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.UserInfo;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.business.logic.object.FlowInfo;
import com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.RestNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupStopLiveNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupWBAuthorizeNotify;
import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupAcceptInviteNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMediaUserVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRemainTimeVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRemindStopLiveVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupSilentListNtfVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupStopLiveExtraInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupTopToolNtfVO;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoQueueNtfVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.PropsVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.GroupLiveInfoChangedVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.content.ProtectionConfigVo;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.live.presenter.LivePresenter;
import com.quavivik.ralnotor.module.tgroup.live.widget.GroupAnnouncementDialog;
import com.quavivik.ralnotor.module.tgroup.live.widget.GroupLiveBannerView;
import com.quavivik.ralnotor.module.tgroup.ui.ControlFragment;
import com.quavivik.ralnotor.module.tgroup.ui.CoursewareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.VideoListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WidgetFragment;
import com.quavivik.ralnotor.module.tgroup.ui.widget.FlowerView2;
import com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.MicVoiceProgressView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VideoView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VideoVoiceView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VoiceDialog;
import com.quavivik.ralnotor.sale.ui.LiveSaleView;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.ContentSecurityView;
import com.quavivik.ralnotor.widget.SendMsgViewV2;
import java.util.HashMap;
import java.util.Map;
import java.util.Observer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.proto.MediaServiceImpl;
import app.proto.GroupServiceImpl;
import app.proto.IntValueListener;
import app.proto.MessageListener;
import app.proto.LoginStateHolder;
import app.proto.ContentPresenter;
import app.proto.GroupVideoManager;
import app.proto.WidgetManager;
import app.proto.MicListPresenter;
import app.proto.DataHolder;
import app.proto.WareActionListener;
import app.proto.DakaService;
import app.proto.FlowerListener;
import app.proto.PropsDialog;
import app.proto.OnToggleListener;
import app.proto.OnRefreshListener;
import app.proto.OnLoadMoreListener2;
import app.proto.PlaybackListener;
import app.proto.CancelListener;
import app.proto.FragmentListener;
import app.proto.ScrollListener;
import app.proto.TickListener;
import app.proto.FinishListener;
import app.proto.ReadyListener;
import app.proto.SendMsgControl;
import app.proto.PagedSource;
import app.proto.RetryPolicy;
import app.proto.WbToolDialog;
import app.proto.LiveIntroReporter;
import app.proto.ImageFitUtil;
import app.proto.PlayerControlCallback;
import app.proto.Interceptor2;
import app.proto.LiveEventListener;
import app.proto.Callback2;
import app.proto.CompositeHolder;
import app.proto.VoidResult;
import app.proto.PayManager;
import app.proto.DefaultTagRepository;
import app.proto.DeviceInfo5;
import app.proto.ConfirmDialog;
import app.proto.FastClickChecker;
import app.proto.AppConfig2;
import app.proto.Logger4;
import app.proto.KickoffListener;
import app.proto.PrioritizedListener;
import app.proto.AccountLoginListener;
import app.proto.AsyncTaskRunner;
import app.proto.LiveController;
import app.proto.NoticeApi;
import app.proto.ResultCallback;
import app.proto.ChatStateService;
import app.proto.ProxyFactory;
import app.proto.UserManager;
import app.proto.CallbackWrapper;
import app.proto.Callback3;
import app.proto.ApiFactory;
import app.proto.ApiConfigHolder;
import app.proto.ToastUtils;

public class GroupLiveFragment extends AbstractFragment implements
        IntValueListener, ReadyListener, FlowerListener, MicAndHandUpListFragment.MicListListener, TickListener,
        RetryPolicy, Observer, WareActionListener,
        View.OnClickListener, OnToggleListener, MessageListener, MicListPresenter.MicVideoListener,
        OnLoadMoreListener2, WbToolDialog.OnToolChangeListener, PagedSource, PlayerControlCallback,
        PlaybackListener, MicAndHandUpFragment.MicDownChecker, FinishListener, WidgetFragment.WidgetStateListener,
        FragmentListener, OnRefreshListener, CoursewareFragment.CoursewareListener, ChatFragment.RecallListener,
        CancelListener, ScrollListener {

    private final String logTag = "GroupLiveFragment";

    private PropsDialog propsListDialog;

    private View rootView;

    private View containerView;

    private View hintView;

    private TGroupStopLiveExtraInfo stopLiveExtraInfo;

    private SendMsgViewV2 sendMsgView;

    private View overlayView4;

    private VoiceDialog voiceDialog;

    private WidgetManager mediaController;

    private LiveController liveController;

    private GroupVideoManager mediaHelper;

    private boolean isLiving;

    private DataHolder dataHolder;

    private ContentSecurityView contentSecurityView;

    private View overlayView;
    private View overlayView3 = null;

    private boolean autoOpenFlag = false;

    private CompositeHolder mCompositeDisposable;

    private long groupId;

    private boolean flagNine = true;
    private boolean flagTen = false;
    private boolean flagEleven = false;
    private boolean activeFlag = false;

    private ControlFragment controlFragment;

    private GroupLiveBannerView bannerView;

    private LiveSaleView liveSaleView;

    private WareFragment.Type currentWareType;

    private Map<String, WareFragment> wareFragments = new HashMap<>();

    private String orientation = "portrait";

    private MicAndHandUpListFragment micAndHandUpListFragment;

    private int courseType = 0;

    private int liveState;

    private int defaultIndex;

    private VideoListFragment videoListFragment;

    private int retryCount = 2;
    private boolean cameraEnabled = false;

    private boolean boardOpen = false;

    private LinearLayout bottomLayout;

    private LinearLayout bottomLayout3;

    private Dialog dialog;

    private LivePresenter livePresenter;

    private boolean flagThirteen = false;

    private CompositeHolder liveDisposables = new CompositeHolder();

    private ContentPresenter contentManager;

    private boolean flagSixteen = false;
    private boolean flagFifteen = false;

    private ImageView coverImage;

    private ImageView avatarImage;

    private NoticeApi eventListener = ApiFactory.createServiceForBaseUrl(
            NoticeApi.class, AppConfig2.getInstance().getConfig("ct_web_url_v6"),
            ApiConfigHolder.getConfig().getInterceptor());
    private DakaService dakaService = ApiFactory.createServiceWithDefaults(DakaService.class);

    private boolean flagEighteen = false;

    private ConfirmDialog loadingDialog;

    private GroupAnnouncementDialog announcementDialog;

    private boolean chatReady = false;

    private int groupNextType = -1;

    private boolean flagTwenty = false;

    private Handler uiHandler = new Handler();

    private ChatFragment chatFragment;

    private boolean deferredAction = false;

    private boolean resumePending = false;

    private boolean audioFocusRequested = true;

    private int topOffset = 0;

    private SendMsgControl liveControl;

    private AccountLoginListener eventSubscriber = new AccountLoginListener(ListenerPriority.LOWEST) {
        @Override
        public void onLoginSuccess() {
            Logger4.e(logTag, "登录成功状态 hideLoadingDialog");
            dismissWaitingDialog();
        }

        @Override
        public void onConnecting() {
            Logger4.e(logTag, "connectIng -> 连接中 ....");
            // The waiting dialog is shown only when some network is present; with no network at
            // all, the reconnect attempt gets no dialog.
            if (DeviceInfo5.hasAnyNetworkConnection(getHostContext())) {
                showWaitingDialog();
            }

            // Any flow still running for this group is stopped both when reconnecting and when
            // disconnected.
            if (LoginStateHolder.instance.isFlowActive(groupId)) {
                LoginStateHolder.instance.stopFlow();
            }
        }

        @Override
        public void onDisconnected() {
            Logger4.e(logTag, "connectBroken -> 断开连接 ....");
            // While live, all incoming audio and remote video is muted on disconnect; local video
            // is muted only for users who are not the host.
            if (isLiving) {
                if (!isCurrentUserHost()) {
                    MediaServiceImpl.INSTANCE.muteLocalVideo(true);
                }
                MediaServiceImpl.INSTANCE.muteAllAudio(true);
                MediaServiceImpl.INSTANCE.muteAllRemoteVideo(true);

                ChatStateService.getInstance().setActive(false);
            }

            if (LoginStateHolder.instance.isFlowActive(groupId)) {
                LoginStateHolder.instance.stopFlow();
            }

            if (liveSaleView != null) {
                liveSaleView.reset();
            }

            if (controlFragment != null) {
                controlFragment.setShareEnabled(false);
            }

            // The window is read through getActivity, so the keep-screen-on flag is cleared only
            // while the fragment is not finished.
            if (!isFinished()) {
                getActivity().getWindow().clearFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            hideRest();
        }
    };

    private PrioritizedListener accountListener = new PrioritizedListener(ListenerPriority.LOW) {
        @Override
        public void onLogin() {
            Logger4.w("CCModuleBridge", "onAccountChanged: onLogin.");

            onUserSwitched();
        }
    };
    private KickoffListener eventSubscriberThree = new KickoffListener(ListenerPriority.LOWEST) {
        @Override
        public void onKickoff() {

            // Only lecturers stop their local video and audio before the state is reset.
            if (isCurrentUserLecturer()) {
                Logger4.d("KickoffObservable mute video and audio");

                // With the native engine, state is reset in the stop callback, after the media has
                // stopped; otherwise the stop is called without a callback and state is reset
                // right away.
                if (MediaServiceImpl.INSTANCE.isNativeEngine()) {
                    MediaServiceImpl.INSTANCE.stopLocalVideoAndAudio(
                            new Callback2() {
                                @Override
                                public void invoke() {
                                    resetLiveState();
                                }
                            });
                } else {
                    MediaServiceImpl.INSTANCE.stopLocalVideoAndAudio((Callback2) null);
                    resetLiveState();
                }
            } else {
                resetLiveState();
            }
        }
    };

    private Callback3<GroupLiveInfoChangedVo> groupLiveInfoObserver
            = CallbackWrapper.wrap(
            new Callback3() {
                @Override
                public void onResult(Object result) {
                    handleInfoChanged((GroupLiveInfoChangedVo) result);
                }

                public void handleInfoChanged(GroupLiveInfoChangedVo value) {
                    // Null values and changes for other groups are dropped first, then changes
                    // that arrive after the fragment has finished.
                    if (value == null || value.getGroupId() != GroupLiveFragment.this.groupId) {
                        return;
                    }

                    if (GroupLiveFragment.this.isFinished()) {
                        return;
                    }

                    GroupLiveFragment.this.handleLiveInfoChanged(value);
                }
            });

    boolean isActive = false;

    private Runnable pendingTask = new Runnable() {
        @Override
        public void run() {
            // Clears the voice dialog views only when one is present, so running this twice is
            // harmless.
            if (voiceDialog != null) {
                bottomLayout.removeAllViews();
                voiceDialog = null;
                sendMsgView.reset();
            }
        }
    };

    private boolean flagTwentyFive = false;

    private boolean flagTwentySix = false;

    private LiveEventListener liveEventListener = null;

    private boolean dakaPending = false;

    private Callback3<FlowInfo> flowInfoObserver = new Callback3() {
        @Override
        public void onResult(Object result) {
            handleFlowInfo((FlowInfo) result);
        }

        public void handleFlowInfo(FlowInfo value) {
            Logger4.d("CREATE_FLOW", "closeFlowNotify groupId:" + (value != null ? value.getGroupId() : 0L));
            flagSixteen = true;
        }
    };

    private Callback3<TGroupStopLiveNotifyInfo> stopLiveObserver
            = CallbackWrapper.wrap(new Callback3<TGroupStopLiveNotifyInfo>() {
        @Override
        public void onResult(TGroupStopLiveNotifyInfo result) {
            handleStopLive(result);
        }

        public void handleStopLive(TGroupStopLiveNotifyInfo value) {
            // Stop notices for other groups are ignored; a null notice throws because nothing
            // checks it.
            if (value.getGroupId() == GroupLiveFragment.this.groupId) {
                Logger4.d("GroupLiveFragment", "GroupStopLiveNotify");

                // Lecturer status is read before switchLive changes any state, so the toast
                // reflects the role the user held when the stop arrived.
                boolean hadPower = GroupLiveFragment.this.isCurrentUserLecturer();

                if (hadPower && value.getOperatorId() !=
                        GroupLiveFragment.this.getCurrentUserId()) {
                    // The toast appears only for a lecturer whose live was stopped by someone
                    // else; when the user stopped it themselves, no toast is shown.
                    if (value.isUseUpTimeStop()) {
                        ToastUtils.createToast(GroupLiveFragment.this.getHostContext(),
                                GroupLiveFragment.this.getHostContext().getString(
                                        R.string.live_mobile_live_force_stop_useuptime),
                                0).show();
                    } else {
                        ToastUtils.createToast(GroupLiveFragment.this.getHostContext(),
                                GroupLiveFragment.this.getHostContext().getString(
                                        R.string.live_mobile_live_force_stop),
                                0).show();
                    }
                }

                // The extra info is stored before switchLive runs, so the stop handling can read
                // it.
                GroupLiveFragment.this.stopLiveExtraInfo = value.getTGroupStopLiveExtraInfo();
                boolean hasPower = GroupServiceImpl.INSTANCE.hasCCRatingPower(Long.valueOf(
                        GroupLiveFragment.this.groupId));

                GroupLiveFragment.this.switchLive(false, true, hasPower);
            }
        }
    });

    private Callback3<Long> durationRelay
            = new Callback3<Long>() {
        @Override
        public void onResult(Long result) {
            handleGroupStart(result);
        }

        public void handleGroupStart(Long value) {
            // This handler has no isFinished guard, unlike most of the other handlers; it depends
            // only on the group id matching, and a null id throws when it is unboxed.
            if (value.longValue() == GroupLiveFragment.this.groupId) {
                Logger4.e("DDTAG", "showTip4GDialog ---> registerGroupStartLiveNotify");
                if (GroupLiveFragment.this.liveController != null) {
                    GroupLiveFragment.this.liveController.setActive(true);
                }

                // Any dialog still showing is closed and the field cleared before switching to
                // active, so a stale dialog does not stay over the live view.
                if (GroupLiveFragment.this.dialog != null && GroupLiveFragment.this.dialog.isShowing()) {
                    GroupLiveFragment.this.dialog.dismiss();
                    GroupLiveFragment.this.dialog = null;
                }
                GroupLiveFragment.this.requestSwitchActive(GroupLiveFragment.this.groupId, true, false);

                GroupLiveFragment.this.fetchViewersCount();

                // Only non-lecturers have the default tags disabled and the evaluation pop-up
                // timer started.
                if (!GroupLiveFragment.this.isCurrentUserLecturer()) {
                    DefaultTagRepository.getInstance().setEnabled(false);

                    GroupLiveFragment.this.startEvaluatePopTimer();
                }
            }
        }
    };

    private Callback3<GroupNotifyInfo> groupNotifyObserver
            = CallbackWrapper.wrap(
            new Callback3<GroupNotifyInfo>() {
                @Override
                public void onResult(GroupNotifyInfo result) {
                    handleGroupNotify(result);
                }

                public void handleGroupNotify(GroupNotifyInfo value) {
                    if (GroupLiveFragment.this.isFinished()) {
                        return;
                    }

                    // Close goes through closeLiveActivity, while Finish only ends the activity.
                    if (value.getNotifyType() == GroupNotifyInfo.NotifyType.Close) {
                        GroupLiveFragment.this.closeLiveActivity();
                    } else if (value.getNotifyType() == GroupNotifyInfo.NotifyType.Finish) {
                        GroupLiveFragment.this.getActivity().finish();
                    } else if (value.getNotifyType() ==
                            GroupNotifyInfo.NotifyType.OpenTypeChanged) {
                        GroupVo groupVo = ProxyFactory.getInstance().getGroupManager().getGroup(
                                value.getGroupId());

                        // The open-type check needs the group to be known locally; without it the
                        // notification is ignored.
                        if (groupVo == null) {
                            return;
                        }

                        GroupSelfInfo selfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(
                                Long.valueOf(GroupLiveFragment.this.groupId));
                        UserInfo userInfo = null;

                        if (selfInfo != null) {
                            userInfo = selfInfo.getUser();
                        }

                        // When the group's open type is 1, users whose identity is 5 or 6 are
                        // removed by finishing the activity; if self info or its user is missing,
                        // the activity stays open.
                        if (groupVo.getOpenType() == 1 && userInfo != null &&
                                (userInfo.getIdentity() == 5 ||
                                        userInfo.getIdentity() == 6)) {
                            GroupLiveFragment.this.getActivity().finish();
                        }
                    }
                }
            });

    private Callback3<GroupNotifyInfo> groupNotifyCallbackB
            = CallbackWrapper.wrap(
            new Callback3<GroupNotifyInfo>() {
                @Override
                public void onResult(GroupNotifyInfo result) {
                    handleActivityStop(result);
                }

                public void handleActivityStop(GroupNotifyInfo value) {
                    // The flow is torn down only when it belongs to this group; the media service
                    // is initialized before the flow is stopped.
                    if (LoginStateHolder.instance.getFlowGroupId() == GroupLiveFragment.this.groupId) {
                        Logger4.d("CREATE_FLOW", "groupStopActivityNotify destroy flow");
                        MediaServiceImpl.INSTANCE.initialize();
                        LoginStateHolder.instance.stopFlow();
                    }
                }
            });

    private Callback3<Integer> countObserver = new Callback3<Integer>() {
        @Override
        public void onResult(Integer result) {
            Logger4.d(logTag, "GroupLiveViewerCountChangeNotify onSuccess result= " + result);
            // Every count is stored, including zero or negative values, but only a positive count
            // is pushed to the mic list; a null result throws when it is unboxed.
            GroupLiveFragment.this.liveState = result;

            if (GroupLiveFragment.this.micAndHandUpListFragment != null &&
                    GroupLiveFragment.this.liveState > 0) {
                GroupLiveFragment.this.micAndHandUpListFragment.setMemberCount(GroupLiveFragment.this.liveState);
            }
        }
    };

    private Callback3<TGroupRemindStopLiveVo> remindStopLiveObserver
            = CallbackWrapper.wrap(
            new Callback3<TGroupRemindStopLiveVo>() {
                @Override
                public void onResult(@Nullable TGroupRemindStopLiveVo result) {
                    handleRemindStop(result);
                }

                public void handleRemindStop(@Nullable TGroupRemindStopLiveVo value) {
                    // Both reminder kinds are skipped while an announcement is already showing, so
                    // they do not stack.
                    if (GroupLiveFragment.this.isFinished() || value == null) {
                        return;
                    }

                    if (value.getType() == TGroupRemindStopLiveVo.Companion.getTypeAnnouncement()) {
                        if (GroupLiveFragment.this.announcementDialog != null &&
                                GroupLiveFragment.this.announcementDialog.getDialog() != null &&
                                GroupLiveFragment.this.announcementDialog.getDialog().isShowing()) {
                            return;
                        }

                        GroupLiveFragment.this.announcementDialog = new GroupAnnouncementDialog();
                        GroupLiveFragment.this.announcementDialog.setAnnouncement(GroupLiveFragment.this.getStopLiveTip(value));
                        GroupLiveFragment.this.announcementDialog.setTopOffset(GroupLiveFragment.this.getTopOffset());
                        // commitAllowingStateLoss lets the dialog be added even after the activity
                        // has saved its state, where a plain commit would throw; the cost is that
                        // the dialog may be lost.
                        GroupLiveFragment.this.getActivity().getSupportFragmentManager().beginTransaction()
                                .add(GroupLiveFragment.this.announcementDialog, "GroupAnnouncementDialog")
                                .commitAllowingStateLoss();
                    } else if (value.getType() == TGroupRemindStopLiveVo.Companion.getTypeDialog()) {
                        if (GroupLiveFragment.this.announcementDialog != null &&
                                GroupLiveFragment.this.announcementDialog.getDialog() != null &&
                                GroupLiveFragment.this.announcementDialog.getDialog().isShowing()) {
                            return;
                        }

                        // A dialog reminder is also skipped while the previous confirm dialog is
                        // still open.
                        if (GroupLiveFragment.this.loadingDialog != null && GroupLiveFragment.this.loadingDialog.isShowing()) {
                            return;
                        }

                        ConfirmDialog.ConfirmBuilder builder = new ConfirmDialog.ConfirmBuilder();
                        GroupLiveFragment.this.loadingDialog = builder
                                .setSureText(
                                        GroupLiveFragment.this.getHostContext().getString(R.string.live_action_known))
                                .setContent(GroupLiveFragment.this.getStopLiveTip(value))
                                .setContentColor(R.color.live_limit_content_text_color).setContentSize(16f)
                                .create(GroupLiveFragment.this.getContext());
                        GroupLiveFragment.this.loadingDialog.show();
                    }
                }
            });

    private Callback3<TGroupRemainTimeVo> remainTimeObserver
            = CallbackWrapper.wrap(
            new Callback3<TGroupRemainTimeVo>() {
                @Override
                public void onResult(@Nullable TGroupRemainTimeVo result) {
                    handleRemainTime(result);
                }

                public void handleRemainTime(@Nullable TGroupRemainTimeVo value) {
                    if (GroupLiveFragment.this.isFinished() || value == null) {
                        return;
                    }

                    // Remind type 1 reports the remaining time, and type 2 reports a countdown;
                    // any other type is only logged.
                    if (value.getRemindType() == 1) {
                        ToastUtils.showShort(GroupLiveFragment.this.getHostContext(),
                                GroupLiveFragment.this.getHostContext().getString(
                                        R.string.live_remain_live_time_tip, value.getRemindStopTime()));
                    } else if (value.getRemindType() == 2) {
                        ToastUtils.showShort(GroupLiveFragment.this.getHostContext(),
                                GroupLiveFragment.this.getHostContext().getString(
                                        R.string.live_countdown_live_time_tip, value.getCountDownStopTime()));
                    } else {
                        Logger4.e(logTag, "groupRemainTimeVoNotifyCallBack[type is invalid...]");
                    }
                }
            });

    private Callback3<TGroupAcceptInviteNotifyVo> acceptInviteObserver=new Callback3<TGroupAcceptInviteNotifyVo>() {
        @Override
        public void onResult(@Nullable TGroupAcceptInviteNotifyVo result) {
            if (result == null) {
                Logger4.e(logTag, "acceptInviteNotify[result is null...]");
                return;
            }

            GroupLiveFragment.this.showWbPrompt(result.getType());
        }
    };

    private Callback3<Long> activeInfoObserver = new Callback3() {
        @Override
        public void onResult(Object result) {
            handleActiveInfo((Long) result);
        }

        public void handleActiveInfo(final Long value) {
            Logger4.d(logTag, "TGroupActiveInfoNotify");
            if (GroupLiveFragment.this.isFinished()) {
                return;
            }

            // The active-info refresh runs through AsyncTaskRunner, and the group id is compared
            // inside the task, so a notification for another group does nothing beyond the
            // finished check.
            AsyncTaskRunner.INSTANCE.execute(new Function0() {
                @Override
                public Object invoke() {
                    return runActiveCheck();
                }

                public VoidResult runActiveCheck() {
                    if (value.longValue() == GroupLiveFragment.this.groupId) {
                        GroupLiveFragment.this.refreshActiveInfo();
                    }
                    return null;
                }
            });
        }
    };

    private Callback3<RestNotifyInfo> restNotifyObserver = new Callback3() {
        @Override
        public void onResult(@Nullable Object result) {
            handleRestNotify((RestNotifyInfo) result);
        }

        public void handleRestNotify(@Nullable RestNotifyInfo value) {
            if (GroupLiveFragment.this.isFinished() || value == null) {
                return;
            }

            // Notify type 1 starts a rest of the given duration, type 2 ends it, and type 3 ends
            // it by force; only non-lecturers are told about a forced stop.
            if (value.getNotifyType() == 1) {
                Logger4.i(logTag, "rest start: duration(" + value.getRestDuration() + ")");
                GroupLiveFragment.this.showRest(value.getRestDuration());
            } else if (value.getNotifyType() == 2) {
                Logger4.i(logTag, "rest stop...");
                GroupLiveFragment.this.hideRest();
            } else if (value.getNotifyType() == 3) {
                Logger4.i(logTag, "rest force stop...");
                GroupLiveFragment.this.hideRest();
                if (!GroupLiveFragment.this.isCurrentUserLecturer()) {
                    ToastUtils.showShortRes(GroupLiveFragment.this.getHostContext(), R.string.live_rest_force_stop);
                }
            } else {
                Logger4.i(logTag, "rest type: " + value.getNotifyType() + " is undefine...");
            }
        }
    };

    private Callback3<TGroupTopToolNtfVO> topToolObserver = new Callback3() {
        @Override
        public void onResult(@Nullable Object result) {
            handleTopTool((TGroupTopToolNtfVO) result);
        }

        public void handleTopTool(@Nullable TGroupTopToolNtfVO value) {
            // A null notification or a finished fragment is dropped before contentManager is
            // touched.
            if (value == null || GroupLiveFragment.this.isFinished()) {
                return;
            }

            Logger4.i("GroupLiveFragmentContentPresenter_dev0001",
                    value.getGroupId() + "---------" + value.getTopToolId());

            int toolId = value.getTopToolId();
            // Tool ids 2 to 5 select a specific ware type; any other id, including 0, 1 and
            // unknown values, falls back to ppt.
            switch (toolId) {
                case 2:
                    GroupLiveFragment.this.currentWareType = WareFragment.Type.white_board;
                    break;

                case 3:
                    GroupLiveFragment.this.currentWareType = WareFragment.Type.desktop;
                    break;

                case 4:
                    GroupLiveFragment.this.currentWareType = WareFragment.Type.file;
                    break;

                case 5:
                    GroupLiveFragment.this.currentWareType = WareFragment.Type.relay_video;
                    break;

                default:
                    GroupLiveFragment.this.currentWareType = WareFragment.Type.ppt;
                    break;
            }

            // Maps the ware type onto the content type by ordinal, so both enums must declare
            // their constants in the same order; reordering either one silently selects the wrong
            // content type.
            ContentInfo.Type contentType = ContentInfo.Type.values()[GroupLiveFragment.this.currentWareType.ordinal()];

            GroupLiveFragment.this.contentManager.setContentType(contentType);
        }
    };

    private Callback3<TGroupVideoQueueNtfVo> videoQueueObserver = new Callback3() {
        @Override
        public void onResult(@Nullable Object result) {
            handleVideoQueue((TGroupVideoQueueNtfVo) result);
        }

        public void handleVideoQueue(@Nullable TGroupVideoQueueNtfVo value) {
            // The sequence is updated only when the notification, its user ids and the content
            // manager are all present.
            if (value == null || GroupLiveFragment.this.isFinished() ||
                    GroupLiveFragment.this.contentManager == null || value.getUserIds() == null) {
                return;
            }

            GroupLiveFragment.this.contentManager.updateSequence(Integer.valueOf(value.getSwitchId()),
                    value.getUserIds());
        }
    };

    private Callback3<TGroupSilentListNtfVo> silentListObserver
            = new Callback3<TGroupSilentListNtfVo>() {
        @Override
        public void onResult(@Nullable TGroupSilentListNtfVo result) {
            // Null lists, late notices and other groups' notices are dropped; the same id list is
            // passed to both the mic list and the video list.
            if (result == null || result.getUserIds() == null ||
                    GroupLiveFragment.this.isFinished()) {
                return;
            }

            if (result.getGroupId() != GroupLiveFragment.this.groupId) {
                return;
            }

            Logger4.d(logTag, "silentListNtfVoNotifyCallBack1 -> ");
            if (GroupLiveFragment.this.micAndHandUpListFragment != null) {
                GroupLiveFragment.this.micAndHandUpListFragment.setMicUserIds(result.getUserIds());
            }

            if (GroupLiveFragment.this.videoListFragment != null) {
                GroupLiveFragment.this.videoListFragment.updateSilentUsers(result.getUserIds());
            }
        }
    };

    private Callback3<TGroupWBAuthorizeNotify> wbAuthorizeRelay
            = CallbackWrapper.wrap(new Callback3() {
        @Override
        public void onResult(Object result) {
            handleWbAuthorize((TGroupWBAuthorizeNotify) result);
        }

        public void handleWbAuthorize(TGroupWBAuthorizeNotify value) {
            if (value != null) {
                GroupLiveFragment.this.onUserMicEnabled(value.getUserID(),
                        ImageFitUtil.getOperatorDisplayName(value));
            }
        }
    });

    private Callback3<TGroupWBAuthorizeNotify> wbAuthorizeCallbackB
            = CallbackWrapper.wrap(new Callback3() {
        @Override
        public void onResult(Object result) {
            handleWbAuthorizeCallback((TGroupWBAuthorizeNotify) result);
        }

        public void handleWbAuthorizeCallback(TGroupWBAuthorizeNotify value) {
            // Without a login token, revocations are ignored.
            if (!UserManager.getInstance().hasLoginToken()) {
                return;
            }

            if (value != null) {
                GroupLiveFragment.this.onUserMicDisabled(value.getUserID(),
                        value.getOperatorId(),
                        ImageFitUtil.getOperatorDisplayName(value));
            }
        }
    });

    Callback3<TGroupInviteMicNotifyVo> inviteMicObserver = new
            Callback3() {
                @Override
                public void onResult(Object result) {
                    handleInviteMic((TGroupInviteMicNotifyVo) result);
                }

                public void handleInviteMic(TGroupInviteMicNotifyVo value) {
                    // Any mic invite opens the preview when the board is closed, without checking
                    // which user it is for; autoOpenFlag is set before the refresh so that
                    // refreshPreview sees it.
                    if (!GroupLiveFragment.this.boardOpen) {
                        GroupLiveFragment.this.autoOpenFlag = true;
                        GroupLiveFragment.this.refreshPreview(true);
                    }
                }
            };

    Callback3<TGroupInviteVideoNotifyVo> inviteVideoObserver = new Callback3<TGroupInviteVideoNotifyVo>() {
        @Override
        public void onResult(TGroupInviteVideoNotifyVo result) {
            // Only an invite that targets the current user opens the preview, and only when the
            // board is not already open; a null affected user throws.
            if (result.getAffectedUser().getUid() == UserManager.getInstance().getCurrentUid()
                    && !GroupLiveFragment.this.boardOpen) {
                GroupLiveFragment.this.autoOpenFlag = true;
                GroupLiveFragment.this.refreshPreview(true);
            }
        }
    };

    Callback3<LiveOperatorStateVo> operatorStateObserver = new Callback3() {
        @Override
        public void onResult(Object result) {
            handleOperatorState((LiveOperatorStateVo) result);
        }

        public void handleOperatorState(LiveOperatorStateVo value) {
            // The hint is shown (VISIBLE, 0) only while the operator is offline and hidden (GONE,
            // 8) otherwise; a null value throws here because nothing checks it.
            GroupLiveFragment.this.hintView.setVisibility(!value.isOnline() ? 0 : 8);
        }
    };

    private Callback3<ProtectionConfigVo> protectionConfigRelay
            = new Callback3() {
        @Override
        public void onResult(Object result) {
            handleProtection((ProtectionConfigVo) result);
        }

        public void handleProtection(ProtectionConfigVo value) {
            if (GroupLiveFragment.this.isFinished()) {
                return;
            }

            if (value == null || value.getCopyrightProtection() == null) {
                Logger4.d("GroupLiveFragment", "onCopyRightNtf --> data is null");
                return;
            }

            GroupLiveFragment.this.applyCopyrightProtection(value.getCopyrightProtection());
        }
    };

    private Callback3<Boolean> booleanCallback = new Callback3() {
        @Override
        public void onResult(@Nullable Object result) {
            handleBoolean((Boolean) result);
        }

        public void handleBoolean(@Nullable Boolean value) {
            // The resume work runs through AsyncTaskRunner and ignores the delivered Boolean, so
            // true, false and null all lead to the same resumeMediaIfNeeded call.
            AsyncTaskRunner.INSTANCE.execute(new Function0() {
                @Override
                public Object invoke() {
                    return runPreviewInit();
                }

                public VoidResult runPreviewInit() {
                    GroupLiveFragment.this.resumeMediaIfNeeded();
                    return null;
                }
            });
        }
    };

    private boolean flagTwentyEight = false;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A null view and rapid repeated clicks are both ignored.
            if (view == null) {
                return;
            }

            if (FastClickChecker.isFastClick()) {
                return;
            }

            Logger4.d(logTag, "personalHeadClick");

            // Only head views carrying a user id start a user action, using action code 2.
            if (view instanceof MicVoiceProgressView) {
                MicVoiceProgressView progressView = (MicVoiceProgressView) view;

                GroupLiveFragment.this.handleUserAction(progressView.getUserId(), 2);
            }
        }
    };

    private Function1<Boolean, Object> liveFinishCallback = new Function1() {
        @Override
        public Object invoke(Object obj0) {
            return applyBannerVisible((Boolean) obj0);
        }

        public Object applyBannerVisible(Boolean value) {
            // Hidden means GONE rather than INVISIBLE, so the banner gives up its space; an intro
            // show is reported only when the banner becomes visible.
            GroupLiveFragment.this.bannerView.setVisible(value.booleanValue() ? View.VISIBLE : View.GONE);
            if (value) {
                LiveIntroReporter.INSTANCE.reportIntroPopShow(GroupLiveFragment.this.getHostContext(),
                        GroupLiveFragment.this.groupId, false);
            }
            return null;
        }
    };

    private LivePreviewView.PreviewListener previewCallback = new LivePreviewView.PreviewListener() {
        @Override
        public VideoView createVideoView(TGroupMediaUserVo mediaUser, Context context) {
            return GroupLiveFragment.this.mediaHelper.createVideoView(mediaUser.getType(),
                    mediaUser, context);
        }

        @Override
        public void onMediaUserSet(TGroupMediaUserVo mediaUser) {
            // The video for the previously set user is closed first, then any voice view's video
            // is released before the layout is cleared, so its renderer is not left running.
            GroupLiveFragment.this.mediaHelper.closeVideo(mediaUser.getType(), mediaUser.getUid());

            if (GroupLiveFragment.this.bottomLayout3.getChildCount() > 0) {
                View child = GroupLiveFragment.this.bottomLayout3.getChildAt(0);
                if (child != null && child instanceof VideoVoiceView) {
                    VideoVoiceView voiceView = (VideoVoiceView) child;
                    voiceView.videoView.release();
                }

                GroupLiveFragment.this.bottomLayout3.removeAllViews();
            }
        }

        @Override
        public void onVoiceViewReady(TGroupMediaUserVo mediaUser, VideoVoiceView videoView){
            // The bottom container holds at most one voice view, and it fills the container.
            GroupLiveFragment.this.bottomLayout3.removeAllViews();
            GroupLiveFragment.this.bottomLayout3.addView(videoView, new ViewGroup.LayoutParams(-1, -1));
        }

        @Override
        public void onPreviewExit() {
            if (GroupLiveFragment.this.chatFragment != null) {
                GroupLiveFragment.this.chatFragment.setVoiceAutoPlay(false);
            }

            GroupLiveFragment.this.showControlFragment(View.VISIBLE);

            if (GroupLiveFragment.this.liveControl != null) {
                GroupLiveFragment.this.liveControl.setChatEnabled(true);
                GroupLiveFragment.this.liveControl.setLiveMode(GroupLiveFragment.this.isLiving);
                GroupLiveFragment.this.liveControl.setGroupAdmin(false);
                GroupLiveFragment.this.liveControl.setInputHidden(
                        GroupLiveFragment.this.isCurrentUserLecturer());
                GroupLiveFragment.this.liveControl.refreshState();
            }

            if (GroupLiveFragment.this.liveController != null) {
                GroupLiveFragment.this.liveController.setPaused(false);
            }
        }

        @Override
        public void onLiveStopped() {
            // After the live stops, chat is switched to the admin mode with input hidden, and the
            // preview is reopened with the cover hidden.
            if (GroupLiveFragment.this.liveControl != null) {
                GroupLiveFragment.this.liveControl.setLiveMode(true);
                GroupLiveFragment.this.liveControl.setGroupAdmin(true);
                GroupLiveFragment.this.liveControl.setInputHidden(true);
                GroupLiveFragment.this.liveControl.refreshState();
            }

            GroupLiveFragment.this.coverImage.setVisibility(View.GONE);
            GroupLiveFragment.this.refreshPreview(true);
        }

        @Override
        public void onStopVideo() {
            onLiveStopped();
        }

        @Override
        public void onCountdownTick(int seconds) {
        }
    };

    private boolean flagTwentyNine = false;

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            // The bottom layout is refreshed on dismiss only while the activity is live and the
            // board is open.
            if (!GroupLiveFragment.this.isActivityLive() || !GroupLiveFragment.this.boardOpen) {
                return;
            }

            GroupLiveFragment.this.refreshBottomLayout(true);
        }
    };

    private IntValueListener dialogListener = new IntValueListener() {
        @Override
        public void onValueChanged(int value) {
            GroupLiveFragment.this.onValueChanged(value);
        }
    };

	private PropsDialog.PropsSelectListener flowerClickListener = new PropsDialog.PropsSelectListener() {
        @Override
        public void onFlowerSelected(FlowerView2 flowerView) {
            if (flowerView != null && flowerView.getPresenter() != null && flowerView.isEnabled()) {
                flowerView.getPresenter().setFlowerCount(GroupLiveFragment.this.defaultIndex);
                flowerView.getPresenter().send();

                GroupLiveFragment.this.reportRewardPropClick(0);
            }
            Logger4.d("PropsListDialog", "onFlowerClicked");
        }

        @Override
        public void onPropsSelected(int position, final PropsVo props) {
            // Users who are not logged in are sent to login instead of being offered a purchase.
            if (!UserManager.getInstance().hasLoginToken()) {
                UserManager.getInstance().login(GroupLiveFragment.this.getActivity(), false, null);
                return;
            }

            // Lecturers are warned about rewarding themselves, but the flow still continues after
            // the warning.
            if (GroupLiveFragment.this.isCurrentUserLecturer()) {
                ToastUtils.showShort(GroupLiveFragment.this.getHostContext(), GroupLiveFragment.this.getHostContext()
                        .getString(R.string.live_reward_gift_to_myself_tip));
            }

            // 防止连击
            if (FastClickChecker.isFastClick()) {
                Logger4.d(GroupLiveFragment.this.logTag, "interrupt repeated clicks when paying ");
                return;
            }

            if (props != null) {
                GroupLiveFragment.this.reportRewardPropClick(props.getPropsId());
                // A purchase is attempted only when there is a current content id and the activity
                // is live; otherwise the user sees a not-live tip.
                if (!TextUtils.isEmpty(GroupLiveFragment.this.getCurrentContentId()) &&
                        GroupLiveFragment.this.isActivityLive()) {
                    PayManager.getInstance().pay(GroupLiveFragment.this.getActivity(), "1003",
                            new ResultCallback() {
                                @Override
                                public void onSuccess(Object result) {
                                    handlePayResult((Boolean) result);
                                }

                                public void handlePayResult(Boolean value) {
                                    if (GroupLiveFragment.this.isFinished()) {
                                        return;
                                    }

                                    // A true result means the purchase can proceed directly and
                                    // the dialog is closed; a false result requests a pay order
                                    // for this content and prop.
                                    if (value) {
                                        GroupLiveFragment.this.payForProps(props);
                                        GroupLiveFragment.this.propsListDialog.dismiss();
                                    } else {
                                        GroupLiveFragment.this.requestPayOrder(GroupLiveFragment.this.getActivityContentId(),
                                                String.valueOf(props.getPropsId()));
                                    }
                                }

                                @Override
                                public void onFailure(Integer code, String message) {

                                }
                            });

                } else {
                    ToastUtils.showShort(GroupLiveFragment.this.getHostContext(),
                            GroupLiveFragment.this.getHostContext().getString(R.string.live_reward_not_live_tip));
                }
            }
            Logger4.d("PropsListDialog", "position:" + position + "; name :" +
                    (props != null ? props.getName() : "null"));
        }
    };

    private Interceptor2 cameraCommandeerChecker = new Interceptor2() {
        @Override
        public boolean shouldIntercept() {
            // Camera actions are blocked, with a toast, while the camera is commandeered.
            if (ChatStateService.getInstance().isCameraCommandeered()) {
                ToastUtils.showShortRes(getHostContext(), R.string.cc_core_camera_commandeered);
                return true;
            }
            return false;
        }
    };
}
