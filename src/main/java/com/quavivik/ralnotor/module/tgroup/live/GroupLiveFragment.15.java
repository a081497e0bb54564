package com.quavivik.ralnotor.module.tgroup.live;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.module.group.ActivityInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo;
import com.quavivik.ralnotor.business.message.vo.EmoticonStickerElement;
import com.quavivik.ralnotor.business.message.vo.RichText;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.GroupLiveUsableTimeVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.live.model.LiveBannerVO;
import com.quavivik.ralnotor.module.tgroup.live.presenter.LivePresenter;
import com.quavivik.ralnotor.module.tgroup.live.widget.GroupLiveBannerView;
import com.quavivik.ralnotor.module.tgroup.ui.CoursewareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WidgetFragment;
import com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.WBPromptView;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.quavivik.ralnotor.widget.ContentSecurityView;
import com.quavivik.ralnotor.widget.DrawTextEditView;
import com.quavivik.ralnotor.widget.SecurityView;
import com.quavivik.ralnotor.widget.SendMsgViewV2;
import com.quavivik.pb.legality.PacketLegality;
import java.util.Observer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.proto.UserManager;
import app.proto.ActionListener;
import app.proto.CallbackWrapper;
import app.proto.CancelListener;
import app.proto.ChatStateService;
import app.proto.ContentPresenter;
import app.proto.ContentService;
import app.proto.CountdownTimer;
import app.proto.DateTimeUtils;
import app.proto.DeviceInfo5;
import app.proto.DialogHelper;
import app.proto.FinishListener;
import app.proto.FlowerListener;
import app.proto.GroupInviteNavigator;
import app.proto.GroupServiceImpl;
import app.proto.GroupVideoManager;
import app.proto.LiveController;
import app.proto.LiveEventListener;
import app.proto.LiveIntroReporter;
import app.proto.LiveStateCallback;
import app.proto.Logger4;
import app.proto.MessageListener;
import app.proto.MicListPresenter;
import app.proto.MicVideoController;
import app.proto.NotifyCallback;
import app.proto.OnAddGroupListener;
import app.proto.OnLoadMoreListener2;
import app.proto.OnRefreshListener;
import app.proto.OnToggleListener;
import app.proto.PagedSource;
import app.proto.PermissionListener;
import app.proto.PlaybackListener;
import app.proto.PlayerControlCallback;
import app.proto.ProxyFactory;
import app.proto.ReadyListener;
import app.proto.ResultCallback;
import app.proto.RetryPolicy;
import app.proto.ScrollListener;
import app.proto.SendMsgControl;
import app.proto.ServiceLocator2;
import app.proto.SpeakStateSource;
import app.proto.Startable;
import app.proto.TickListener;
import app.proto.ToastUtils;
import app.proto.ToggleListener;
import app.proto.Toggleable;
import app.proto.WareActionListener;
import app.proto.WbToolDialog;
import app.proto.WhiteboardJsonConverter;
import app.proto.WidgetManager;

/**
 * Live-room screen for one group. Most behaviour comes from the listener interfaces it implements;
 * the send bar, the whiteboard text editor and the activity banner are built here from the group
 * id and the permission flags held in fields.
 */
