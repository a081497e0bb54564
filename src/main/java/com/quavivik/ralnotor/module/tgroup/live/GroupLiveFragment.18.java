package com.quavivik.ralnotor.module.tgroup.live;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnotor.module.group.ActivityInfo;
import com.quavivik.browser.X5WebBrowserOptions;
import com.quavivik.ralnotor.business.logic.object.FlowInfo;
import com.quavivik.ralnotor.business.logic.object.GroupNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.RestNotifyInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupStopLiveNotifyInfo;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupAcceptInviteNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRemainTimeVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRemindStopLiveVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupSilentListNtfVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupTopToolNtfVO;
import com.quavivik.ralnotor.business.tgroup.object.TGroupVideoQueueNtfVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.PayOrderParamVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.PropsVo;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetBroadcastData;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetCommonInfo;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetFullObject;
import com.quavivik.ralnotor.business.tgroup.widget.object.WidgetUserLeaveVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.live.model.WidgetEvent;
import com.quavivik.ralnotor.module.tgroup.live.presenter.LivePresenter;
import com.quavivik.ralnotor.module.tgroup.ui.CoursewareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WidgetFragment;
import com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.CircleImageViewV2;
import com.quavivik.ralnotor.widget.SendMsgViewV2;
import java.util.HashMap;
import java.util.List;
import java.util.Observer;
import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.AppConfig2;
import app.proto.AppPreferences;
import app.proto.BiEventBuilder;
import app.proto.AnalyticsTracker;
import app.proto.BrowserApi;
import app.proto.BrowserLauncher;
import app.proto.Callback3;
import app.proto.ChatStateService;
import app.proto.ContentPresenter;
import app.proto.DensityUtils;
import app.proto.DefaultTagRepository;
import app.proto.DeviceInfo5;
import app.proto.DialogHelper;
import app.proto.ErrorMessages;
import app.proto.FinishListener;
import app.proto.GroupServiceImpl;
import app.proto.GroupVideoManager;
import app.proto.IntValueListener;
import app.proto.JsEventBridge;
import app.proto.LiveDataHolder;
import app.proto.LiveEventListener;
import app.proto.LiveRouter;
import app.proto.LiveUiListener;
import app.proto.Logger4;
import app.proto.MessageListener;
import app.proto.OnLoadMoreListener2;
import app.proto.OnRefreshListener;
import app.proto.OnToggleListener;
import app.proto.PayHelper;
import app.proto.PhotoPicker;
import app.proto.PlaybackListener;
import app.proto.ProxyFactory;
import app.proto.ReadyListener;
import app.proto.ResultCallback;
import app.proto.ServiceLocator2;
import app.proto.Startable;
import app.proto.ToastUtils;
import app.proto.WareActionListener;
import app.proto.WidgetManager;
import app.proto.MicListPresenter;
import app.proto.ScrollListener;
import app.proto.CancelListener;
import app.proto.TickListener;
import app.proto.PagedSource;
import app.proto.RetryPolicy;
import app.proto.WbToolDialog;
import app.proto.PlayerControlCallback;
import app.proto.Interceptor2;
import app.proto.FlowerListener;
import app.proto.PropsDialog;
import app.proto.LiveController;
import app.proto.dst;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupLiveFragment extends AbstractFragment implements IntValueListener, ReadyListener, FlowerListener, MicAndHandUpListFragment.MicListListener,
        TickListener, RetryPolicy, Observer, WareActionListener, View.OnClickListener, OnToggleListener, MessageListener, MicListPresenter.MicVideoListener, OnLoadMoreListener2, WbToolDialog.OnToolChangeListener,
        PagedSource, PlayerControlCallback, PlaybackListener, MicAndHandUpFragment.MicDownChecker, FinishListener, WidgetFragment.WidgetStateListener, LiveUiListener, OnRefreshListener, CoursewareFragment.CoursewareListener,
        ChatFragment.RecallListener, CancelListener, ScrollListener
{

    private int categoryId;
    /** 打赏道具dialog */
    private PropsDialog propsListDialog;

    private LinearLayout bottomLayout;

    private LiveController liveController;

    private WidgetFragment widgetFragment;

    private TextView statusText;

    private GroupVideoManager mediaHelper;

    private View overlayView;

    private ImageView coverImage;

    private Dialog confirmDialog;

    private View contentView2;

    private LiveDataHolder dataHolder;

    private int chatSourceId;

    private View loadingView;

    private View overlayView2;

    private DialogFragment dialogFragment;

    private boolean checked;

    private dst compositeDisposable;

    private View controlLayer;

    private CircleImageViewV2 avatarView;

    private SendMsgViewV2 sendMsgView;

    private TextView lectureNameTextView;

    private View rootView;

    private LivePresenter livePresenter;

    private ChatFragment chatFragment;

    private WidgetManager mediaController;

    private ContentPresenter contentManager;

    private ViewGroup containerView2;

    private long groupId;

    private ViewGroup chatLayer;

    private LivePreviewView previewView;

    private View overlayView3 = null;

    private boolean chatReady;

    private boolean liveReady;

    private boolean micPanelHidden;

    boolean isActive;

    private boolean resumed;

    private LiveEventListener liveEventListener;

    private boolean dakaPending;

    private Callback3<FlowInfo> flowInfoObserver;
    /**
     * 课程停播通知
     */
    private Callback3<TGroupStopLiveNotifyInfo> stopLiveObserver;
    /**
     * 课程用时监听器
     */
    private Callback3<Long> durationRelay;

    /**
     * 群组通知监听器
     */
    private Callback3<GroupNotifyInfo> groupNotifyObserver;
    /**
     * 群组通知监听器
     */
    private Callback3<GroupNotifyInfo> groupNotifyCallbackB;

    private Callback3<Integer> countObserver;

    private Callback3<TGroupRemindStopLiveVo> remindStopLiveObserver;

    private Callback3<TGroupRemainTimeVo> remainTimeObserver;

    private Callback3<TGroupAcceptInviteNotifyVo> acceptInviteObserver;
    /**
     * 禀息时间
     */
    private Callback3<RestNotifyInfo> restNotifyObserver;
    /**
     * 顶部工具栏状态
     */
    private Callback3<TGroupTopToolNtfVO> topToolObserver;
    /**
     * 排麦列表
     */
    private Callback3<TGroupVideoQueueNtfVo> videoQueueObserver;
    /**
     * 禁言通知
     */
    private Callback3<TGroupSilentListNtfVo> silentListObserver;

    Callback3<TGroupInviteMicNotifyVo> inviteMicObserver;
    Callback3<TGroupInviteVideoNotifyVo> inviteVideoObserver;
    Callback3<LiveOperatorStateVo> operatorStateObserver;

    private boolean requestingProps;

    private DialogInterface.OnDismissListener dismissListener;
    private IntValueListener dialogListener;
    private PropsDialog.PropsSelectListener flowerClickListener;
    private Interceptor2 cameraCommandeerChecker;

    private boolean isLiveActivityActive() {
        ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(groupId);
        return activityInfo != null && activityInfo.getActivityState() == 1;
    }

    @Deprecated
    private Integer getLecturerUserId() {
        Integer userId = null;
        ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(groupId);
        if (activityInfo != null && activityInfo.getActivityState() == 1
                && activityInfo.getLecturer() != null && activityInfo.getLecturer().getUserId() > 0) {
            userId = activityInfo.getLecturer().getUserId();
        }
        return userId;
    }

    private boolean isPreviewReady() {
        return previewView.isCameraOn();
    }

    private void showNotWifiDialog(final Startable startable) {
        if (getActivity() == null || getActivity().isFinishing())
        {
            return;
        }
        // The warning shows only while cellular playback is still flagged as needing consent and
        // the active network is not Wi-Fi. In every other case playback starts at once.
        boolean isShowNotWifiDailog = false;
        // 判断是否为非Wi-Fi,同意过用非Wi-Fi网络播放则不弹框提示
        if (ChatStateService.getInstance().isCellularAllowed() && !DeviceInfo5.isActiveNetworkWifi(viewContext())) {
            isShowNotWifiDailog = true;
        }
        if (!isShowNotWifiDailog) {
            startable.start();
        } else {
            // Zero means no live lecturer. The current user is treated as the lecturer only while
            // the activity state is 1 and the lecturer id is positive.
            int livePresenterUid = 0;
            ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(groupId);
            if (activityInfo != null && activityInfo.getActivityState() == 1
                    && activityInfo.getLecturer() != null && activityInfo.getLecturer().getUserId() > 0) {
                livePresenterUid = activityInfo.getLecturer().getUserId();
            }
            String negative = viewContext().getString(R.string.live_not_wifi_go_on_live);
            String positive;
            // The lecturer is offered "stop live" and everyone else "exit live". The negative
            // button always continues the live.
            if (livePresenterUid == getCurrentUserId()) {
                positive = viewContext().getString(R.string.live_not_wifi_stop_live);
            } else {
                positive =  viewContext().getString(R.string.live_not_wifi_exit_live);
            }
            Logger4.e("DDTAG", "negativeText = " + positive);

            // Any earlier dialog is closed first, so only one warning is ever held in
            // confirmDialog.
            dismissNotWifiDialog();
            confirmDialog = DialogHelper.showConfirmDialog(getActivity(),   viewContext().getString(R.string.live_not_wifi_tip), negative, positive, new Startable() {
                @Override
                public void start() {
                    // Choosing to continue clears the flag, so this warning is not shown again
                    // while the flag stays false.
                    ChatStateService.getInstance().setCellularAllowed(false);
                    startable.start();
                }

                @Override
                public void stop() {
                    startable.stop();
                }
            });
        }
    }

    private void dismissNotWifiDialog() {
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }
    @Override
    public boolean hasPendingDown() {
        return isPreviewReady() || isInteracting();
    }

    @Override
    public boolean canDown() {
        return canUserSpeak(UserManager.getInstance().getCurrentUid());
    }


    /**
     * 请求打赏道具列表信息
     *
     */
    private void requestRewardProps() {
        reportRewardEntranceClick();
        Context context = viewContext();


        if (!DeviceInfo5.hasAnyNetworkConnection(context)) {
            ToastUtils.showShort(context, context
                    .getString(R.string.live_load_net_error));
            return;
        }

        // This flag stops repeated taps from starting parallel props requests. It is cleared only
        // in the callbacks, and only while the activity is still alive. If the activity is gone,
        // the flag stays set for this instance.
        if (requestingProps) {
            return;
        }
        requestingProps = true;

        ProxyFactory.getInstance().getPropsService()
                .fetchProps(new ResultCallback<List<PropsVo>>() {
                    public void handlePropsList(List<PropsVo> propsList) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        try {
                            requestingProps = false;
                            // An empty or null list still opens the dialog, with null props, and
                            // adds a failure toast. Failure is handled the same way.
                            if (propsList != null && propsList.size() > 0) {
                                showRewardDialog(propsList);
                            } else {
                                showRewardDialog(null);
                                ToastUtils.showShort(
                                        viewContext(),
                                        viewContext()
                                                .getString(
                                                        R.string.live_reward_get_list_fail));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSuccess(List<PropsVo> obj) {
                        handlePropsList(obj);
                    }

                    @Override
                    public void onFailure(Integer errCode, String errMsg) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        try {
                            requestingProps = false;
                            showRewardDialog(null);
                            ToastUtils.showShort(
                                    viewContext(),
                                    viewContext()
                                            .getString(
                                                    R.string.live_reward_get_list_fail));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    private void showRewardDialog(List<PropsVo> propsList) {

        sendMsgView.hidePanelAndKeyboard();
        // The dialog is built once and reused. Later calls only swap in the props and orientation,
        // so the listeners set here stay attached.
        if (propsListDialog == null) {
            propsListDialog = new PropsDialog(getActivity(), propsList,
                    isLandscapeMode(), (int) groupId);
            propsListDialog.setAddGroupListener(dialogListener);
            propsListDialog.setPropsListener(flowerClickListener);
            propsListDialog.setOnDismissListener(dismissListener);
        } else {
            propsListDialog.setProps(propsList);
            propsListDialog.setVertical(isLandscapeMode());
        }

        // A dialog that is already open is dismissed before show(), so it reopens with the
        // refreshed props.
        if (propsListDialog.isShowing()) {
            propsListDialog.dismiss();
        }
        setBottomLayoutVisible(false);
        propsListDialog.show();
    }

    private void dismissRewardDialog() {
        if (propsListDialog != null) {
            propsListDialog.dismiss();
        }
    }

    /**
     * 打开道具支付页面
     */
    private void payForProps(PropsVo propsVo) {
        final int propsId = propsVo.getPropsId();
        // The config base URL must end with a path separator, because "app/pay/..." is appended to
        // it directly. For a propsId of 12 the suffix is "app/pay/?videoId=<content
        // id>&propsId=12".
        String url = AppConfig2.getInstance()
                .getConfig("ct_web_browser_url_v6")
                + String.format("app/pay/?videoId=%s&propsId=%d",
                getCurrentContentId(), propsId);

        final FragmentActivity activity = getActivity();

        final X5WebBrowserOptions.X5WebBrowserOptionsBuilder builder = new X5WebBrowserOptions.X5WebBrowserOptionsBuilder()
                .setActionBarOptions(
                        BrowserApi.getInstance().createActionBarOptions(
                                viewContext()))
                .setIsShareDefaultMenu(false).setIsShowActionBar(false)
                .setIsShowLoadingProgressBar(false).setAutoPlayMedia(true)
                .setIsTransparent(true).setSupportLongPress(true)
                .setRequestedOrientation(2);

        BrowserLauncher.getInstance().launch(activity, url,
                new JsEventBridge(), builder, null);
        // This assumes the props dialog exists, which holds when payment starts from that dialog.
        // A call made without it would throw NullPointerException.
        propsListDialog.dismiss();

    }

    private void requestPayOrder(String productId, String anchorId) {

        ProxyFactory.getInstance()
                .getPropsService()
                .createPayOrder(AccountDataManager.getInstance().getUserId(),
                        anchorId, productId, new ResultCallback<PayOrderParamVo>() {
                    public void handlePayOrder(PayOrderParamVo obj) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        PayHelper.getInstance().pay(getActivity(), obj);
                        // The dialog closes after both success and failure, but not when the
                        // activity is already finishing.
                        propsListDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(PayOrderParamVo obj) {
                        handlePayOrder(obj);
                    }

                    @Override
                    public void onFailure(Integer errCode, String errMsg) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        ToastUtils.showShort(
                                viewContext(),
                                ErrorMessages.getErrorCodeString(
                                        viewContext(), errCode));
                        propsListDialog.dismiss();
                    }
                });
    }

    private boolean isLandscapeMode() {
        // Orientation value 1 is treated as landscape here. The same result is passed to the props
        // dialog as its vertical flag.
        return getScreenOrientation() == 1;
    }

    private boolean isSpecialGroup() {
        GroupVo groupVo = ProxyFactory.getInstance().getGroupService().getGroupInfo(groupId);
        // Only group type 4 counts as special.
        return groupVo != null && groupVo.getGroupType() == 4;
    }

    /**
     * 关闭直播Activity
     */
    private void closeLiveActivity() {
        LiveRouter router = ServiceLocator2.getInstance().getService(LiveRouter.class);
        if (router != null) {
            // The live is closed through the router when one is registered. The activity is
            // finished either way.
            router.closeLive(getActivity(), -1,
                    true);
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void reportMobileBroadcast() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupid", groupId);
        params.put("userid", UserManager.getInstance().getCurrentUid());
        AnalyticsTracker.reportEvent(getActivity(), "mobile_broadcast", params);
    }

    private void reportStartBroadcast() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupid", groupId);
        params.put("userid", UserManager.getInstance().getCurrentUid());
        // The server time is divided by 1000 so the report carries seconds rather than
        // milliseconds.
        params.put("time", AppPreferences.getInstance().getServerTime() / 1000L);
        AnalyticsTracker.reportEvent(getActivity(), "start_broadcast", params);
    }

    private void reportEndBroadcast() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupid", groupId);
        params.put("userid", UserManager.getInstance().getCurrentUid());
        params.put("time", AppPreferences.getInstance().getServerTime() / 1000L);
        AnalyticsTracker.reportEvent(getActivity(), "end_broadcast", params);
    }

    /**
     * 打赏入口点击
     */
    private void reportRewardEntranceClick() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getCurrentUid());
        params.put("dev_type", "android");
        params.put("groupid", groupId);
        params.put("programid", getCurrentContentId());
        AnalyticsTracker.reportEvent(getActivity(), "Reward_Entrance_Click", params);
    }

    private void reportRewardPropClick(int propsId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getCurrentUid());
        params.put("dev_type", "android");
        params.put("groupid", groupId);
        params.put("programid", getCurrentContentId());
        params.put("propsid", propsId);
        AnalyticsTracker.reportEvent(getActivity(), "Reward_Prop_Click", params);
    }

    private void reportEndLiveTipBox(String categoryId, String actionTag ) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getCurrentUid());
        params.put("dev_type", "android");
        params.put("groupid", groupId);
        params.put("programid", categoryId);
        params.put("action", actionTag);
        AnalyticsTracker.reportEvent(getActivity(), "Endlive_NewTipBox", params);
    }

    private void reportLiveRefreshClick() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getCurrentUid());
        params.put("source", "android");
        AnalyticsTracker.reportEvent(getActivity(), "live_refresh_click", params);
    }

    private void reportLiveRefreshResult(boolean succed) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getCurrentUid());
        params.put("source", "android");
        params.put("result", succed ? 1 : 0);
        AnalyticsTracker.reportEvent(getActivity(), "live_refresh_result", params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWidgetEvent(WidgetEvent widgetEvent)
    {
        Logger4.d("GroupLiveFragment", "onWidgetEvent");
        // Events without data are dropped before the switch, so none of the cases sees null data.
        if(widgetEvent.getData() == null){
            return;
        }
        switch (widgetEvent.getCode()){
            case 1://打开
                Logger4.d("GroupLiveFragment", "onWidgetEvent open");
                String costTag1 = "check_widget_open_request";
                // The timing tag tells notify-driven opens apart from request-driven ones. Codes 1
                // and 2 always report, using placeholder keys when the data has the wrong type.
                if(widgetEvent.getType() == WidgetEvent.TYPE.OPEN_NOTIFY){
                    costTag1 = "check_widget_open_notify";
                }
                String openWidgetKey = "noneOpenWidgetKey";
                if(widgetEvent.getData() instanceof WidgetFullObject){
                    WidgetFullObject widgetFullObject = WidgetFullObject.class.cast(widgetEvent.getData());
                    if (widgetFragment != null)
                    {
                        widgetFragment.openWidget(widgetFullObject);
                    }
                    // This step needs a non-null common info and mediaController. Registration
                    // happens even when widgetFragment is null.
                    openWidgetKey = widgetFullObject.getWidgetCommonInfo().getWidgetKey();
                    mediaController.addWidget(openWidgetKey, widgetFragment);
                }
                BiEventBuilder.getInstance().begin(viewContext(), costTag1).addParam("widget_key", openWidgetKey).commit();
                break;
            case 2:// 2 关闭
                Logger4.d("GroupLiveFragment", "onWidgetEvent end");
                String costTag = "check_widget_close_notify";
                if(widgetEvent.getType() == WidgetEvent.TYPE.CLOSE_CALLBACK){
                    costTag = "check_widget_close_callback";
                }
                String endWidgetKey = "noneEndWidgetKey";
                if(widgetEvent.getData() instanceof WidgetCommonInfo){
                    WidgetCommonInfo widgetCommonInfo = WidgetCommonInfo.class.cast(widgetEvent.getData());
                    if (widgetFragment != null)
                    {
                        widgetFragment.endWidget(widgetCommonInfo);
                    }
                    endWidgetKey = widgetCommonInfo.getWidgetKey();
                    mediaController.removeWidget(endWidgetKey);
                    // Closing a widget also disables the live controller, when one exists.
                    if(liveController != null){
                        liveController.setEnabled(false);
                    }
                }
                BiEventBuilder.getInstance().begin(viewContext(), costTag).addParam("widget_key", endWidgetKey).commit();
                break;
            case 3://3 数据传输
                Logger4.d("GroupLiveFragment", "onWidgetEvent data broadcast");
                if(widgetEvent.getData() instanceof WidgetBroadcastData){
                    WidgetBroadcastData widgetBroadcastData = WidgetBroadcastData.class.cast(widgetEvent.getData());
                    if(widgetFragment != null){
                        widgetFragment.sendDataBroadcast(widgetBroadcastData);
                    }
                }
                break;
            case 4://4 用户离开
                Logger4.d("GroupLiveFragment", "onWidgetEvent user leave");
                if(widgetEvent.getData() instanceof WidgetUserLeaveVo){
                    WidgetUserLeaveVo widgetUserLeaveVo = WidgetUserLeaveVo.class.cast(widgetEvent.getData());
                    if(widgetFragment != null){
                        widgetFragment.notifyUserLeave(widgetUserLeaveVo);
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void toggle() {
        // A user without a login token is sent to login instead of rating.
        if (!UserManager.getInstance().hasLoginToken()) {
            UserManager.getInstance().login(getActivity(), false, null);
        } else {
            // A missing tag falls back to the current activity content id, which is then stored.
            // Rating is shown only when some non-empty tag results.
            String lastTag = DefaultTagRepository.getInstance().getTag();
            if (TextUtils.isEmpty(lastTag)) {
                lastTag = getActivityContentId();
                DefaultTagRepository.getInstance().setTag(lastTag);
            }
            if (!TextUtils.isEmpty(lastTag)) {
                showRating(lastTag);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }


    /**
     * 初始化直播相关控件
     */
    private void initLiveComponents() {
        livePresenter = new LivePresenter(getActivity());
        contentManager = new ContentPresenter();
        livePresenter.attach(this);
        contentManager.attach(this);
        bindViews();
        initDialogs();
        updateLayoutForMode();
        mediaHelper = new GroupVideoManager();
        mediaHelper.attach(this);
        mediaController = new WidgetManager();
        mediaController.attach(this);
        initSendMsgView();
        initDrawTextEdit();
        // Chat height tracks only vertical moves of the container's top; a pure width change is
        // ignored. Example: if the top moves from 800 to 500 when the keyboard opens, the chat
        // layer's height shrinks by 300 px.
        containerView2.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (top != oldTop || bottom != oldBottom) {
                    if (chatLayer != null) {
                        // 容器顶部位置变化时，同步调整聊天区高度
                        ViewGroup.LayoutParams lp = chatLayer.getLayoutParams();
                        ((RelativeLayout.LayoutParams) lp).height = (lp.height + (top - oldTop));
                        chatLayer.setLayoutParams(lp);
                        // A top shift of at least 220 dp counts as a keyboard or panel opening or
                        // closing. At a density of 3 that is 660 px, so smaller shifts leave the
                        // mic panel as it is.
                        int minKeyoardAndPanelHeight = DensityUtils.dipToPx(viewContext(), 220.0F);
                        // In the special orientation states the height still changes, but the mic
                        // panel's visibility and the follow-up refresh are skipped.
                        if (!isSpecialState(getScreenOrientation())) {
                            // When the top moves down, space has opened up, so the mic panel is
                            // shown again. When it moves up by the threshold, the panel is hidden,
                            // and micPanelHidden records that.
                            if (top > oldTop) {
                                if ((top - oldTop) >= minKeyoardAndPanelHeight) {
                                    contentView2.setVisibility(View.VISIBLE);
                                    micPanelHidden = false;
                                    Log.d("CC_FIX", "mMicAndHandUpFragmentParentView VISIBLE");
                                }
                            } else {
                                if ((oldTop - top) >= minKeyoardAndPanelHeight) {
                                    contentView2.setVisibility(View.GONE);
                                    micPanelHidden = true;
                                    Log.d("CC_FIX", "mMicAndHandUpFragmentParentView GONE");
                                }
                            }
                            refreshAfterLayout();
                        }
                        Log.d("chatview", "onLayoutChange minKeyoardAndPanelHeight = " + minKeyoardAndPanelHeight);
                        Log.d("chatview", "onLayoutChange t: " + top + ", oldT = " + oldTop + ", Math.abs(t - oldT) =  " + Math.abs(top - oldTop));
                    }
                }
            }
        });
        // Group live setup runs only after the presenters, managers and layout listener above
        // exist. The refresh notice below then goes out with the current groupId.
        initGroupLive();
        GroupNotifyInfo groupNotifyInfo = new GroupNotifyInfo();
        groupNotifyInfo.setGroupId(groupId);
        // RefreshExceptGroupChat asks other listeners to refresh this group without touching its
        // group chat.
        groupNotifyInfo.setNotifyType(GroupNotifyInfo.NotifyType.RefreshExceptGroupChat);
        ProxyFactory.getInstance().getNotifier().notifyGroup(groupNotifyInfo);
        Logger4.d("CREATE_FLOW", "init-notifyCloseGroup mSubjectId:" + groupId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The interceptor is registered during creation, so cameraCommandeerChecker must already
        // be set by then. It is added to a shared singleton.
        PhotoPicker.getInstance().addInterceptor(cameraCommandeerChecker);
    }
}
