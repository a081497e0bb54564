package com.quavivik.ralnotor.module.tgroup.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ralnotor.module.group.ActivityStopRestObserver;
import com.ralnotor.module.group.Group;
import com.quavivik.ralnotor.bridge.service.wx.model.WXCustomStatusModel;
import com.quavivik.ralnotor.business.logic.object.FlowInfo;
import com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupPptNotify;
import com.quavivik.ralnotor.business.logic.object.TGroupWBNotify;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupTopToolNtfVO;
import com.quavivik.ralnotor.business.tgroup.object.TGroupUserStatusVo;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetCommonInfo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.live.exception.LiveExceptionView;
import com.quavivik.ralnotor.module.tgroup.live.model.WidgetEvent;
import com.quavivik.ralnotor.module.tgroup.ui.AnswerFragment;
import com.quavivik.ralnotor.module.tgroup.ui.ControlFragment;
import com.quavivik.ralnotor.module.tgroup.ui.CoursewareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WidgetFragment;
import com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VoiceDialog;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.quavivik.ralnotor.widget.DrawTextEditView;
import com.quavivik.ralnotor.widget.SendMsgViewV2;
import java.util.HashMap;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import app.proto.MediaServiceImpl;
import app.proto.GroupServiceImpl;
import app.proto.IntValueListener;
import app.proto.MessageListener;
import app.proto.GroupVideoManager;
import app.proto.WidgetManager;
import app.proto.MicListPresenter;
import app.proto.LiveDataHolder;
import app.proto.WareActionListener;
import app.proto.DakaService;
import app.proto.FlowerListener;
import app.proto.OnToggleListener;
import app.proto.OnRefreshListener;
import app.proto.OnLoadMoreListener2;
import app.proto.PlaybackListener;
import app.proto.CancelListener;
import app.proto.AvatarClickListener;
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
import app.proto.LiveEventListener;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;
import app.proto.MainThreadScheduler;
import io.reactivex.internal.disposables.DisposableContainer;
import io.reactivex.functions.Consumer;
import app.proto.Unit;
import app.proto.DeviceInfo5;
import app.proto.AlertDialog2;
import app.proto.Logger4;
import app.proto.AsyncTaskRunner;
import app.proto.LiveController;
import app.proto.ServiceLocator2;
import app.proto.ProxyFactory;
import app.proto.UserManager;
import app.proto.AnalyticsTracker;
import app.proto.Callback3;
import app.proto.ActivityLauncher;
import app.proto.ToastUtils;
import io.reactivex.Observable;
import android.support.annotation.NonNull;