public class GroupLiveFragment extends AbstractFragment implements OnAddGroupListener, ReadyListener, FlowerListener,
        MicAndHandUpListFragment.MicListListener, TickListener,
        RetryPolicy, Observer, WareActionListener, View.OnClickListener, OnToggleListener, MessageListener,
        MicVideoController.MicVideoListener, OnLoadMoreListener2, WbToolDialog.OnToolChangeListener, PagedSource,
        PlayerControlCallback, PlaybackListener,
        MicAndHandUpFragment.MicDownChecker, FinishListener, WidgetFragment.WidgetStateListener, Toggleable,
        OnRefreshListener, CoursewareFragment.CoursewareListener, ChatFragment.RecallListener, CancelListener,
        ScrollListener {

    private long groupId;

    private int categoryId;

    private boolean isActive;
    private View overlayView;
    private GroupVideoManager mediaHelper;
    private WidgetFragment widgetFragment;
    private ChatFragment chatFragment;

    private int chatSourceId;

    private TextView statusText;

    private BottomItemDialog bottomDialog;

    private boolean flagFour;
    private boolean flagSeven;

    private int groupNextType;

    private WidgetManager mediaController;

    private boolean chatReady;
    private SendMsgViewV2 sendMsgView;
    private SendMsgControl liveControl;

    private View rootView;
    private ViewGroup containerView2;
    private ContentSecurityView contentSecurityView;
    private SecurityView securityView;

    private LiveController liveController;
    private WBPromptView wbPromptView;
    private boolean drawerOpen;
    private LivePresenter livePresenter;
    private View panelView;
    private View coverView;
    private LivePreviewView previewView;
    private final String tag;
    private MicListPresenter micListPresenter;
    private NotifyCallback<GroupNotifyInfo> firstGroupNotifyCallback;
    private NotifyCallback<GroupNotifyInfo> secondGroupNotifyCallback;
    NotifyCallback<TGroupInviteMicNotifyVo> inviteMicCallback;
    NotifyCallback<TGroupInviteVideoNotifyVo> inviteVideoCallback;
    NotifyCallback<LiveOperatorStateVo> operatorStateCallback;

    /**
     * Builds the chat input bar and wires it into both the chat fragment and a SendMsgControl.
     * livePresenter, containerView2, groupId, categoryId and chatSourceId must be set before this
     * runs, because they are passed on or used here.
     */
    private void initSendMsgView() {
        sendMsgView = new SendMsgViewV2(getActivity(), true);
        sendMsgView.inject(livePresenter);

        sendMsgView.setOnChatListener(new SendMsgViewV2.OnChatListener() {
            @Override
            public void sendMessage(RichText richText, int i) {
                // The muted check comes first, so a muted user's text never reaches the chat
                // fragment. The panel and keyboard are closed so the user sees the toast.
                boolean isBlacklistForLocked = ChatStateService.getInstance().isBlacklistMuted(groupId);
                if (isBlacklistForLocked) {
                    if (sendMsgView != null) {
                        sendMsgView.hidePanelAndKeyboard();
                    }
                    ToastUtils.createToast(getHostContext(),
                            getHostContext().getString(R.string.live_blacklist_muted), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The input is cleared only when the chat fragment reports success, so a failed or
                // refused send keeps the user's text. With no chat fragment, nothing is sent and
                // nothing is cleared.
                boolean result = false;
                if (chatFragment != null) {
                    result = chatFragment.sendRichText(richText, i);
                }
                if (result) {
                    sendMsgView.clearEditContent();
                }
            }

            @Override
            public void sendMessage(EmoticonStickerElement emoticonStickerElement) {
                if (chatFragment != null) {
                    chatFragment.sendEmoticon(emoticonStickerElement);
                }
            }
        });

        sendMsgView.setAuthorityListener(new SpeakStateSource() {
            @Override
            public boolean isReady() {
                // When flagFour is set, sending is blocked only while flagSeven is false, even if
                // the user is logged in; a login prompt is shown only if no token exists. When
                // flagFour is clear, the only requirement is a login token.
                if (flagFour) {
                    if (!flagSeven) {
                        if (!UserManager.getInstance().hasLoginToken()) {
                            UserManager.getInstance().login(getActivity(), false, null);
                        }
                        return false;
                    }

                } else {
                    if (!UserManager.getInstance().hasLoginToken()) {
                        UserManager.getInstance().login(getActivity(), false, null);
                        return false;
                    }
                }
                return true;
            }

            @Override
            public void onSpeakStateChanged(final PermissionListener permissionListener) {
                // Voice needs both phone-state and audio permissions. These are requested only
                // when neither call mode nor the blacklist lock is active.
                if (ChatStateService.getInstance().isCallModeLocked()
                        || ChatStateService.getInstance().isBlacklistLocked()) {
                    ToastUtils.createToast(getHostContext(),
                            getHostContext().getString(R.string.live_attend_live_send_audio_forbid), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    requestLivePermissions(permissionListener, Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.RECORD_AUDIO);
                }
            }

        });

        sendMsgView.setScrollBottomListener(new ActionListener() {
            @Override
            public void onAction() {
                if (chatFragment != null) {
                    chatFragment.scrollToLatestAndHideTip();
                }
            }
        });
        sendMsgView.setOnAtListener(new SendMsgViewV2.OnAtListener() {
            @Override
            public void onAt() {
                ContentService service = ServiceLocator2.getInstance().getService(ContentService.class);
                if (service != null) {
                    // The group id is narrowed to int for this call, so ids above
                    // Integer.MAX_VALUE would wrap.
                    service.selectAtMember(getActivity(), (int) groupId, 10, GroupLiveFragment.this);
                }
            }

            @Override
            public boolean onAuthority() {
                // Whether the @ feature is allowed depends on power code 102 for this group.
                return GroupServiceImpl.INSTANCE.hasPower(groupId, 102);
            }
        });
        sendMsgView.setOnInputPanelStateChangeListener(new ToggleListener() {
            @Override
            public void onVisibilityChanged(boolean show) {
                if (chatFragment != null) {
                    chatFragment.onInputFocusChanged(show);
                }
            }

            @Override
            public void onMuteChanged(boolean mute) {
                if (chatFragment != null) {
                    chatFragment.scrollToLatestDelayed(mute);

                }
            }

        });

        // Tapping the sign-course button first reports the intro click, then goes through the same
        // charge or join flow as the banner.
        sendMsgView.setOnSignCourseListener(new Function0() {
            @Override
            public Object invoke() {
                LiveIntroReporter.INSTANCE.reportIntroButtonClick(getHostContext(), groupId, false);
                checkChargeAndEnter();
                return null;
            }
        });

        liveControl = new SendMsgControl(
                sendMsgView,
                getActivity(),
                categoryId,
                groupId,
                chatSourceId);

        liveControl.setPickerContext(this);
        liveControl.setAddGroupListener(new OnAddGroupListener() {
            @Override
            public void onValueChanged(int resCode) {
                GroupLiveFragment.this.onValueChanged(resCode);
            }
        });
        // Only the status change is acted on. Group and time changes are ignored here.
        liveControl.setMicListener(new LiveStateCallback() {
            @Override
            public void onStatusChanged(int status) {
                GroupLiveFragment.this.applyLiveStatus(status);
            }

            @Override
            public void onGroupChanged(long groupId) {
            }

            @Override
            public void onTimeChanged(long lastinteractiveTime) {
            }
        });

        liveControl.setSendMsgListener(new SendMsgControl.OnSendMsgListener() {

            @Override
            public void onSendVoice(byte[] data) {
                if (ChatStateService.getInstance().isBlacklistMuted(groupId)) {
                    ToastUtils.createToast(getHostContext(),
                            getHostContext().getString(R.string.live_blacklist_muted),
                            Toast.LENGTH_SHORT).show();
                } else {
                    if (chatFragment != null) {
                        chatFragment.onRawData(data);
                    }
                }
            }

            @Override
            public void onSendImageMessage(String imageUrl, boolean isGif) {
                if (chatFragment != null) {
                    chatFragment.sendImage(imageUrl, isGif);
                }
            }

            // flagSeven mirrors whiteMute. It is updated only when a chat fragment exists, so it
            // can stay stale until one is attached. isReady() reads flagSeven.
            @Override
            public void onMuteStateChanged(boolean mute, boolean whiteMute, boolean imageMute) {
                if (chatFragment != null) {
                    chatFragment.setAllowSpecialContent(mute);
                    chatFragment.setChatAllowed(whiteMute);
                    chatFragment.setAllowImage(imageMute);
                    flagSeven = whiteMute;
                }

            }

            // Checks run in a fixed order: the broadcast report is always sent, then a missing
            // network stops the flow, then missing group info stops it silently. After that,
            // time-limited groups ask the server for remaining time and other groups start right
            // away.
            @Override
            public void onLivePermissionGranted() {
                reportMobileBroadcast();
                if (!DeviceInfo5.hasAnyNetworkConnection(getHostContext())) {
                    ToastUtils.createToast(getHostContext(),
                            getHostContext().getString(R.string.live_load_net_error), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                GroupVo groupVo = ProxyFactory.getInstance().getGroupProxy().getGroupInfo(groupId);
                if (groupVo == null) {
                    Logger4.d("GroupLiveFragment", "onPrepareLive:未获得群信息");
                    return;
                }

                if (groupVo.isLivelimited()) {
                    ProxyFactory.getInstance().getLiveProxy().requestLiveUsableTime(groupId,
                            CallbackWrapper.wrap(new ResultCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            handleUsableTime((GroupLiveUsableTimeVo) result);
                        }

                        public void handleUsableTime(GroupLiveUsableTimeVo usableTimeVo) {
                            // The result can arrive after the screen has closed, so nothing is
                            // shown once the activity is gone or finishing.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            showUsableTimeTip(usableTimeVo);
                        }

                        @Override
                        public void onFailure(Integer errorCode, String errorMessage) {
                            Logger4.d("GroupLiveFragment", "获得直播限制信息异常:[%d][%s]",
                                    errorCode,
                                    errorMessage);
                        }
                    }));
                } else {
                    startLiveWithPermission();
                }
            }

            private void showUsableTimeTip(GroupLiveUsableTimeVo vo) {
                if (vo == null) {
                    return;
                }
                // A remaining time above zero lets the dialog continue into starting the live.
                // Zero or less shows only a time-up message with no title, and closing that dialog
                // starts nothing.
                final boolean showCountdown = vo.getRemainingAvailableTime() > 0;
                String title = "";
                String message = "";
                if (showCountdown) {
                    title = getHostContext()
                            .getString(R.string.live_mobile_live_time_tip_title);
                    message = getHostContext()
                            .getString(R.string.live_mobile_live_time_tip,
                                    DateTimeUtils.formatDurationShort(getHostContext(), vo.getAvailableTime()),
                                    DateTimeUtils.formatDurationShort(getHostContext(), vo.getRemainingAvailableTime()));
                } else {
                    message = getHostContext()
                            .getString(R.string.live_mobile_live_time_up_tip,
                                    DateTimeUtils.formatDurationShort(getHostContext(), vo.getAvailableTime()));
                }


                showTipDialog(title, message, new Startable() {
                    @Override
                    public void start() {
                        if (showCountdown) {
                            startLiveWithPermission();
                        }
                    }

                    @Override
                    public void stop() {

                    }
                });
            }

            // The live starts on the preview only after the service permission is granted. If it
            // is denied, nothing happens.
            private void startLiveWithPermission() {
                requestServicePermission(new PermissionListener() {
                    @Override
                    public void permissionGranted() {
                        previewView.startLive();
                        previewView.loadPrograms(groupId);
                        if (liveController != null) {
                            liveController.setLiveStarted(true);
                        }
                    }

                    @Override
                    public void permissionDenied() {
                    }
                });
            }


            @Override
            public void onPanelOpened() {
            }

            @Override
            public void onPanelClicked() {
            }

            @Override
            public void onGiftClicked() {
                requestRewardProps();
            }
        });
        // Setup order matters here. Mode, admin flag and input visibility are set before init(),
        // then mute state is refreshed from that setup.
        liveControl.setLiveMode(drawerOpen);
        liveControl.setGroupAdmin(flagFour);
        liveControl.setInputHidden(isCurrentUserLecturer());
        liveControl.init();
        liveControl.refreshMuteState();
        liveControl.setLiveEventListener(livePresenter);

        // The liveControl null checks always pass at this point, because liveControl was just
        // assigned above.
        if (liveControl != null && drawerOpen) {
            liveControl.onFlowerClick();
        }

        if (liveControl != null) {
            liveControl.unregisterListeners();
        }

        // The view is added at index 0 so it sits below the draw-text editor, which is inserted at
        // index 1.
        containerView2.addView(sendMsgView, 0);
    }

    private boolean flagSix;

    boolean flagEighteen;

    private GroupLiveBannerView bannerView;
    /**
     * Shows the teacher-intro banner and sign-course button only when no overlay is active and
     * power code 14 allows it. In every other case, including bad JSON, both are hidden.
     */
    private void updateActivityBanner() {
        if (isOverlayActive()) {
            return;
        }

        //是否有权限显示老师介绍入口
        if (GroupServiceImpl.INSTANCE.hasShowPower(groupId, 14)) {
            ActivityInfo info = GroupServiceImpl.INSTANCE.getActivityInfo(groupId);
            if (info != null && info.getBannerInfo() != null
                    && !TextUtils.isEmpty(info.getBannerInfo().getBannerInfo())) {
                String bannerInfoStr = info.getBannerInfo().getBannerInfo();
                int secondAfter = info.getBannerInfo().getSecondShowSeconds();
                int duration = info.getBannerInfo().getShowTime();
                LiveBannerVO bannerVO = null;
                try {
                    // If the JSON is malformed, the catch block hides the banner. Because the
                    // button update and the report come after this parse, neither runs when
                    // parsing fails.
                    bannerVO = new Gson().fromJson(bannerInfoStr, LiveBannerVO.class);
                    sendMsgView.updateSignCourse(true);
                    LiveIntroReporter.INSTANCE.reportIntroButtonShow(getHostContext(), groupId, false);
                    bannerView.bindBanner(bannerVO);
                    // The banner is shown at once only while a countdown is already running;
                    // otherwise it stays invisible until the timer callback handles it. The
                    // countdown is then started again with the delay and show time taken from the
                    // activity info.
                    if (CountdownTimer.INSTANCE.isRunning()) {
                        bannerView.setVisible(View.VISIBLE);
                        LiveIntroReporter.INSTANCE.reportIntroPopShow(getHostContext(), groupId, false);
                    } else {
                        bannerView.setVisibility(View.INVISIBLE);
                    }
                    CountdownTimer.INSTANCE.setCallback(liveFinishCallback);
                    CountdownTimer.INSTANCE.startCountdown(secondAfter, duration);
                } catch (JsonSyntaxException e) {
                    Logger4.d("SendMsgControl", "JsonSyntaxException");
                    sendMsgView.updateSignCourse(false);
                    bannerView.setVisibility(View.GONE);
                }

            } else {
                sendMsgView.updateSignCourse(false);
                bannerView.setVisibility(View.GONE);
            }

        } else {
            sendMsgView.updateSignCourse(false);
            bannerView.setVisibility(View.GONE);
        }
    }

    private void checkChargeAndEnter() {
        // Paid groups go to the charged-group page. Free groups need a login before the join
        // request is sent. Nothing happens if either the group info or the navigator service is
        // missing.
        if (!DeviceInfo5.hasAnyNetworkConnection(getHostContext())) {
            ToastUtils.createToast(getHostContext(),
                    getHostContext().getResources().getString(R.string.cc_pubres_load_net_error), Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        GroupVo gv = ProxyFactory.getInstance().getGroupProxy().getGroupInfo(groupId);
        GroupInviteNavigator service =
                ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
        if (gv != null && service != null) {
            if (gv.isCharge() == 1) {
                service.openChargedGroup(getActivity(), groupId);
            } else {

                if (!UserManager.getInstance().hasLoginToken()) {
                    UserManager.getInstance().login(getActivity(), false, null);
                } else {
                    applyJoinGroup((int) groupId);
                }

            }

        }
    }

    /**
     * Any earlier confirm dialog is closed first, so only one is open at a time. Nothing is shown
     * once the activity is gone or finishing.
     */
    private void showTipDialog(String title, String message, Startable confirmCallback) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        dismissConfirmDialog();

        confirmDialog2 = DialogHelper.showConfirmDialog(getActivity(), title, message,
                getHostContext().getString(R.string.common_known), confirmCallback);
    }

    private TextWatcher textWatcher;
    private ContentPresenter contentManager;
    
    /**
     * The draw-text editor is hidden in both cases. Only the send bar's visibility changes.
     */
    private void setSendViewHidden(boolean hide) {
        if (hide) {
            sendMsgView.setVisibility(View.GONE);
            drawTextEdit.setVisibility(View.GONE);
        } else {
            sendMsgView.setVisibility(View.VISIBLE);
            drawTextEdit.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to liveControl, so it must already have been
        // initialised.
        liveControl.onActivityResult(requestCode, resultCode, data);

    }

    private Dialog confirmDialog2;

    private DrawTextEditView drawTextEdit;
    private View containerView;
    
    /**
     * Builds the whiteboard text editor, which starts hidden at index 1 of containerView2.
     * containerView2 must exist first.
     */
    private void initDrawTextEdit() {
        drawTextEdit = new DrawTextEditView(getContext());
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is trimmed and mirrored to the whiteboard right away. The send button
                // is enabled only while the trimmed text is non-empty.
                String text = WhiteboardJsonConverter.trimString(s.toString());
                drawTextEdit.setSendable(!TextUtils.isEmpty(text));

                sendWareMessage(text);
            }
        };
        drawTextEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is handled. Other IME actions fall through to the default
                // behaviour.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    checkAndSendText(drawTextEdit.getEditText());
                    return true;
                } else {
                    return false;
                }
            }
        });
        drawTextEdit.setSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkAndSendText(drawTextEdit.getEditText());
            }
        });
        drawTextEdit.setShowingListener(new DrawTextEditView.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean showing) {
            }
        });

        drawTextEdit.setVisibility(View.GONE);
        containerView2.addView(drawTextEdit, 1);
    }

    /**
     * Empty text clears the whiteboard item instead of sending. Non-empty text first goes through
     * a sensitive-word check for whiteboard text, and the uid is narrowed to int for that check.
     */
    private void checkAndSendText(String text) {
        if (TextUtils.isEmpty(text)) {
            clearWare();
            return;
        }

        long uid = UserManager.getInstance().getCurrentUid();
        ProxyFactory.getInstance().getSecurityProxy().checkSensitiveWords((int) uid, text,
                PacketLegality.BussinessType.BUSSINESS_TYPE_WHITE_BOARD_TEXT,
                CallbackWrapper.wrap(new ResultCallback() {
                    @Override
                    public void onSuccess(Object responseData) {
                        handleSensitivePass((Integer) responseData);
                    }

                    public void handleSensitivePass(Integer result) {
                        Logger4.d("checkSensitiveWordsForWBText pass");
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // A passed check calls undoWare rather than a send. This is skipped once
                        // the activity is gone or finishing.
                        undoWare();
                    }

                    @Override
                    public void onFailure(Integer errorCode, String errorMessage) {
                        Logger4.d("checkSensitiveWordsForWBText failure");
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        // The error codes map to toasts as follows: -200 is a network warning,
                        // -10002 has its own message, and 1 means a sensitive word was found. Any
                        // other code is shown as a number in a generic message.
                        if (errorCode == -200) {
                            ToastUtils.createToastRes(getHostContext(), R.string.live_message_network_warning,
                                    Toast.LENGTH_SHORT).show();
                        } else if (errorCode == -10002) {
                            ToastUtils.createToastRes(getHostContext(), R.string.errorCode_10002,
                                    Toast.LENGTH_SHORT).show();
                        } else if (errorCode == 1) {
                            ToastUtils.createToastRes(getHostContext(), R.string.live_sensitive_word,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            String err = getHostContext().getString(R.string.cc_core_unknown_scope, errorCode);
                            ToastUtils.createToast(getHostContext(), err, Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
    }

    private LiveEventListener liveEventListener;
    private View overlayView3 = null;
    private Function1<Boolean, Object> liveFinishCallback;

    /**
     * overlayView3 starts as null, so it must be inflated before this method is called.
     */
    private void initSecurityViews() {
        securityView = overlayView3.findViewById(R.id.securityView);
        contentSecurityView = overlayView3.findViewById(R.id.content_security_view);
        contentSecurityView.setTextSize(12);
    }
}
