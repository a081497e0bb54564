package com.quavivik.ralnotor.module.tgroup.live;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.module.group.ActivityInfo;
import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.UserInfo;
import com.quavivik.ralnotor.business.logic.object.FlowInfo;
import com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.RestNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupStopLiveNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupWBAuthorizeNotify;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupAcceptInviteNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRemainTimeVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRemindStopLiveVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupSilentListNtfVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupTopToolNtfVO;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoQueueNtfVo;
import com.quavivik.ralnotor.common.rxjava.exception.RxException;
import com.quavivik.ralnotor.model.business.GroupLiveInfoChangedVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.content.ProtectionConfigVo;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.ui.ControlFragment;
import com.quavivik.ralnotor.module.tgroup.ui.CoursewareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.VideoListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WidgetFragment;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VoiceDialog;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.quavivik.ralnotor.widget.ContentSecurityView;
import com.quavivik.ralnotor.widget.SendMsgViewV2;
import java.util.Map;
import java.util.Observer;
import app.proto.GroupServiceImpl;
import app.proto.IntValueListener;
import app.proto.MessageListener;
import app.proto.GroupLiveListenerHub;
import app.proto.ContentPresenter;
import app.proto.GroupVideoManager;
import app.proto.WidgetManager;
import app.proto.MicListPresenter;
import app.proto.WareActionListener;
import app.proto.FlowerListener;
import app.proto.OnToggleListener;
import app.proto.OnRefreshListener;
import app.proto.OnLoadMoreListener2;
import app.proto.PlaybackListener;
import app.proto.CancelListener;
import app.proto.ProductLiveFragment;
import app.proto.ScrollListener;
import app.proto.TickListener;
import app.proto.FinishListener;
import app.proto.ReadyListener;
import app.proto.PagedSource;
import app.proto.RetryPolicy;
import app.proto.WbToolDialog;
import app.proto.PlayerControlCallback;
import app.proto.ProductRegistry;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import app.proto.MainThreadScheduler;
import app.proto.CompletionAction;
import io.reactivex.functions.Consumer;
import app.proto.Startable;
import app.proto.DialogHelper;
import app.proto.DeviceInfo5;
import app.proto.Logger4;
import app.proto.ActivityDisposableKt;
import app.proto.GroupOpenServiceKey;
import app.proto.ResultCallback;
import app.proto.TaskInfo;
import app.proto.ServiceLocator2;
import app.proto.ChatStateService;
import app.proto.ProxyFactory;
import app.proto.AccountDataManager;
import app.proto.Callback3;
import app.proto.ContentService;
import app.proto.ExecutorManager;
import app.proto.ToastUtils;
import io.reactivex.Observable;