public class GroupLiveFragment extends AbstractFragment
        implements IntValueListener, ReadyListener, FlowerListener,
        MicAndHandUpListFragment.HandUpStateProvider, TickListener,
        RetryPolicy, Observer,
        WareActionListener, View.OnClickListener, OnToggleListener, MessageListener, MicListPresenter.MicVideoListener, OnLoadMoreListener2, WbToolDialog.OnToolChangeListener, PagedSource,
        PlayerControlCallback,
        PlaybackListener, MicAndHandUpFragment.MicDownChecker, FinishListener, WidgetFragment.WidgetStateListener,
        AvatarClickListener, OnRefreshListener, CoursewareFragment.CoursewareListener, ChatFragment.RecallListener,
        CancelListener, ScrollListener {

    boolean isActive;

    /**
     * Group id
     */
    private long groupId;
    private String liveId;
    private View rootView;
    private View contentView;
    private ViewGroup liveContainer;
    private LivePreviewView previewView;
    private View overlayView;

    private WXCustomStatusModel wxStatus;
    private GroupVideoManager mediaHelper;
    private LiveController liveController;
    private DakaService dakaService;
    private WidgetManager mediaController;
    private LiveEventListener liveEventListener;

    private LiveDataHolder dataHolder;
    private VoiceDialog voiceDialog2;
    private View overlayView3 = null;

    private ControlFragment controlFragment;

    private ChatFragment chatFragment;
    private BottomItemDialog bottomItemDialogB;
    private boolean flagSeventeen;
    private boolean flagTwentySix;
    private Runnable pendingTask;
    private ViewGroup chatLayer;
    private ImageView avatarImage;

    private DrawTextEditView drawTextEdit;
    private SendMsgViewV2 sendMsgView;

    private LinearLayout bottomLayout;

    private MicAndHandUpFragment micAndHandUpFragment;

    private MicAndHandUpListFragment micAndHandUpListFragment;

    private AnswerFragment answerFragment;

    private boolean flagSeven;
    private int defaultIndex;

    private ViewGroup containerLayout;

    private View contentView2;

    private TextView hintText;
    private TextView notifyText;
    private TextView detailButton;
    private View badgeView;

    private RecyclerView recyclerView;

    private LiveExceptionView exceptionView;

    private DisposableContainer compositeSubscription;

    private View.OnClickListener clickListener;
    private boolean flagFifteen;
    private int liveMode;
    private CountDownTimer countDownTimer;
    private boolean drawerOpen;
    private boolean drawerOpened;
    private Dialog bottomSheetDialog;
    private final String mActivityId;
    private ObservableEmitter<Object> eventSubject;

    private Callback3<FlowInfo> flowCallback;
    private Callback3<GroupNotifyInfo> groupNotifyCallback;
    private Callback3<TGroupTopToolNtfVO> topToolCallback;
    Callback3<TGroupInviteMicNotifyVo> inviteMicCallback;
    Callback3<TGroupInviteVideoNotifyVo> inviteVideoCallback;
    Callback3<LiveOperatorStateVo> operatorStateCallback;

    @Override
    public void onWidgetClosed(WidgetCommonInfo commonInfo) {
        // The event is created with code 2 and then typed CLOSE_CALLBACK before it is dispatched.
        WidgetEvent event = new WidgetEvent(2, commonInfo);
        event.setType(WidgetEvent.TYPE.CLOSE_CALLBACK);
        mediaController.dispatchEvent(event);
    }

    /**
     * Reports the mic list's silent state for the user. Without the list fragment, no user is
     * treated as hand-up.
     */
    @Override
    public boolean isHandUp(int joinGroupUid) {
        if (micAndHandUpListFragment != null) {
            return micAndHandUpListFragment.isUserSilent(joinGroupUid);
        }
        return false;
    }

    @Override
    public void onWidgetMinimizedChanged(boolean minimized) {
        if (liveController != null) {
            liveController.setMinimized(minimized);
        }
    }

    @Override
    public void onClick(View v) {
        int id1 = v.getId();
        if (id1 == R.id.slidingImage) {
            Logger4.d("GroupLiveFragment", "click drawer");
            // The same drawer button toggles the drawer. Closing goes through requestDrawerClose,
            // which may show a dialog instead of closing. Both directions report
            // Click_BlackBoardSwitch and differ only in "type".
            if (drawerOpened) {
                Logger4.d("GroupLiveFragment", "click will close drawer");
                requestDrawerClose();
                HashMap<String,Object> map = new HashMap<>();
                map.put("groupid", groupId);
                map.put("userid", String.valueOf(UserManager.getInstance().getCurrentUid()));
                map.put("type", "close");
                map.put("programid", getCurrentContentId());
                AnalyticsTracker.reportEvent(getActivity(), "Click_BlackBoardSwitch", map);
            } else {
                Logger4.d("GroupLiveFragment", "click open drawer");
                openDrawer(false);
                HashMap<String,Object> map = new HashMap<>();
                map.put("groupid", groupId);
                map.put("userid", String.valueOf(UserManager.getInstance().getCurrentUid()));
                map.put("type", "open");
                map.put("programid", getCurrentContentId());
                AnalyticsTracker.reportEvent(getActivity(), "Click_BlackBoardSwitch", map);
            }
        }else if (id1 == R.id.igb_msg_detail_back){
            handleExitLive();
        }else if (id1 == R.id.mobile_live_finish_btn){
            hideRecordTip();
            reportEndLiveTipBox(liveId, "close");

         }else if (id1 == R.id.btn_settle_in){
            // The tag holds the join state. Without a tag the click is ignored.
            if (v.getTag() == null) {
                return;
            }
            boolean joinStatus = (boolean) v.getTag();
            // In school products the join state is forced to true, so the button always opens the
            // statistics page and reports "detail".
            joinStatus = ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType()) ? true : joinStatus;
            if (joinStatus) {
                openStatisticsPage();
                reportEndLiveTipBox(liveId, "detail");
            } else {
                openVerifyPage();
                reportEndLiveTipBox(liveId, "join");
            }
        }else if (id1 == R.id.live_local_video_operator){
            showLocalVideoMenu();
        }else if (v.getId() == R.id.group_live_fl_witch_portrait || v.getId() == R.id.group_live_fl_witch_landscape) {
             // The mini program is launched only when the custom status carries mini-program info.
             if (wxStatus != null && wxStatus.getMiniInfo() != null) {
            trackGroupChatClick();
            ActivityLauncher module = ServiceLocator2.getInstance().getService(ActivityLauncher.class);
            module.launch(getContext(), wxStatus.getMiniInfo().getMiniAccountId(), wxStatus.getMiniInfo().getPagePath());
        }
        }else if (id1 == R.id.text_rest_finish) {
            showEndRestDialog();
        }
    }


    private void showEndRestDialog() {

        new AlertDialog2.AlertBuilder().setCancelText(requireContext().getString(R.string.live_action_cancel))
                .setSureText(requireContext().getString(R.string.live_action_ok))
                .setSureColor(R.color.live_app_color)
                .setListener(new AlertDialog2.AlertListener() {
                    @Override
                    public void onSureClick(DialogInterface dialog) {
                        dialog.dismiss();
                        Group group = GroupServiceImpl.INSTANCE.getGroup(groupId);
                        if (group != null && group.getActivity() != null) {
                            // Early ending of the rest is requested only when the group and its
                            // activity exist. The result state is ignored.
                            group.getActivity().stopRest(new ActivityStopRestObserver() {
                                @Override
                                public void onResult(int state) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                })
                .setMessage(requireContext().getString(R.string.live_rest_early_termination))
                .create(getActivity()).show();
    }

    private void showLocalVideoMenu() {
        BottomItemDialog.Builder builder = new BottomItemDialog.Builder();
        String[] items = requireContext().getResources().getStringArray(R.array.live_local_video_operation);
        // There are four style entries, one per expected item in live_local_video_operation. Index
        // 2 gets the other style. Index 3 has no case, so choosing it only dismisses the dialog.
        builder.setContext(getContext())
                .setItems(items, new int[]{R.style.dialog_text_2, R.style.dialog_text_2, R.style.dialog_text_1, R.style.dialog_text_2})
                .setLineHeight(5)
                .setOnItemClickListener(new BottomItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        switch (index) {
                            case 0: {
                                onStop2();
                                break;
                            }
                            case 1: {
                                if (micAndHandUpFragment != null) {
                                    micAndHandUpFragment.setMicTestPending();
                                }
                                // The group id is narrowed to int for the media calls, so ids
                                // outside the int range would be truncated.
                                mediaHelper.requestOpenVideo((int) groupId);
                                break;
                            }
                            case 2: {
                                mediaHelper.requestCloseVideo((int) groupId);
                                break;
                            }
                        }
                    }
                });
        bottomItemDialogB = builder.build();
        // The field is cleared on dismiss, so a non-null bottomItemDialogB means the menu is
        // currently showing.
        bottomItemDialogB.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                bottomItemDialogB = null;
            }
        });
        bottomItemDialogB.show();

    }


    /**
     * Before closing, the user may first have to give up their current mic or hand state through a
     * dialog. Status 1 asks to put the hand down. Status 2 asks to close video if the mic list
     * reports the mic open, and otherwise to close the mic. In either case the drawer stays open
     * here.
     */
    public void requestDrawerClose() {
        if (drawerOpen && micAndHandUpFragment != null) {
            TGroupUserStatusVo statusMode = micAndHandUpFragment.getUserStatus();
            // A null user status leaves the drawer as it is. Only the branch where drawerOpen is
            // false, or there is no mic fragment, closes the drawer unconditionally.
            if (statusMode != null) {
                int currentStatus = statusMode.getCurStatus();
                if (currentStatus == 1) {
                    showHandDownDialog();
                } else if (currentStatus == 2) {
                    if (micAndHandUpListFragment != null && micAndHandUpListFragment.isMicOpen()) {
                        showVideoDownDialog();
                    } else {
                        showMicDownDialog();
                    }
                } else {
                    // With any other status, an open mic still blocks closing. The close only
                    // happens when no mic is open.
                    if (micAndHandUpListFragment != null && micAndHandUpListFragment.isMicOpen()) {
                        showVideoDownDialog();
                        return;
                    }
                    closeDrawer(false);
                }
            }
        } else {
            closeDrawer(false);
        }
    }


    /**
     * Marks the drawer opened before the branches, so the chat is told it is visible in every
     * case.
     */
    public void openDrawer(boolean fromPreviewState) {
        Logger4.d("GroupLiveFragment", "openDrawer onDrawOpened()");
        drawerOpened = true;
        if (chatFragment != null) {
            chatFragment.setVisibleToUser(drawerOpened);
        }
        avatarImage.setImageResource(R.drawable.live_drawer_close);
        containerLayout.setVisibility(View.VISIBLE);
        boolean showConfirmDialog = false;
        // In the drawerOpen state, PPT and whiteboard are told to RESUME, which mirrors the PAUSE
        // sent by closeDrawer.
        if (drawerOpen) {
            contentView.setVisibility(View.GONE);
            setBottomLayoutShown(isActivityLive() && !isCurrentUserLecturer() && !isPreviewReady());
            setWaresVisible(true);

            TGroupPptNotify pptOperator = new TGroupPptNotify();
            pptOperator.setNotifyType(TGroupPptNotify.NotifyType.RESUME);
            ProxyFactory.getInstance().getNotifyService().sendPptNotify(groupId, pptOperator);
            TGroupWBNotify wbOperator = new TGroupWBNotify();
            wbOperator.setNotifyType(TGroupWBNotify.NotifyType.RESUME);
            ProxyFactory.getInstance().getNotifyService().sendWbNotify(groupId, wbOperator);
            // Media is only reopened for a foreground course and when the call is not driven by
            // the preview state. If openGroup fails, a toast is shown and the channel is not
            // entered. stop() is called in both outcomes.
            if (isForegroundForCourse() && !fromPreviewState) {
                if(MediaServiceImpl.INSTANCE.openGroup(requireContext(), groupId)){
                    MediaServiceImpl.INSTANCE.enterChannel(groupId);
                }else{
                    ToastUtils.createToast(requireContext(), requireContext().getString(R.string.live_error_media_service), 0).show();
                }
                MediaServiceImpl.INSTANCE.stop();
            }
            // Only non-lecturers have the answer panel marked ready.
            if (!isCurrentUserLecturer() && answerFragment != null) {
                answerFragment.markReady();
            }
        } else if (isPreviewReady()) {
            contentView.setVisibility(View.GONE);
            setBottomLayoutShown(false);
            setWaresVisible(false);
        } else {
            contentView.setVisibility(View.VISIBLE);
            setBottomLayoutShown(false);
            showConfirmDialog = true;
        }
        if (liveController != null) {
            liveController.setDrawerState(true, showConfirmDialog);
        }

    }

    /**
     * hidePiviewPad only skips releasing the media service. The other close steps still run.
     */
    public void closeDrawer(boolean hidePiviewPad) {
        Logger4.d("GroupLiveFragment", "closeDrawer onDrawClosed()");
        drawerOpened = false;
        if (chatFragment != null) {
            chatFragment.setVisibleToUser(drawerOpened);
        }
        contentView.setVisibility(View.VISIBLE);
        if (liveController != null) {
            liveController.setDrawerState(false, false);
        }
        containerLayout.setVisibility(View.GONE);
        setBottomLayoutShown(false);
        avatarImage.setImageResource(R.drawable.live_drawer_open);
        // The PAUSE notifications, the answer release and applyDrawerState(1, true) run only in
        // the drawerOpen state, matching what openDrawer resumes.
        if (drawerOpen) {
            setWaresMuted(true);

            if (!hidePiviewPad) {
                MediaServiceImpl.INSTANCE.release();
            }
            TGroupPptNotify pptOperator = new TGroupPptNotify();
            pptOperator.setNotifyType(TGroupPptNotify.NotifyType.PAUSE);
            ProxyFactory.getInstance().getNotifyService().sendPptNotify(groupId, pptOperator);
            TGroupWBNotify wbOperator = new TGroupWBNotify();
            wbOperator.setNotifyType(TGroupWBNotify.NotifyType.PAUSE);
            ProxyFactory.getInstance().getNotifyService().sendWbNotify(groupId, wbOperator);
            if (answerFragment != null) {
                answerFragment.release();
            }
            applyDrawerState(1, true);
            setWaresVisible(false);
        }

    }

    @Override
    public void onAutoSwitch() {
        showEvaluation(true);
        trackEvaluationClick();
    }

    @Override
    public void onRewardRequest() {
        requestRewardProps();
    }

    @Override
    public void onRetry() {
        // Live statuses 1 and 3 show the connecting view; without a network the retry waits two seconds
        if (exceptionView == null || !(getLiveStatus() == 1 || getLiveStatus() == 3)) {
            performRetry();
            return;
        }
        exceptionView.setConnectingView();
        if (!DeviceInfo5.hasAnyNetworkConnection(getActivity())) {
            // Without any network, the retry waits two seconds (2000 ms) on the connecting view
            // before running. It still runs after the wait even if the network has not returned.
            AsyncTaskRunner.INSTANCE.runDelayed(2000L, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    performRetry();
                    return null;
                }
            });
        } else {
            performRetry();
        }
    }

    /**
     * Turns off the bottom bar and sharing until scheduleRefresh's consumer turns them back on.
     * The media channel is re-entered on every retry, whether or not a refresh stream exists.
     */
    private void performRetry() {
        setBottomLayoutShown(false);
        if (controlFragment != null) {
            controlFragment.setShareEnabled(false);
        }
        reportLiveRefreshClick();
        this.flagFifteen = true;
        // Once the stream exists, a retry only emits into it. Otherwise it is created, but only
        // while the activity is still alive, so a finishing activity never subscribes.
        if (eventSubject != null) {
            eventSubject.onNext(1);
        } else if (this.getActivity() != null) {
            if (!this.getActivity().isFinishing()) {
                scheduleRefresh();
            }
        }
        MediaServiceImpl.INSTANCE.reenterChannel(requireContext(), groupId);
    }

    /**
     * Creates the refresh stream once and keeps its emitter in eventSubject, so later retries push
     * into the same stream instead of subscribing again. The subscription is held in
     * compositeSubscription so it can be disposed with the fragment.
     */
    private void scheduleRefresh() {
        compositeSubscription.add(Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Object> emitter) throws Exception {
                eventSubject = emitter;
                emitter.onNext(1);
            }
        }).timeout(5, TimeUnit.SECONDS)
                .observeOn(MainThreadScheduler.getInstance())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {

                        // Runs on the main thread because it touches views. It restores the bottom
                        // bar, sharing and the refresh control that performRetry turned off.
                        setBottomLayoutShown(isActivityLive() && !isCurrentUserLecturer() && !isPreviewReady());
                        if (controlFragment != null) {
                            controlFragment.setShareEnabled(true);
                        }
                        if (exceptionView != null) {
                            exceptionView.setRefreshViewEnable(true);
                        }
                        // flagFifteen is set only by performRetry, so the refresh result is
                        // reported once per retry. Later emissions without a new retry report
                        // nothing.
                        if (flagFifteen) {
                            flagFifteen = false;
                            reportLiveRefreshResult(false);
                        }
                    }
                }));
    }

    /**
     * Hides the message bar and its keyboard before the drawing text editor takes focus, so only
     * one input is visible.
     */
    private void showInputPanel() {
        sendMsgView.hidePanelAndKeyboard();
        sendMsgView.setVisibility(View.GONE);
        drawTextEdit.setVisibility(View.VISIBLE);
        drawTextEdit.showKeyboard();
    }

    private void hideInputPanel() {
        sendMsgView.hidePanelAndKeyboard();
        drawTextEdit.hideKeyboard();
        drawTextEdit.setVisibility(View.GONE);
        // In special orientation states the message bar stays hidden after the editor closes.
        boolean isSpecial = isSpecialState(getScreenOrientation());
        if (isSpecial) {
            sendMsgView.setVisibility(View.GONE);
        } else {
            sendMsgView.setVisibility(View.VISIBLE);
        }
    }

}
