package com.quavivik.ralnotor.module.tgroup.live;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.proto.AccountDataManager;
import app.proto.AccountListenerRegistry;
import app.proto.AccountLoginListener;
import app.proto.UserManager;
import app.proto.ActivityDisposableKt;
import app.proto.ActivityLauncher;
import app.proto.AppPreferences;
import app.proto.BiEventBuilder;
import app.proto.Callback3;
import app.proto.CancelListener;
import app.proto.ConfirmDialog;
import app.proto.ContentListener;
import app.proto.DakaService;
import app.proto.DakaTracker;
import app.proto.DateTimeUtils;
import app.proto.EmojiTextUtils;
import app.proto.EventSubscriber;
import app.proto.EventSubscriberThree;
import app.proto.FinishListener;
import app.proto.FlowerListener;
import app.proto.GroupServiceImpl;
import app.proto.GroupVideoManager;
import app.proto.ImageAlertDialog;
import app.proto.ListenerRegistry4;
import app.proto.LiveControl;
import app.proto.Logger4;
import app.proto.LoginCallback2;
import app.proto.MessageFactory;
import app.proto.MessageListener;
import app.proto.MicListPresenter;
import app.proto.OnAddGroupListener;
import app.proto.OnLoadMoreListener2;
import app.proto.OnRefreshListener;
import app.proto.OnToggleListener;
import app.proto.PagedSource;
import app.proto.PlaybackListener;
import app.proto.PlayerControlCallback;
import app.proto.PptStateInfo;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ProxyFactory;
import app.proto.ReadyListener;
import app.proto.RemoteResultTransformsKt;
import app.proto.ResponseMapper;
import app.proto.ResultCallback;
import app.proto.RetryPolicy;
import app.proto.ScrollListener;
import app.proto.ServiceLocator2;
import app.proto.SuccessConsumer;
import app.proto.TickListener;
import app.proto.ToastUtils;
import app.proto.UserInfoPage;
import app.proto.WareActionListener;
import app.proto.WbToolDialog;
import app.proto.WechatConstants;
import app.proto.WechatListener;
import app.proto.WxAuthApi;
import com.ralnotor.module.group.ActivityInfo;
import com.quavivik.ralnotor.bridge.service.wx.model.WXBindConfigModel;
import com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupWBAuthorizeNotify;
import com.quavivik.ralnotor.business.message.vo.RichText;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupSilentListNtfVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.StudyRecordSimpleVo;
import com.quavivik.ralnotor.model.business.StudyRecordVo;
import com.quavivik.ralnotor.model.content.ProtectionConfigVo;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.live.model.DakaInfo;
import com.quavivik.ralnotor.module.tgroup.live.model.DakaInfoVO;
import com.quavivik.ralnotor.module.tgroup.ui.ControlFragment;
import com.quavivik.ralnotor.module.tgroup.ui.CoursewareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WidgetFragment;
import com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView;
import com.quavivik.ralnotor.sale.ui.LiveSaleView;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.quavivik.ralnotor.widget.SecurityView;
import com.quavivik.ralnotor.widget.SendMsgViewV2;
import com.quavivik.social.sdk.SocialSDK;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class GroupLiveFragment extends AbstractFragment implements MessageListener, PlaybackListener, OnAddGroupListener, MicAndHandUpListFragment.MicListListener, OnToggleListener, ScrollListener, Observer, OnRefreshListener, View.OnClickListener, OnLoadMoreListener2, FlowerListener, MicListPresenter.MicVideoListener, PagedSource, WbToolDialog.OnToolChangeListener, PlayerControlCallback, CancelListener, ContentListener, MicAndHandUpFragment.MicDownChecker, FinishListener, WidgetFragment.WidgetStateListener, ReadyListener, RetryPolicy, CoursewareFragment.CoursewareListener, ChatFragment.RecallListener, WareActionListener, TickListener {
    private ControlFragment controlFragment;
    private LiveControl liveController;
    private MicAndHandUpListFragment micAndHandUpListFragment;
    private GroupVideoManager mediaHelper;
    private View rootView = null;
    private View dividerView;
    private View overlayView3;
    private int defaultIndex;
    private String groupName;
    private long groupId;
    private SecurityView securityView;
    private boolean boardOpen;
    private View loadingView;
    private boolean flagTwentyNine;
    private BottomItemDialog bottomDialog;
    private View overlayView4;
    private View overlayView2;
    private Function1<Boolean, Object> liveFinishCallback;
    private LivePreviewView.PreviewListener previewCallback;
    private SendMsgViewV2 sendMsgView;
    private DakaInfo dakaInfo;
    private boolean flagTwentyEight;
    private DakaService dakaService;
    private LiveSaleView liveSaleView;
    private EventSubscriber eventSubscriber;
    private Dialog confirmDialog2;
    private AccountLoginListener accountListener;
    private EventSubscriberThree eventSubscriberThree;

    boolean isActive;
    private Callback3<Long> activeInfoObserver;
    private Callback3<TGroupSilentListNtfVo> silentListObserver;

    private Callback3<TGroupWBAuthorizeNotify> wbAuthorizeRelay;
    private Callback3<TGroupWBAuthorizeNotify> wbAuthorizeCallbackB;
    //收到通知-拉某人连麦
    Callback3<TGroupInviteMicNotifyVo> inviteMicObserver;
    //收到通知-请求开启某人摄像头
    Callback3<TGroupInviteVideoNotifyVo> inviteVideoObserver;
    //收到通知-直播助理角色变更
    Callback3<LiveOperatorStateVo> operatorStateObserver;

    private Callback3<ProtectionConfigVo> protectionConfigRelay;
    private Callback3<Boolean> booleanCallback;
    private View.OnClickListener clickListener;


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated once and reused when the fragment's view is recreated, so
        // fields bound to it stay valid; everything below still runs on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.live_activity_live, container, false);
        }
        // Listener registration happens on each view creation, so the registry sees add and set
        // calls again every time onCreateView runs.
        ListenerRegistry4.getInstance().addListener(eventSubscriber);
        ListenerRegistry4.getInstance().removeListener(accountListener);
        ListenerRegistry4.getInstance().setListener(eventSubscriberThree);
        // Components are initialised before the daka request so the view tree exists when the
        // result arrives.
        initLiveComponents();
        loadDakaInfo();
        return rootView;
    }

    private void loadDakaInfo() {
        // The request is tied to the host activity through addDisposable, so it is disposed with
        // that activity. A result with no data pack clears dakaInfo, so an older value for another
        // group is not kept.
        ActivityDisposableKt.addDisposable(RemoteResultTransformsKt.filterSingle(dakaService.getDakaInfo(1, groupId))
                .subscribe(new SuccessConsumer<DakaInfoVO>() {
                    @Override
                    public void accept(DakaInfoVO result) throws Exception {
                        if (result != null && result.getDataPack() != null) {
                            dakaInfo = result.getDataPack().getDakaInfo();
                        } else {
                            dakaInfo = null;
                        }
                    }
                }, new SuccessConsumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failures are only logged; dakaInfo keeps whatever value it had before.
                        Logger4.e("GroupLiveFragment", throwable.getMessage());
                    }
                }), getActivity());
    }

    /**
     * Dialogs and the sale view are closed first so nothing from the old group stays on screen.
     * The group is switched only when the bundle carries an id (default -1) that differs from the
     * current one; reloading the same group only closes the dialogs.
     */
    public void reloadWithBundle(Bundle bundle) {
        dismissDialogFragment();
        hideLiveSale();
        dismissDialog();
        long newGroupId = bundle.getLong("extra_subject_id", -1);
        if (newGroupId != groupId && newGroupId != -1) {
            Logger4.d("CREATE_FLOW", "reload-notifyCloseGroup mSubjectId: " + groupId
                    + "; groupId: " + newGroupId);
            GroupNotifyInfo info = new GroupNotifyInfo();
            info.setGroupId(newGroupId);
            info.setNotifyType(GroupNotifyInfo.NotifyType.RefreshExceptGroupChat);
            // Other screens are told to refresh for the new group, except its group chat, before
            // this fragment switches.
            ProxyFactory.getInstance().getGroupNotify().sendGroupNotify(info);
            onGroupSwitched(newGroupId);
        }
    }

    public String getGroupName() {
        return groupName;
    }

    public void setLiveControl(LiveControl controller) {
        this.liveController = controller;
    }

    @Override
    public void onUserPageLoaded(UserInfoPage page) {
        // Only a positive uid that equals the current user changes the local PPT state; uid 0 or
        // below is ignored everywhere, including the mic list.
        int uid = UserManager.getInstance().getCurrentUid();
        int targetUid = page.getPageSize();
        boolean isEmpty = page.isEmpty();
        if (targetUid == uid && targetUid > 0) {
            // An empty page turns on PPT mode for the current user. Live is turned off only when
            // the board is not open.
            if (isEmpty) {
                if (controlFragment != null) {
                    controlFragment.showPptState();
                }
                if (liveController != null) {
                    liveController.setPptEnabled(true);
                }
                if (!boardOpen) {
                    setLiveEnabled(false);
                }
            } else {
                if (controlFragment != null) {
                    controlFragment.hidePptState();
                }
                if (liveController != null) {
                    liveController.setPptEnabled(false);
                }
                // The non-empty case also tells the user that PPT interaction has ended.
                ToastUtils.showShort(getHostContext(), getHostContext().getString(R.string.live_interact_ppt_end_tip));
            }
        }
        // The mic list is updated for any positive uid, not only the current user.
        if (micAndHandUpListFragment != null && targetUid > 0) {
            micAndHandUpListFragment.setUserAuthority(targetUid, isEmpty);
        }
    }

    @Override
    public void onPptStateSync(PptStateInfo pptState) {
        // A null state is ignored. Otherwise the code is read as a uid and handled like
        // onUserPageLoaded, and that user is always added to the hand-up list.
        if (pptState == null) {
            return;
        }
        int uid = UserManager.getInstance().getCurrentUid();
        int targetUid = pptState.getCode();
        if (targetUid == uid && targetUid > 0) {
            if (controlFragment != null) {
                controlFragment.showPptState();
            }
            if (liveController != null) {
                liveController.setPptEnabled(true);
            }
        }
        if (micAndHandUpListFragment != null && targetUid > 0) {
            micAndHandUpListFragment.addHandUpUser(targetUid);
        }
    }

    /**
     * A record is written only while the activity state is 1 and the live info has a numeric
     * content id; a non-numeric id drops the record.
     */
    private void saveStudyRecord() {
        if (getActivity() == null) {
            return;
        }
        ActivityInfo info = GroupServiceImpl.INSTANCE.getActivityInfo(Long.valueOf(groupId));
        if (info == null || info.getActivityState() != 1) {
            return;
        }
        if (info.getLiveInfo() == null || TextUtils.isEmpty(info.getLiveInfo().getContentId())) {
            return;
        }
        StudyRecordVo vo = new StudyRecordVo();
        try {
            vo.setContentId(Long.parseLong(info.getLiveInfo().getContentId()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        vo.setContentName(info.getLiveInfo().getName());
        // Content type 1 with status 0 marks a live record. The group id is cast to int, so ids
        // above Integer.MAX_VALUE wrap.
        vo.setContentType(1);
        vo.setContentStatus(0);
        vo.setCoverUrl(info.getLiveInfo().getImageUrl());
        vo.setGroupId((int) groupId);
        vo.setCreatedTime(DateTimeUtils.formatIsoDateTime(AppPreferences.getInstance().getServerTime()));
        List<StudyRecordSimpleVo> list = new ArrayList<>();
        list.add(ResponseMapper.toStudyRecordSimple(vo));
        // A logged-in user gets a BI progress event and a server post; the local store is written
        // only after the post succeeds. A guest gets a local save through the study service only.
        if (UserManager.getInstance().hasLoginToken()) {
            BiEventBuilder.getInstance().begin(getActivity(), "Program_Progress")
                    .addParam("userid", UserManager.getInstance().getCurrentUid())
                    .addParam("menuid", String.valueOf(vo.getContentId()))
                    .addParam("status", "live")
                    .addParam("CurrentTime", "0")
                    .addParam("length", "0")
                    .addParam("RecordTime", vo.getCreatedTime())
                    .commit();
            // This check is always true here, because this branch already requires a login token.
            String userName = UserManager.getInstance().hasLoginToken() ? AccountDataManager.getInstance().getCurrentUserName() : "";
            ProxyFactory.getInstance().getStudyService().postRecordList(userName, list, new ResultCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean object) {
                    AccountListenerRegistry registry = ServiceLocator2.getInstance().getService(AccountListenerRegistry.class);
                    if (registry != null) {
                        Logger4.i("GroupLiveFragment", "getService notifyAddStudyRecordFinished.............");
                        registry.notifyFinished();
                    }
                    ProxyFactory.getInstance().getRecordStore().saveRecord(vo);
                }

                @Override
                public void onFailure(Integer errorCode, String message) {
                    Logger4.i("GroupLiveFragment", "postStudyRecordList fail.............");
                }
            });
        } else {
            ProxyFactory.getInstance().getStudyService().saveRecord(vo);
        }
    }

    /**
     * 添加普通消息
     */
    @Override
    public void appendMessage(MessageVo vo) {
        // Messages that arrive after the fragment is gone are dropped, because sendMsgView and
        // getActivity may no longer be usable.
        if (isFragmentGone()) {
            return;
        }

        String content = vo.getContent();
        RichText richText = MessageFactory.getRichText(vo);
        // Content type 12 with rich text shows its display text, and at-all messages get the
        // at-all label on a line above.
        if (vo.getContentType() == 12 && richText != null) {
            content = richText.getDisplayContent();
            if (richText.isAtAll()) {
                content = getString(R.string.live_at_all) + "\n" + content;
            }
        }

        SpannableStringBuilder spannableStringBuilder = EmojiTextUtils.buildEmojiText(getActivity(), content);
        sendMsgView.append(spannableStringBuilder);
    }

    /**
     * check play authority
     */
    private void checkPlayAuthority(final ResultCallback<Boolean> callback) {
        final WxAuthApi api = ServiceLocator2.getInstance().getService(WxAuthApi.class);
        if (api != null) {
            api.queryBindStatus(
                    getActivity(),
                    new Function2<Boolean, Boolean, Object>() {
                        @Override
                        public Object invoke(Boolean toast, Boolean authority) {
                            if (callback != null) {
                                callback.onSuccess(authority);
                            }
                            return null;
                        }
                    },
                    new Function0<Object>() {
                        @Override
                        public Object invoke() {
                            // In the second callback, a logged-in user gets no call, so callers
                            // must not rely on a reply.
                            if (isFragmentGone()) {
                                return null;
                            }

                            if (!UserManager.getInstance().hasLoginToken()) {
                                if (callback != null) {
                                    callback.onSuccess(false);
                                }
                            }
                            return null;
                        }
                    }
            );
        } else {
            callback.onSuccess(true);
        }
    }

    /**
     * 检查观看直播权限
     */
    private void checkLiveAuthority(final ResultCallback<Boolean> callback) {
        final WxAuthApi api = ServiceLocator2.getInstance().getService(WxAuthApi.class);
        if (api != null) {
            api.queryAuthStatus(
                    getActivity(),
                    new Function2<Boolean, Boolean, Object>() {
                        @Override
                        public Object invoke(Boolean toast, Boolean authority) {
                            if (callback != null) {
                                callback.onSuccess(authority);
                            }

                            return null;
                        }
                    },
                    new Function0<Object>() {
                        @Override
                        public Object invoke() {
                            if (isFragmentGone()) {
                                return null;
                            }

                            if (!UserManager.getInstance().hasLoginToken()) {
                                if (callback != null) {
                                    callback.onSuccess(false);
                                }
                            }

                            return null;
                        }
                    }
            );
        } else {
            callback.onSuccess(true);
        }
    }

    /**
     * 展示打卡提示框
     */
    private void showDakaDialog() {
        // School products never show the daka prompt. Any earlier prompt is closed first, because
        // confirmDialog2 holds only one dialog.
        if (isFragmentGone() || ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getCurrent())) {
            return;
        }

        dismissConfirmDialog();
        ConfirmDialog.ConfirmBuilder builder = new ConfirmDialog.ConfirmBuilder();
        builder.setListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onClick4(DialogInterface dialog) {
                dialog.dismiss();
                ActivityLauncher launcher = ServiceLocator2.getInstance().getService(ActivityLauncher.class);
                if (launcher != null) {
                    // dakaInfo is read when the button is clicked, so it must not be null by then;
                    // the same goes for the getDakaId call below.
                    launcher.launch(getHostContext(), dakaInfo.getAccountId(), dakaInfo.getPagePath());
                }
            }
        });
        SpannableString spannableString = new SpannableString(getHostContext().getString(R.string.live_chat_daka_tips));
        // Characters 3 to 11 of the tip are coloured, so the string resource must have at least 11
        // characters or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.live_program_selector_bg)), 3, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString msg = new SpannableString(getHostContext().getString(R.string.live_chat_live_study_complete));
        msg.setSpan(new StyleSpan(Typeface.BOLD), 0, msg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        confirmDialog2 = builder.setTitleImage(R.drawable.live_daka_tip_img)
                .setSureText(getHostContext().getString(R.string.live_daka))
                .setSureColor(R.color.cc_uikit_white)
                .setMessage(msg)
                .setContent(spannableString).create(getActivity());
        confirmDialog2.show();
        // A null daka id is reported as 0.
        trackDakaOpen((dakaInfo.getDakaId() != null) ? dakaInfo.getDakaId() : 0);

        DakaTracker.onDakaShown();
        DakaTracker.reportSource("live");
    }

    /**
     * 展示课程将被收录弹窗
     */
    private void showLiveStudyTipDialog() {
        if (isFragmentGone()) {
            return;
        }

        dismissConfirmDialog();
        ImageAlertDialog.ImageAlertBuilder builder = new ImageAlertDialog.ImageAlertBuilder();
        builder.setListener(
            new ImageAlertDialog.ImageAlertListener() {
                @Override
                public void onSureClick(DialogInterface dialog) {
                    dialog.dismiss();
                    // A logged-in user goes straight to the finish flow. Otherwise the last
                    // account is logged in first, and the flow runs only when play authority comes
                    // back false. A failed login always retries.
                    if (UserManager.getInstance().hasLoginToken()) {
                        handleLiveFinish();
                    } else {
                        UserManager.getInstance().loginWithLastAccount(getActivity(), false, new LoginCallback2.LoginListener() {
                                @Override
                                public void onLoggedIn() {
                                    checkPlayAuthority(new ResultCallback<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean authority) {
                                            if (!authority) {
                                                handleLiveFinish();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Integer errorCode, String message) {
                                            // do nothing
                                        }
                                    });
                                }

                                @Override
                                public void onLoginFailed(LoginCallback2.LoginError error) {
                                    error.retry();
                                }
                            }
                        );
                    }
                }

                @Override
                public void onCancelClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            }
        );

        SpannableString spannableString = new SpannableString(getHostContext().getString(R.string.live_chat_live_study_tips));
        // Characters 2 to 8 of the tip are styled, so the resource must have at least 8
        // characters.
        spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 2, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 2, 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString msg = new SpannableString(getHostContext().getString(R.string.live_chat_live_study_complete));
        msg.setSpan(new StyleSpan(Typeface.BOLD), 0, msg.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        confirmDialog2 = builder.setCancelText(getHostContext().getString(R.string.live_chat_not_open_right_now))
                .setTitleImage(R.drawable.live_study_tips_img)
                .setSureText(getHostContext().getString(R.string.live_chat_open_alarm))
                .setSureColor(R.color.cc_uikit_white)
                .setMessage(msg)
                .setContent(spannableString)
                .create(getActivity());
        confirmDialog2.show();
        trackWechatExist();
    }

    /**
     * 打开微信公众号
     */
    private void openWechatSubscribe() {
        ActivityLauncher launcher = ServiceLocator2.getInstance().getService(ActivityLauncher.class);
        if (launcher != null) {
            launcher.setListener(new WechatListener() {
                @Override
                public void onResult(boolean result) {
                    // The receive dialog appears only when the wechat launch reports success.
                    if (result) {
                        showWechatReceiveDialog();
                    }
                }
            });
            launcher.open(getActivity(), GroupComponentActivity.class,
                    String.valueOf(groupId),
                    WechatConstants.Subscribe.getAppId(),
                    WechatConstants.Subscribe.getPath());
        }
    }

    private void showWechatReceiveDialog() {
        if (isFragmentGone()) {
            return;
        }

        dismissConfirmDialog();
        ConfirmDialog.ConfirmBuilder builder = new ConfirmDialog.ConfirmBuilder();
        builder.setListener(
            new ConfirmDialog.ConfirmListener() {
                @Override
                public void onClick4(DialogInterface dialog) {
                    dialog.dismiss();
                    SocialSDK.getWXAPI(getActivity()).openWXApp();
                    trackWechatReceive();
                }
            }
        );

        confirmDialog2 = builder.setTitleImage(R.drawable.cc_icon_service)
                .setLeftButtonImage(R.drawable.cc_icon_wechat)
                .setSureText(getHostContext().getString(R.string.live_chat_wx_receive))
                .setSureColor(R.color.cc_uikit_white)
                .setMessage(getHostContext().getString(R.string.live_chat_receive_wx_alarm))
                .setContent(getHostContext().getString(R.string.live_chat_receive_wx_message))
                .create(getActivity());
        confirmDialog2.show();
        trackWechatClick(String.valueOf(groupId));
    }

    /**
     * 打开小程序
     */
    private void openMiniProgram(String miniAccountId, String path) {
        // Unlike the other lookups, this one is not null-checked; it assumes ActivityLauncher is
        // registered.
        ServiceLocator2.getInstance().getService(ActivityLauncher.class)
                .launch(getActivity(), miniAccountId, path);
    }

    /**
     * 看课结束
     */
    private void handleLiveFinish() {
        final WxAuthApi api = ServiceLocator2.getInstance().getService(WxAuthApi.class);
        if (api != null) {
            // Subscribe type decides the target. Mini program opens that program; wechat and any
            // unknown type open the subscription. A null model or an error shows the config error
            // toast.
            api.requestBindConfig(
                getActivity(),
                WXBindConfigModel.SCENE_LIVE_FINISH,
                new Function1<WXBindConfigModel, Object>() {
                    @Override
                    public Object invoke(WXBindConfigModel model) {
                        if (model == null) {
                            ToastUtils.showShortRes(getHostContext(), R.string.cc_uikit_app_wechat_config_error_text);
                            return null;
                        }

                        if (model.getSubscribeType() == WXBindConfigModel.SUBSCRIBE_TYPE_WECHAT) {
                            openWechatSubscribe();
                        } else if (model.getSubscribeType() == WXBindConfigModel.SUBSCRIBE_TYPE_MINI_PROGRAM) {
                            openMiniProgram(model.getMiniAccountId(), model.getPagePath());
                        } else {
                            openWechatSubscribe();
                        }

                        return null;
                    }
                },
                new Function0<Object>() {
                    @Override
                    public Object invoke() {
                        ToastUtils.showShortRes(getHostContext(), R.string.cc_uikit_app_wechat_config_error_text);
                        return null;
                    }
                }
            );
        }
    }


    // data statics
    private void trackGroupChatShow(boolean isSold) {
        BiEventBuilder.getInstance()
                .begin(getHostContext(), "groupchat_show")
                .addParam("islive", isActivityLive() ? 1 : 2)
                .addParam("issold", !isSold ? 2 : 1)
                .addParam("groupid", groupId)
                .commit();
    }

    private void trackGroupChatClick() {
        BiEventBuilder.getInstance()
                .begin(getHostContext(), "groupchat_click")
                .addParam("islive", isActivityLive() ? 1 : 2)
                .addParam("issold", !liveSaleView.hasOperatorId() ? 2 : 1)
                .addParam("groupid", groupId)
                .commit();
    }

    private void trackDakaOpen(int id) {
        BiEventBuilder.getInstance()
                .begin(getHostContext(), "LiveFinish_opendaka")
                .addParam("groupid", groupId)
                .addParam("dakaid", id)
                .commit();
    }

    private void trackWechatExist() {
        BiEventBuilder.getInstance()
                .begin(getHostContext(), "live_wechat_exist")
                .commit();
    }

    private void trackWechatClick(String rcId) {
        BiEventBuilder.getInstance()
                .begin(getHostContext(), "live_wechat_click")
                .addParam("programid", rcId)
                .commit();
    }

    private void trackWechatReceive() {
        BiEventBuilder.getInstance()
                .begin(getHostContext(), "live_wechat_receive")
                .commit();
    }
}