public class GroupLiveFragment
        extends AbstractFragment
        implements IntValueListener
        , ReadyListener
        , FlowerListener
        , RetryPolicy
        , TickListener
        , MicAndHandUpListFragment.MicListListener
        , Observer
        , WareActionListener
        , View.OnClickListener
        , OnToggleListener
        , MessageListener
        , MicListPresenter.MicVideoListener
        , OnLoadMoreListener2
        , WbToolDialog.OnToolChangeListener
        , PagedSource
        , PlayerControlCallback
        , PlaybackListener
        , MicAndHandUpFragment.MicDownChecker
        , FinishListener
        , WidgetFragment.WidgetStateListener
        , ProductLiveFragment
        , OnRefreshListener
        , CoursewareFragment.CoursewareListener
        , ChatFragment.RecallListener
        , CancelListener
        , ScrollListener {

    private BottomItemDialog bottomDialog;

    private View rootView;

    private VideoListFragment videoListFragment;

    private LinearLayout bottomLayout;

    private VoiceDialog voiceDialog;

    private WidgetFragment widgetFragment;

    private GroupVideoManager mediaHelper;

    private View contentView;

    private View contentView2;

    private ViewGroup containerLayout;

    private BottomItemDialog bottomItemDialogB;

    private View loadingView;

    private boolean boardOpen;

    private View containerView;

    private ContentSecurityView contentSecurityView;

    private ControlFragment controlFragment;

    private TextWatcher textWatcher;

    private View overlayView;

    private String currentText;

    private MicAndHandUpFragment micAndHandUpFragment;

    private VoiceDialog voiceDialog2;

    private View bottomBarView;

    private RecyclerView messageList;

    private Dialog confirmDialog2;

    private ViewGroup chatLayer;

    private SendMsgViewV2 sendMsgView;

    private TextView recordStatusView;

    private View dividerView;

    private View controlLayer;

    private Dialog bottomSheetDialog;

    private ChatFragment chatFragment;

    private TextView lectureNameTextView;

    private View overlayView4;

    private LinearLayout linearLayoutB;

    private WidgetManager mediaController;

    private boolean activeFlag;

    private ContentPresenter contentManager;

    private ViewGroup containerView2;

    private long groupId;

    private ViewGroup overlayContainer;

    private ImageView avatarImage;

    private View overlayView3 = null;

    private boolean layoutInitialized;

    private Map<String, WareFragment> wareFragments;

    private int retryCount;

    private int courseType;

    private boolean viewCreated;

    private boolean dataLoaded;

    private Callback3<GroupLiveInfoChangedVo> groupLiveInfoObserver;

    boolean fullScreen;

    private boolean dakaPending;

    private Callback3<FlowInfo> flowInfoObserver;

    private Callback3<TGroupStopLiveNotifyInfo> stopLiveObserver;

    private Callback3<Long> durationRelay;

    private Callback3<GroupNotifyInfo> groupNotifyObserver;

    private Callback3<GroupNotifyInfo> groupNotifyCallbackB;

    private Callback3<Integer> countObserver;

    private Callback3<TGroupRemindStopLiveVo> remindStopLiveObserver;

    private Callback3<TGroupRemainTimeVo> remainTimeObserver;

    private Callback3<TGroupAcceptInviteNotifyVo> acceptInviteObserver;

    private Callback3<Long> activeInfoObserver;

    private Callback3<RestNotifyInfo> restNotifyObserver;

    private Callback3<TGroupTopToolNtfVO> topToolObserver;

    private Callback3<TGroupVideoQueueNtfVo> videoQueueObserver;

    private Callback3<TGroupSilentListNtfVo> silentListObserver;

    private Callback3<TGroupWBAuthorizeNotify> wbAuthorizeRelay;

    private Callback3<TGroupWBAuthorizeNotify> wbAuthorizeCallbackB;

    Callback3<TGroupInviteMicNotifyVo> inviteMicObserver;

    Callback3<TGroupInviteVideoNotifyVo> inviteVideoObserver;

    Callback3<LiveOperatorStateVo> operatorStateObserver;

    private Callback3<ProtectionConfigVo> protectionConfigRelay;

    private Callback3<Boolean> booleanCallback;

    /**
     * Any earlier confirm dialog is closed first, so only one is tracked in confirmDialog2 at a
     * time. Confirming clears the pending down action before asking the mic fragment to hand down.
     */
    private void showHandDownDialog() {
        dismissConfirmDialog();
        confirmDialog2 = DialogHelper.showConfirmDialog(getActivity(), getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_hand_down_tip),
                getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_drawer_up),
                getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_action_cancel), new Startable() {
                    @Override
                    public void start() {
                        setDownActionPending(false);
                        if (micAndHandUpFragment != null) {
                            micAndHandUpFragment.requestHandDown();
                        }
                    }

                    @Override
                    public void stop() {

                    }
                });
    }

    private void showMicDownDialog() {
        dismissConfirmDialog();
        confirmDialog2 = DialogHelper.showConfirmDialog(getActivity(), getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_mic_down_tip),
                getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_drawer_up),
                getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_action_cancel), new Startable() {
                    @Override
                    public void start() {
                        setDownActionPending(false);
                        if (micAndHandUpFragment != null) {
                            micAndHandUpFragment.requestMicDown();
                        }
                    }

                    @Override
                    public void stop() {

                    }
                });
    }

    /**
     * Confirming closes this user's video for the group. groupId is cast to int, so ids beyond the
     * int range would be truncated.
     */
    private void showVideoDownDialog() {
        dismissConfirmDialog();
        confirmDialog2 = DialogHelper.showConfirmDialog(getActivity(), getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_video_down_tip),
                getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_drawer_up),
                getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_action_cancel), new Startable() {
                    @Override
                    public void start() {
                        setDownActionPending(false);
                        mediaHelper.requestCloseVideo((int) groupId);
                    }

                    @Override
                    public void stop() {

                    }
                });
    }

    /**
     * The reference is cleared only when the dialog was showing. A dialog that was already hidden
     * keeps its reference until the next show replaces it.
     */
    private void dismissConfirmDialog() {
        if (confirmDialog2 != null && confirmDialog2.isShowing()) {
            confirmDialog2.dismiss();
            confirmDialog2 = null;
        }
    }

    private void unregisterGlobalListener() {
        // If dakaPending is already true, the listeners were removed and not registered again.
        // Skipping avoids a second round of deleteObserver and unregister calls.
        if (dakaPending) {
            return;
        }
        Logger4.d("GroupLiveFragment", "unregisterGlobalListener");
        ProxyFactory.getInstance().getLiveProxy().liveStatusObservable().deleteObserver(this);
        ProxyFactory.getInstance().getLiveProxy().onlineUserObservable().deleteObserver(this);
        ProxyFactory.getInstance().getGroupProxy().unregisterGroupNotify(groupId);
        ProxyFactory.getInstance().getLiveProxy().unregisterActiveUpdateNotify(groupId);
        ProxyFactory.getInstance().getLiveProxy().unregisterActiveInfoNotify(groupId, activeInfoObserver);
        ProxyFactory.getInstance().getLiveProxy().unregisterDurationNotify(durationRelay);
        ProxyFactory.getInstance().getLiveProxy().unregisterStopLiveNotify(groupId, stopLiveObserver);
        // Setting the flag here, after the first group of unregistrations, makes a second call
        // return early at the top. It stays true until registerGlobalListener clears it, so
        // teardown runs at most once per registration.
        dakaPending = true;
        ProxyFactory.getInstance().getLiveProxy().micQueueObservable().deleteObserver(this);
        ProxyFactory.getInstance().getLiveProxy().handUpQueueObservable().deleteObserver(this);
        ProxyFactory.getInstance().getLiveProxy().speakerObservable().deleteObserver(this);
        ProxyFactory.getInstance().getLiveProxy().videoStateObservable().deleteObserver(this);
        ProxyFactory.getInstance().getLiveProxy().coursewareObservable().deleteObserver(this);
        ProxyFactory.getInstance().getLiveProxy().whiteboardObservable().deleteObserver(this);
        ProxyFactory.getInstance().getLiveProxy().chatStateObservable().deleteObserver(this);
        ProxyFactory.getInstance().getLiveProxy().silentStateObservable().deleteObserver(this);
        // These three subscriptions exist only for the RALNOTOR product. The product check must
        // match the one in registerGlobalListener so that unregistration pairs with registration.
        if (ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR) {
            ProxyFactory.getInstance().getGroupProxy().unregisterPopEvaluateNotify("live");
            ProxyFactory.getInstance().getGroupProxy().unregisterCloseEvaluateNotify("live");
            ProxyFactory.getInstance().getLiveProxy().unregisterLiveInfoChangedNotify(groupLiveInfoObserver);
        }
        ProxyFactory.getInstance().getLiveProxy().unregisterFlowNotify(flowInfoObserver);
        ProxyFactory.getInstance().getLiveProxy().flowerObservable().deleteObserver(this);
        ProxyFactory.getInstance().getLiveProxy().widgetObservable().deleteObserver(this);
        ProxyFactory.getInstance().getLiveProxy().recordStateObservable().deleteObserver(this);
        ProxyFactory.getInstance().getLiveProxy().layoutModeObservable().deleteObserver(this);
        ProxyFactory.getInstance().getLiveProxy().mediaStateObservable().deleteObserver(this);
        ProxyFactory.getInstance().getLiveProxy().unregisterRemindStopLiveNotify(remindStopLiveObserver);
        ProxyFactory.getInstance().getLiveProxy().unregisterAcceptInviteNotify(acceptInviteObserver);
        ProxyFactory.getInstance().getGroupProxy().groupMemberObservable().deleteObserver(this);
        ProxyFactory.getInstance().getLiveProxy().unregisterProtectionConfigNotify(groupId);
        ProxyFactory.getInstance().getLiveProxy().unregisterRemainTimeNotify(remainTimeObserver);
        ProxyFactory.getInstance().getLiveProxy().unregisterTopToolNotify(topToolObserver);
        ProxyFactory.getInstance().getLiveProxy().unregisterVideoQueueNotify(videoQueueObserver);
        ProxyFactory.getInstance().getLiveProxy().unregisterSilentListNotify(silentListObserver);
    }

    /**
     * Adds this fragment as an Observer on the shared live and group observables and registers
     * group-scoped callbacks keyed by groupId. groupId must be set before this runs, because
     * unregisterGlobalListener uses the same id to remove them.
     */
    private void registerGlobalListener() {
        ProxyFactory.getInstance().getLiveProxy().liveStatusObservable().addObserver(this);
        ProxyFactory.getInstance().getLiveProxy().micQueueObservable().addObserver(this);
        ProxyFactory.getInstance().getLiveProxy().speakerObservable().addObserver(this);
        ProxyFactory.getInstance().getLiveProxy().videoStateObservable().addObserver(this);
        ProxyFactory.getInstance().getLiveProxy().coursewareObservable().addObserver(this);
        ProxyFactory.getInstance().getLiveProxy().whiteboardObservable().addObserver(this);
        ProxyFactory.getInstance().getLiveProxy().chatStateObservable().addObserver(this);
        ProxyFactory.getInstance().getLiveProxy().silentStateObservable().addObserver(this);
        ProxyFactory.getInstance().getLiveProxy().recordStateObservable().addObserver(this);
        ProxyFactory.getInstance().getLiveProxy().layoutModeObservable().addObserver(this);
        ProxyFactory.getInstance().getLiveProxy().mediaStateObservable().addObserver(this);
        ProxyFactory.getInstance().getGroupProxy().groupMemberObservable().addObserver(this);
        ProxyFactory.getInstance().getGroupProxy().registerGroupNotify(groupId, new Callback3<GroupNotifyInfo>() {
            @Override
            public void onNotify(GroupNotifyInfo info) {
                onGroupNotify(info);
            }

            public void onGroupNotify(GroupNotifyInfo info) {
                Logger4.d("GroupLiveFragment", "GroupChatNotifyCallBack notify type:" + info.getNotifyType());
                // Notifications can arrive after the fragment has left the screen. Returning here
                // avoids calling getActivity().finish() on a detached fragment.
                if (isFragmentInactive()) {
                    return;
                }
                // Close and Finish both end the live screen. Refresh reloads activity info and the
                // title bar, then tells the open-group service.
                if (info.getNotifyType() == GroupNotifyInfo.NotifyType.Close
                        || info.getNotifyType() == GroupNotifyInfo.NotifyType.Finish) {
                    getActivity().finish();
                } else if (info.getNotifyType() == GroupNotifyInfo.NotifyType.Refresh) {
                    updateGroupActiveInfo();
                    if (controlFragment != null) {
                        controlFragment.refreshTitleAndLayout();
                    }
                    GroupLiveListenerHub listenerHub =
                            (GroupLiveListenerHub) ServiceLocator2.getInstance().getService(GroupOpenServiceKey.class);
                    if(listenerHub!=null)
                        listenerHub.notifyGroupClosed(groupId);
                } else if (info.getNotifyType() == GroupNotifyInfo.NotifyType.OpenTypeChanged) {
                    // If the group is no longer in local data, the screen has nothing to show, so
                    // it closes.
                    GroupVo vo = ProxyFactory.getInstance().getGroupDataProxy().getGroup(info.getGroupId());
                    if (vo == null) {
                        getActivity().finish();
                        return;
                    }
                    GroupSelfInfo selfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(groupId);
                    UserInfo user = null;
                    if (selfInfo != null) {
                        user = selfInfo.getUser();
                    }
                    // With open type 1, users with identity 5 or 6 are sent out of the live
                    // screen. Other identities stay.
                    if (vo.getOpenType() == 1 &&
                            (user != null) &&
                            (user.getIdentity() == 5 ||
                                    user.getIdentity() == 6)) {
                        getActivity().finish();
                    }
                }
            }
        });
        ProxyFactory.getInstance().getLiveProxy().registerActiveUpdateNotify(groupId, new Callback3<Long>() {
            @Override
            public void onNotify(Long aLong) {
                onActiveUpdate(aLong);
            }

            public void onActiveUpdate(Long activeId) {
                Logger4.d("GroupLiveFragment", "TGroupActiveUpdateNotify");
                // Only updates for this fragment's own group are handled. activeId is a Long
                // compared with a long, so it is unboxed and a null value would throw here.
                if (activeId == groupId) {
                    ActivityInfo info = GroupServiceImpl.INSTANCE.getActivityInfo(groupId);
                    if (info == null) {
                        return;
                    }
                    short activeStatus = info.getActivityState();
                    Logger4.d("GroupLiveFragment", "TGroupActiveUpdateNotify: activeStatus = " + activeStatus);
                    // Activity state 0 leads to this teardown of the live UI: waiting dialogs
                    // close, the panel shows, group chat is hidden, and the chat state is reported
                    // as off.
                    if (activeStatus == 0) {
                        dismissWaitingDialog();
                        dismissNotWifiDialog();
                        showPanel();
                        setGroupChatVisible(false);
                        ChatStateService.getInstance().updateChatState(false, groupId);
                        switchActive(false);
                        // The activity is closed only when the user's identity no longer allows a
                        // live state and the fragment is still active.
                        if (!isValidLiveState(getUserIdentity()) && (!isFragmentInactive())) {
                            getActivity().finish();
                        }
                    }
                }
            }
        });
        ProxyFactory.getInstance().getLiveProxy().registerActiveInfoNotify(groupId, activeInfoObserver);
        ProxyFactory.getInstance().getLiveProxy().onlineUserObservable().addObserver(this);
        ProxyFactory.getInstance().getLiveProxy().registerDurationNotify(groupId, durationRelay);
        ProxyFactory.getInstance().getLiveProxy().registerStopLiveNotify(groupId, stopLiveObserver);
        // Clearing the flag re-arms unregisterGlobalListener. Any new subscription added to
        // registerGlobalListener needs a matching removal in unregisterGlobalListener, or it will
        // outlive this fragment.
        dakaPending = false;

        if (ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR) {

            //订阅 第三方 给出核心 的 弹出评价 通知
            ProxyFactory.getInstance().getGroupProxy().registerPopEvaluateNotify("live", new Callback3<TaskInfo>() {
                @Override
                public void onNotify(TaskInfo taskInfo) {
                    onEvaluatePopup(taskInfo);
                }

                public void onEvaluatePopup(TaskInfo taskInfo) {
                    Logger4.d("EvaluateTAG", "registerPopEvaluateNotifyCallBack-result = " + taskInfo);
                    // A null task or an empty evaluate string shows no rating.
                    if (taskInfo != null && !TextUtils.isEmpty(taskInfo.getEvaluateInfo())) {
                        showRating(taskInfo.getEvaluateInfo());
                    }
                }
            });
            //订阅 核心 给出 第三方 的 关闭第三方调查问卷通
            ProxyFactory.getInstance().getGroupProxy().registerCloseEvaluateNotify("live", new Callback3<String>() {
                @Override
                public void onNotify(String s) {
                    onPopupDismissed(s);
                }

                public void onPopupDismissed(String s) {
                    //关闭问卷
                    clearLiveTips();
                }
            });
            //订阅直播信息变更推送
            ProxyFactory.getInstance().getLiveProxy().registerLiveInfoChangedNotify(groupId, groupLiveInfoObserver);
        }

        ProxyFactory.getInstance().getLiveProxy().registerFlowNotify(groupId, flowInfoObserver);

        ProxyFactory.getInstance().getLiveProxy().flowerObservable().addObserver(this);
        ProxyFactory.getInstance().getLiveProxy().widgetObservable().addObserver(this);
        ProxyFactory.getInstance().getLiveProxy().registerRemindStopLiveNotify(groupId, remindStopLiveObserver);
        ProxyFactory.getInstance().getLiveProxy().registerAcceptInviteNotify(groupId, acceptInviteObserver);

        ProxyFactory.getInstance().getLiveProxy().registerProtectionConfigNotify(groupId, protectionConfigRelay);
        ProxyFactory.getInstance().getLiveProxy().registerRemainTimeNotify(groupId, remainTimeObserver);
        ProxyFactory.getInstance().getLiveProxy().registerTopToolNotify(groupId, topToolObserver);
        ProxyFactory.getInstance().getLiveProxy().registerVideoQueueNotify(groupId, videoQueueObserver);
        ProxyFactory.getInstance().getLiveProxy().registerSilentListNotify(groupId, silentListObserver);
    }

    /**
     * These subscriptions are separate from the global set and are paired with
     * unregisterLiveSubscriptions. Each register call here should have a matching unregister
     * there.
     */
    private void registerLiveSubscriptions() {
        ProxyFactory.getInstance().getLiveProxy().liveModeObservable().addObserver(this);
        ProxyFactory.getInstance().getLiveProxy().teacherStateObservable().addObserver(this);
        ProxyFactory.getInstance().getLiveProxy().playbackObservable().addObserver(this);
        ProxyFactory.getInstance().getLiveProxy().registerGroupStateNotify(groupId, groupNotifyObserver);
        ProxyFactory.getInstance().getLiveProxy().registerGroupChangeNotify(groupId, groupNotifyCallbackB);
        ProxyFactory.getInstance().getLiveProxy().registerCountNotify(groupId, countObserver);
        ProxyFactory.getInstance().getLiveProxy().registerWBAuthorizeNotify(groupId, wbAuthorizeRelay);
        ProxyFactory.getInstance().getLiveProxy().registerWBAuthorizeResultNotify(groupId, wbAuthorizeCallbackB);
        ProxyFactory.getInstance().getLiveProxy().registerInviteVideoNotify(inviteVideoObserver);
        ProxyFactory.getInstance().getLiveProxy().registerOperatorStateNotify(groupId, operatorStateObserver);

        ProxyFactory.getInstance().getGroupProxy().registerSwitchNotify(booleanCallback);

        ProxyFactory.getInstance().getLiveProxy().registerInviteMicNotify(inviteMicObserver);

        ProxyFactory.getInstance().getLiveProxy().registerRestNotify(groupId, restNotifyObserver);
    }

    private void unregisterLiveSubscriptions() {
        ProxyFactory.getInstance().getLiveProxy().liveModeObservable().deleteObserver(this);
        ProxyFactory.getInstance().getLiveProxy().teacherStateObservable().deleteObserver(this);
        ProxyFactory.getInstance().getLiveProxy().playbackObservable().deleteObserver(this);
        ProxyFactory.getInstance().getLiveProxy().unregisterGroupStateNotify(groupId, groupNotifyObserver);
        ProxyFactory.getInstance().getLiveProxy().unregisterGroupChangeNotify(groupId, groupNotifyCallbackB);
        ProxyFactory.getInstance().getLiveProxy().unregisterWBAuthorizeNotify(groupId, wbAuthorizeRelay);
        ProxyFactory.getInstance().getLiveProxy().unregisterWBAuthorizeResultNotify(groupId, wbAuthorizeCallbackB);
        // Unlike its registration, the count callback is removed without groupId. The same applies
        // to the operator-state and rest callbacks.
        ProxyFactory.getInstance().getLiveProxy().unregisterCountNotify(countObserver);
        ProxyFactory.getInstance().getLiveProxy().unregisterInviteVideoNotify(inviteVideoObserver);
        ProxyFactory.getInstance().getLiveProxy().unregisterOperatorStateNotify(operatorStateObserver);

        ProxyFactory.getInstance().getGroupProxy().unregisterSwitchNotify();

        ProxyFactory.getInstance().getLiveProxy().unregisterInviteMicNotify(inviteMicObserver);

        ProxyFactory.getInstance().getLiveProxy().unregisterRestNotify(restNotifyObserver);
    }

    /**
     * Checks run in a fixed order. First the join limit, then join state 2 (no right), then the
     * network, then join state 1, which opens the group page directly. Only a group that passes
     * all of these sends an apply request.
     */
    private void applyJoinGroup(final int targetGroupId) {

        if (ProxyFactory.getInstance().getTGroupProxy().isJoinLimited(targetGroupId)) {
            showInviteLimitDialog();
            return;
        }

        final int applyStatus = ProxyFactory.getInstance().getTGroupProxy().getJoinState(targetGroupId);
        if (applyStatus == 2) {

            showNoRightDialog();
            return;
        }

        if (!DeviceInfo5.isNetworkAvailable(getActivity())) {
            ToastUtils.createToast(getHostContext(),
                    getHostContext().getString(com.quavivik.ralnotor.live.R.string.live_load_net_error), Toast.LENGTH_LONG).show();
            return;
        }

        // The network check comes before this branch, so opening an already joined group also
        // needs a connection.
        if (applyStatus == 1) {
            openGroupPage(targetGroupId);
            return;
        }

        try {
            // The async apply is tied to the activity so the subscription ends with it. The
            // callback runs on the common scheduler, and results are delivered on the main thread
            // for the toasts.
            ActivityDisposableKt.bindToActivity(Observable.create(new ObservableOnSubscribe<String>() {
                @Override
                public void subscribe(final ObservableEmitter<String> emitter) throws Exception {

                    ProxyFactory.getInstance().getTGroupProxy().applyJoin(targetGroupId,
                            AccountDataManager.getInstance().getUserInfo(),
                            new ResultCallback<String>() {
                        @Override
                        public void onSuccess(final String value) {
                            emitResult(value);
                        }

                        public void emitResult(String value) {
                            // The emitter is checked before emitting because the callback may fire
                            // after the activity has disposed the subscription.
                            if (!emitter.isDisposed()) {
                                emitter.onNext(value);
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onFailure(Integer errCode, String errMsg) {

                            if (!emitter.isDisposed()) {
                                emitter.onError(new RxException(errCode, errMsg));
                            }
                        }
                    });
                }
            }).subscribeOn(ExecutorManager.getCommonScheduler())
                    .observeOn(MainThreadScheduler.mainThread()).subscribe(new Consumer<String>() {
                @Override
                public void accept(String s) throws Exception {
                    onJoinSuccess(s);
                }

                public void onJoinSuccess(String s) throws Exception {
                    // The success toast appears only if the join state has become 1 after the
                    // request. Other states on success show nothing.
                    if (ProxyFactory.getInstance().getTGroupProxy().getJoinState(targetGroupId) == 1) {
                        ToastUtils.createResToast(getHostContext(),
                                com.quavivik.ralnotor.live.R.string.live_apply_join_group_success,
                                Toast.LENGTH_LONG)
                                .show();
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    onJoinError(throwable);
                }

                public void onJoinError(Throwable throwable) throws Exception {
                    ToastUtils.createResToast(getHostContext(),
                            com.quavivik.ralnotor.live.R.string.live_apply_join_group_fail,
                            Toast.LENGTH_LONG)
                            .show();
                }
            }, new CompletionAction() {
                @Override
                public void run() throws Exception {

                }
            }), getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Nothing happens if no ContentService is registered.
     */
    private void openGroupPage(long groupId) {
        ContentService contentService = ServiceLocator2.getInstance().getService(ContentService.class);
        if (contentService != null) {
            contentService.openGroup(getActivity(), groupId);
        }
    }
}
