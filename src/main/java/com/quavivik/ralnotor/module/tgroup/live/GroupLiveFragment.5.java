package com.quavivik.ralnotor.module.tgroup.live;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ralnotor.module.group.Group;
import com.quavivik.ralnotor.bridge.service.wx.model.WXBindConfigModel;
import com.quavivik.ralnotor.bridge.service.wx.model.WXCustomStatusModel;
import com.quavivik.ralnotor.business.logic.object.FlowInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupWBAuthorizeNotify;
import com.quavivik.ralnotor.business.tgroup.object.LiveOperatorStateVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteMicNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupInviteVideoNotifyVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupRemindStopLiveVo;
import com.quavivik.ralnotor.module.message.ui.ChatFragment;
import com.quavivik.ralnotor.module.tgroup.live.model.DakaInfo;
import com.quavivik.ralnotor.module.tgroup.live.presenter.LivePresenter;
import com.quavivik.ralnotor.module.tgroup.live.widget.GroupLiveBannerView;
import com.quavivik.ralnotor.module.tgroup.ui.ControlFragment;
import com.quavivik.ralnotor.module.tgroup.ui.CoursewareFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpFragment;
import com.quavivik.ralnotor.module.tgroup.ui.MicAndHandUpListFragment;
import com.quavivik.ralnotor.module.tgroup.ui.WidgetFragment;
import com.quavivik.ralnotor.module.tgroup.ui.widget.LivePreviewView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VoiceDialog;
import com.quavivik.ralnotor.sale.ui.LiveSaleView;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.ralnotor.widget.BottomItemDialog;
import com.quavivik.ralnotor.widget.ContentSecurityView;
import java.util.Observer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.proto.AtMentionManager;
import app.proto.Callback3;
import app.proto.CancelListener;
import app.proto.ChatConfig;
import app.proto.ChatStateService;
import app.proto.ContentPresenter;
import app.proto.CountdownTimer;
import app.proto.DefaultTagRepository;
import app.proto.DensityUtils;
import app.proto.DeviceInfo5;
import app.proto.FinishListener;
import app.proto.FlowerListener;
import app.proto.GroupServiceImpl;
import app.proto.GroupVideoManager;
import app.proto.ImageViewExtKt;
import app.proto.IntValueListener;
import app.proto.LiveCoreService;
import app.proto.LiveEventListener;
import app.proto.LivePopup;
import app.proto.LiveSession;
import app.proto.LiveStateListener;
import app.proto.Logger4;
import app.proto.LoginStateHolder;
import app.proto.MediaServiceImpl;
import app.proto.MessageListener;
import app.proto.MicListPresenter;
import app.proto.OnLoadMoreListener2;
import app.proto.OnRefreshListener;
import app.proto.OnToggleListener;
import app.proto.PagedSource;
import app.proto.PlaybackListener;
import app.proto.PlayerControlCallback;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.PropsDialog;
import app.proto.ReadyListener;
import app.proto.RetryPolicy;
import app.proto.ScrollListener;
import app.proto.ServiceLocator2;
import app.proto.SubscriptionHolder;
import app.proto.TickListener;
import app.proto.WareActionListener;
import app.proto.WbToolDialog;
import app.proto.WidgetManager;
import app.proto.WxAuthApi;

/**
 * Live room screen of a group.
 * Orchestrates media, chat, content rendering, and interaction UI.
 */
public class GroupLiveFragment extends AbstractFragment implements IntValueListener, ReadyListener,
                                                                   FlowerListener,
                                                                   MicAndHandUpListFragment.MicListListener,
                                                                   TickListener, RetryPolicy, Observer,
                                                                   WareActionListener, View.OnClickListener,
                                                                   OnToggleListener, MessageListener,
                                                                   MicListPresenter.MicVideoListener,
                                                                   OnLoadMoreListener2, WbToolDialog.OnToolChangeListener,
                                                                   PagedSource,
                                                                   PlayerControlCallback, PlaybackListener,
                                                                   MicAndHandUpFragment.MicDownChecker, FinishListener, WidgetFragment.WidgetStateListener, LiveStateListener,
                                                                   OnRefreshListener, CoursewareFragment.CoursewareListener, ChatFragment.RecallListener, CancelListener,
                                                                   ScrollListener {

    private WXCustomStatusModel wxStatus;
    private PropsDialog propsListDialog;
    private LinearLayout bottomLayout;
    private WidgetFragment widgetFragment;
    private TextView statusText;
    private WidgetManager mediaController;
    private View overlayView;
    private View bottomBarView;
    private boolean drawerOpen;
    private ViewGroup overlayContainer;
    private BottomItemDialog bottomItemDialogB;
    private OrientationEventListener orientationListener;
    private boolean dakaShown;
    private View loadingView;
    private LivePopup dataHolder;
    private View containerView;
    private ContentSecurityView contentSecurityView;
    private ControlFragment controlFragment;
    private MicAndHandUpListFragment micAndHandUpListFragment;
    private TextView titleView;
    private SubscriptionHolder compositeDisposable;
    private View dividerView;
    private MicAndHandUpFragment micAndHandUpFragment;
    private VoiceDialog voiceDialog;
    private View controlLayer;
    private GroupLiveBannerView bannerView;
    private LinearLayout saleLayout;
    private LiveSaleView liveSaleView;
    private int defaultIndex;
    private ImageView lectureBadgeView;
    private TextView finishTipView;
    private View contentView2;
    private LivePresenter livePresenter;
    private int sensorOrientation;
    private View overlayView4;
    private TextView recordStatusView;
    private TextView liveNumView;
    private View emptyView;
    private GroupVideoManager mediaHelper;
    private DakaInfo dakaInfo;
    private FrameLayout hostFrame;
    private TextView liveTimeDurationTextView;
    private ContentPresenter contentManager;
    private LiveSession liveSession;
    private FrameLayout floatFrame;
    private ViewGroup rootContainer;
    private long groupId;
    private TextView durationText;
    private LivePreviewView previewView;
    private View overlayView3 = null;
    private final String logTag;
    private boolean flagNine;
    private boolean boardOpen;
    private boolean flagSixteen;
    private boolean flagSeventeen;
    private boolean flagEighteen;
    private boolean chatReady;
    private int groupNextType;
    private boolean flagTwenty;
    private boolean audioFocusRequested;
    boolean isActive;
    private boolean flagTwentyFive;
    private boolean flagTwentySix;
    private LiveEventListener liveEventListener;
    private Callback3<FlowInfo> flowInfoObserver;
    private Callback3<TGroupRemindStopLiveVo> remindStopLiveObserver;
    private Callback3<TGroupWBAuthorizeNotify> wbAuthorizeRelay;
    Callback3<TGroupInviteMicNotifyVo> inviteMicObserver;
    Callback3<TGroupInviteVideoNotifyVo> inviteVideoObserver;
    Callback3<LiveOperatorStateVo> operatorStateObserver;
    private boolean flagTwentyEight;
    private Function1<Boolean, Object> liveFinishCallback;
    private IntValueListener dialogListener;

    /**
     * Initialize orientation listener and handle rotation events.
     * Auto-rotate only applies when not in special states.
     */
    private void createOrientationListener() {
        if (!DeviceInfo5.isAutoRotateEnabled(getActivity())) {
            checkOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
        }

        orientationListener = new OrientationEventListener(getActivity()) {
            @Override
            public void onOrientationChanged(int orientation) {
                // An orientation lock stops the sensor reading from being recorded or applied.
                if (isOrientationLocked()) {
                    return;
                }

                // ORIENTATION_UNKNOWN means the device lies flat, so sensorOrientation keeps its
                // last real reading for onSelectionChanged to use.
                if (orientation != OrientationEventListener.ORIENTATION_UNKNOWN) {
                    // The reading is saved before the auto-rotate and state checks below, so a
                    // later SENSOR_LANDSCAPE request still sees the latest angle even when this
                    // event is not applied.
                    sensorOrientation = orientation;
                    if (!DeviceInfo5.isAutoRotateEnabled(getActivity())) {
                        return;
                    }
                    if (isRelayVideoVisible()) {
                        return;
                    }
                    if (isPreviewReady()) {
                        return;
                    }
                    if (isCurrentUserLecturer()) {
                        return;
                    }
                    // Each early return below keeps the current orientation while that view or
                    // state is active; sensor rotation resumes only once all of them are clear.
                    if (dividerView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    if (widgetFragment != null && widgetFragment.isWidgetVisible()) {
                        return;
                    }
                    if (flagTwentySix) {
                        return;
                    }
                    if (AtMentionManager.getInstance().isShowing()) {
                        return;
                    }
                    if (flagTwenty) {
                        return;
                    }

                    // Map sensor degrees to a screen orientation; angles between the zones are ignored
                    int targetOrientation;
                    // Degree bands: 76–104 maps to reverse landscape, 256–284 to landscape, and
                    // 0–14 or 346–359 to portrait; any other reading returns here and keeps the
                    // current orientation.
                    if (orientation > 75 && orientation < 105) {
                        targetOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    } else if (orientation > 255 && orientation < 285) {
                        targetOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    } else if (orientation >= 15 && orientation <= 345) {
                        return;
                    } else {
                        targetOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    }

                    // Tracking runs before checkOrientation, because trackRotation compares
                    // against the orientation still in effect.
                    trackRotation(targetOrientation);
                    checkOrientation(targetOrientation, false);
                }
            }
        };
    }

    private void trackRotation(int screenOrientation) {
        // Nothing is tracked when the orientation would not change, or while a user-forced
        // orientation (flagTwentyFive) is active.
        if (getScreenOrientation() != screenOrientation && !flagTwentyFive) {
            if (isSpecialState(screenOrientation)) {
                trackOrientation("rotate_landscape");
            } else {
                trackOrientation("rotate_portrait");
            }
        }
    }

    /**
     * @param enable true to enable the orientation listener
     */
    private void setOrientationListening(boolean enable) {
        if (enable) {
            // The listener is created lazily on first enable and then reused; disable before any
            // enable does nothing.
            if (orientationListener == null) {
                createOrientationListener();
            }
            // The sensor starts only while the activity is in the foreground; onResume enables it
            // again later.
            if (isActivityForeground()) {
                orientationListener.enable();
            }
        } else if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    @Override
    public void onSelectionChanged(int screenOrientation, boolean autoRotate) {
        if (autoRotate) {
            if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
                // Pick the landscape side from the last sensor reading
                if (sensorOrientation > 180) {
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else {
                    screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                }
            }
            switch (screenOrientation) {
                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                    trackOrientation("click_group_live_fullscreen");
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
                    trackOrientation("click_group_live_back");
                    break;
                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                    trackOrientation("click_group_live_fullscreen");
                    break;
            }
        }
        // Called with autoRotate as isUser, so a selection made here is a forced orientation that
        // a later automatic portrait request will not undo.
        checkOrientation(screenOrientation, autoRotate);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // While the mention picker is showing, the saved orientation is restored and the layout
        // changes below are skipped.
        if (AtMentionManager.getInstance().isShowing() && isAdded()) {
            getActivity().setRequestedOrientation(AtMentionManager.getInstance().getSavedOrientation());
        } else {
            // The margins are set on this params object in both branches and applied once at the
            // end; an orientation that is neither landscape nor portrait reapplies the params
            // unchanged.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentSecurityView.getLayoutParams();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (propsListDialog != null && propsListDialog.isShowing()) {
                    propsListDialog.setVertical(false);
                }
                if (liveSaleView != null) {
                    liveSaleView.setDialogEnabled(false);
                }
                trackOrientation("enter_fullscreen");

                if (dataHolder!=null&&dataHolder.isShowing()){
                    dataHolder.onEnterLandscape();
                }
                // Landscape uses 60dp side and 13dp top margins and always hides the banner;
                // portrait below uses 20dp and 6dp.
                layoutParams.leftMargin = layoutParams.rightMargin = DensityUtils.dp2px(getHostContext(),60f);
                layoutParams.topMargin = DensityUtils.dp2px(getHostContext(),13f);
                bannerView.setVisibility(View.GONE);
            } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                trackOrientation("quit_fullscreen");
                if (propsListDialog != null && propsListDialog.isShowing()) {
                    propsListDialog.setVertical(true);
                }
                if (liveSaleView != null) {
                    liveSaleView.setDialogEnabled(true);
                }
                if (dataHolder!=null&&dataHolder.isShowing()){
                    dataHolder.onEnterPortrait();
                }
                layoutParams.leftMargin = layoutParams.rightMargin = DensityUtils.dp2px(getHostContext(),20f);
                layoutParams.topMargin = DensityUtils.dp2px(getHostContext(),6f);
                // In portrait the banner is shown only while the countdown runs, and the finish
                // callback is attached again each time.
                if (CountdownTimer.INSTANCE.isRunning()){
                    bannerView.setVisible(View.VISIBLE);
                }else{
                    bannerView.setVisibility(View.GONE);
                }
                CountdownTimer.INSTANCE.setCallback(liveFinishCallback);
            }
            updateEntranceView();
            if (liveSaleView != null) {
                updateLiveSaleLayout(liveSaleView.hasOperatorId());
            }
            contentSecurityView.setLayoutParams(layoutParams);
        }
    }

    private void updateEntranceView() {
        // School products never show the entrance, so the views keep their current visibility.
        if(ProductTypeKt.isSchool( ProductRegistry.instance.getProductType())){
            return;
        }
        int orientation = getScreenOrientation();
        // Both entrances stay hidden unless the custom status enabled them, chat is not ready, and
        // the screen is not in the landscape state.
        if (!flagEighteen || chatReady || isSpecialState(orientation)) {
            hostFrame.setVisibility(View.GONE);
            floatFrame.setVisibility(View.GONE);
        } else {
            Group group = GroupServiceImpl.INSTANCE.getGroup(groupId);
            // A group with a non-zero activity state can switch to the compact entrance; others
            // always use the floating entrance.
            boolean isSchoolGroup = group != null ? group.activityState() != 0 : false;
            boolean isShowFloatingButton = false;
            if (isSchoolGroup) {
                // Use the compact entrance when the preview leaves too little room below it
                Rect previewRect = livePresenter.getRectFor(orientation);
                // The space used is the preview rectangle plus the mic list height; whatever
                // remains of overlayView3 is the room left for interaction.
                int previewHeight = previewRect.bottom - previewRect.top + getResources().getDimensionPixelSize(com.quavivik.ralnotor.live.R.dimen.live_mic_list);
                int permittedInteractionAreaHeight = overlayView3.getHeight() - previewHeight;
                int witchPortraitHeight = getResources().getDimensionPixelSize(com.quavivik.ralnotor.live.R.dimen.live_witch_portrait) + getResources().getDimensionPixelSize(com.quavivik.ralnotor.live.R.dimen.live_witch_margin) - DensityUtils.dp2px(getHostContext(), 10f);
                // If the portrait element, including its margin minus 10dp, is taller than that
                // remaining room, the compact host entrance is used instead of the floating one.
                isShowFloatingButton = witchPortraitHeight > permittedInteractionAreaHeight;
            }
            if (isShowFloatingButton) {
                hostFrame.setVisibility(View.VISIBLE);
                floatFrame.setVisibility(View.GONE);
                // Names of 1 to 6 characters are shown, a 6-character name at 9sp and shorter ones
                // at 10sp; an empty or longer name hides the entrance.
                if(!TextUtils.isEmpty(wxStatus.getEntranceName()) && wxStatus.getEntranceName().length() <= 6) {
                    durationText.setText(wxStatus.getEntranceName());
                    if (wxStatus.getEntranceName().length() == 6) {
                        durationText.setTextSize(9f);
                    } else {
                        durationText.setTextSize(10f);
                    }
                }else{
                    hostFrame.setVisibility(View.GONE);
                }
            } else {
                hostFrame.setVisibility(View.GONE);
                floatFrame.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(wxStatus.getEntranceName()) && wxStatus.getEntranceName().length() <= 6) {
                    statusText.setText(wxStatus.getEntranceName());
                    if (wxStatus.getEntranceName().length() == 6) {
                        statusText.setTextSize(9f);
                    } else {
                        statusText.setTextSize(10f);
                    }
                }else{
                    floatFrame.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * @param screenOrientation Accepts screen direction constant
     * @param isUser whether the orientation is forced
     */
    private synchronized boolean checkOrientation(int screenOrientation, boolean isUser) {
        // Returns true only when a new orientation was requested from the activity.
        if (isOrientationLocked()) {
            return false;
        }
        // With rotation disabled, the target is replaced by the current orientation, so the call
        // only clears the forced flag and returns false.
        if (DefaultTagRepository.getInstance().isRotationDisabled()) {
            screenOrientation = getScreenOrientation();
        }
        if (getScreenOrientation() != screenOrientation) {
            // While a forced orientation is active, an automatic request for portrait is refused;
            // automatic requests for landscape still go through.
            if (flagTwentyFive&&!isUser&& screenOrientation==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                // A forced orientation is not undone by an automatic portrait request
                return false;
            }
            // Records whether this change was forced; the else branch clears it once the
            // orientation already matches.
            flagTwentyFive = isUser;
            // The layout is updated before the window flags and the requested orientation so that
            // views match the new mode.
            applyOrientationLayout(screenOrientation);
            boolean landscape = isSpecialState(screenOrientation);
            if (landscape) {
                // Landscape states hide the status bar with FLAG_FULLSCREEN, and portrait clears
                // it again.
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                isActive = true;
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            getActivity().setRequestedOrientation(screenOrientation);
            Logger4.d("GroupLiveFragment","checkOrientation orientation:"+screenOrientation+"isforce:"+isUser);
            updateMainWindowHeight();
            contentManager.changeOrientation(landscape);
            return true;
        } else {
            flagTwentyFive = false;
            return false;
        }
    }

    private void applyOrientationLayout(int screenOrientation) {
        if (bottomItemDialogB != null) {
            bottomItemDialogB.dismiss();
        }
        if (controlFragment != null) {
            controlFragment.onLiveEvent(screenOrientation);
        }
        if (widgetFragment != null) {
            widgetFragment.onLiveEvent(screenOrientation);
        }
        setSendViewHidden(isSpecialState(screenOrientation));

        // Landscape hides the bottom bar and the bottom layout and shows the control layer;
        // overlayContainer is visible only when audioFocusRequested is set.
        if (isSpecialState(screenOrientation)) {
            bottomBarView.setVisibility(View.GONE);
            setBottomLayoutVisible(false);
            controlLayer.setVisibility(View.VISIBLE);
            ImageViewExtKt.loadImage(lectureBadgeView, com.quavivik.ralnotor.live.R.drawable.live_vod_landscape,
                    com.quavivik.ralnotor.live.R.drawable.live_vod_landscape,
                    com.quavivik.ralnotor.live.R.drawable.live_vod_landscape);
            if (controlFragment != null) {
                controlFragment.hideShareDialog();
            }
            overlayContainer.setVisibility(audioFocusRequested ? View.VISIBLE : View.GONE);
            setLiveTopic("land");
            overlayView.setVisibility(View.GONE);
        } else {
            overlayContainer.setVisibility(View.GONE);
            if (isLiveActivityActive()) {
                bottomBarView.setVisibility(View.VISIBLE);
            } else {
                bottomBarView.setVisibility(View.GONE);
            }
            // In portrait the bottom layout is shown only when enabled, and never to the lecturer
            // or while the preview is ready.
            setBottomLayoutVisible(isBottomLayoutEnabled() && !isCurrentUserLecturer() && !isPreviewReady());
            ImageViewExtKt.loadImage(lectureBadgeView, com.quavivik.ralnotor.live.R.drawable.live_vod,
                    com.quavivik.ralnotor.live.R.drawable.live_vod,
                    com.quavivik.ralnotor.live.R.drawable.live_vod);
            setLiveTopic("portrait");
            // The overlay view appears in portrait only while the mic list reports an open mic and
            // the user is not the lecturer.
            if (micAndHandUpListFragment != null && micAndHandUpListFragment.isMicOpen() && !isCurrentUserLecturer()) {
                overlayView.setVisibility(View.VISIBLE);
            } else {
                overlayView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStart() {
        Logger4.d("GroupLiveFragment","onStart");

        // Media is unmuted before the flow checks below, which may reinitialize or unmute remote
        // video.
        setMediaMuted(false);

        ChatStateService.getInstance().setLiveVisible(true);
        ChatStateService.getInstance().setMinimized(false);

        if (LoginStateHolder.INSTANCE.isFlowShowing(groupId)) {
            Logger4.d("CREATE_FLOW", "onStart flow display mSubjectId: " + groupId);
            // Destroy media when the flow belongs to another group
            if (LoginStateHolder.INSTANCE.getFlowGroupId() != groupId) {
                Logger4.d("CREATE_FLOW", "onStart destroy media; flowGroupId = " + LoginStateHolder.INSTANCE.getFlowGroupId() + "; mSubjectId = " + groupId);
                MediaServiceImpl.INSTANCE.initialize();
            } else {
                MediaServiceImpl.INSTANCE.muteAllRemoteVideo(false);
            }
            LoginStateHolder.INSTANCE.clearFlow();
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger4.d("CREATE_FLOW", "onResume");
        // The listener is enabled again only when both flags are set; onPause disables it whenever
        // drawerOpen is true.
        if (drawerOpen && boardOpen) {
            if (orientationListener != null) {
                orientationListener.enable();
            }
        }
        flagTwentyEight=false;
        flagSeventeen=false;
        dakaShown=false;
        // A groupNextType of -1 skips the custom status request.
        if(groupNextType!=-1) {
            loadWxCustomStatus();
        }
        resumeMediaIfNeeded();
    }

    private void loadWxCustomStatus() {
        if(ProductTypeKt.isSchool( ProductRegistry.instance.getProductType())){
            return;
        }
        // Only types 4 and 7 query the custom status; any other type turns the entrance flag off
        // without a request.
        if ((groupNextType == 4 ||groupNextType ==7)) {
            Group group = GroupServiceImpl.INSTANCE.getGroup(groupId);
            boolean isActive = group != null ? group.activityState() != (short) 0 : false;
            int scene = isActive ? WXBindConfigModel.SCENE_GROUP_LIVE : WXBindConfigModel.SCENE_GROUP_IM;
            // Customer status comes from bit 0 of the group's extra bitmask, so a bitmask of 3
            // counts as a customer and 2 does not.
            boolean isCustomer = group != null ? group.getInfo() != null && (group.getInfo().getExtraBitmask() & 1) == 1 : false ;
            WxAuthApi api = ServiceLocator2.getInstance().getService(WxAuthApi.class);
            // With no WxAuthApi service registered, no request is made and flagEighteen keeps its
            // previous value.
            if(api!=null){
            api.requestCustomStatus(getActivity(), groupId, isCustomer, scene, new Function1() {
                @Override
                public Object invoke(Object wxStatusModel) {
                    WXCustomStatusModel statusModel = (WXCustomStatusModel)wxStatusModel;
                    wxStatus = statusModel;
                    // Each of these values may be null; any null, a failure, or a showType other
                    // than 1 turns the entrance off.
                    if (statusModel != null && statusModel.isSuccess() != null && statusModel.isSuccess() && statusModel.getShowType() != null) {
                        if (statusModel.getShowType() == 1) {
                            flagEighteen = true;
                            if(scene == WXBindConfigModel.SCENE_GROUP_IM) {
                                trackGroupChatShow(false);
                            }
                            updateEntranceView();
                        } else{
                            flagEighteen = false;
                            updateEntranceView();
                        }
                    } else {
                        flagEighteen = false;
                        updateEntranceView();
                    }

                    // A missing score is stored as 0, and the failure callback below also resets
                    // it to 0 and clears the status.
                    int score = 0;
                    if (statusModel != null && statusModel.getScore() != null) {
                        score = statusModel.getScore();
                    }
                    DefaultTagRepository.getInstance().setScore(score);
                    return null;
                }
            }, new Function0() {
                @Override
                public Object invoke() {
                    DefaultTagRepository.getInstance().setScore(0);
                    wxStatus = null;
                    flagEighteen = false;
                    updateEntranceView();
                    return null;
                }
            });
            }
        } else {
            flagEighteen = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger4.d("CREATE_FLOW", "onPause");
        dakaShown = true;
        int playingContentUserId = getCurrentUserId();
        // A user id of -1 means no current user, which counts as not playing content.
        boolean showingContent = playingContentUserId != -1 ? contentManager.hasUserContent(playingContentUserId) : false;
        ChatStateService.getInstance().setPlayingContent(showingContent);
        if (drawerOpen) {
            if (orientationListener != null) {
                orientationListener.disable();
            }
        }
        // A missing or finishing activity releases resources here, during pause, instead of
        // waiting for later callbacks.
        if (getActivity() == null || getActivity().isFinishing()) {
            Logger4.d("GroupLiveFragment","isFinishing destroy in pause");
            releaseResources();
        }
    }

    private void updateLiveSaleLayout(boolean hasSaleDialog) {
        // Returns without any layout change when the activity is gone or finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (liveSaleView != null) {
            // The sale view is detached before it is attached again, landscape to saleLayout and
            // portrait to the control fragment's layout, so it is never under two parents.
            liveSaleView.removeFromParent();
            if (isLandscapeMode()) {
                liveSaleView.attachToGroup(hasSaleDialog, saleLayout);
            } else {
                if (controlFragment != null) {
                    liveSaleView.attachToGroup(hasSaleDialog, controlFragment.getSaleLayout());
                }
            }
        }
        if (micAndHandUpFragment != null) {
            micAndHandUpFragment.updateBottomMargin(hasSaleDialog);
        }
        ViewParent parent = overlayView.getParent();
        if (parent != null) {
            ViewGroup parentView = ((ViewGroup)parent);
            if (parentView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams)parentView.getLayoutParams());
                if (hasSaleDialog) {
                    // The view tag records that the 30dp bottom margin is applied, so repeated
                    // calls neither add it twice nor reset a margin that was never set.
                    if (parentView.getTag() == null) {
                        parentView.setTag(1);
                        layoutParams.bottomMargin = DensityUtils.dp2px(getActivity(), 30f);
                        parentView.setLayoutParams(layoutParams);
                    }
                } else if (parentView.getTag() != null) {
                    parentView.setTag(null);
                    layoutParams.bottomMargin = 0;
                    parentView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Auto-rotation is suppressed while interaction is disabled.
     * @param enable Whether to allow
     */
    public void setInteractionEnabled(boolean enable) {
        flagTwentySix = !enable;
    }

    private void setMediaMuted(boolean mute) {
        // Nothing happens unless both flags are set and content exists; a current user id of -1
        // also skips it.
        if (boardOpen && drawerOpen && contentManager.hasAnyContent()) {
            if (getCurrentUserId() != -1) {
                MediaServiceImpl.INSTANCE.muteAllRemoteVideo(mute);
                // Muting also mutes and reports the local video when the current user has content,
                // then releases media; unmuting reverses this and then calls stop.
                if (mute) {
                    if (getCurrentUserId() != -1 && contentManager.hasUserContent(getCurrentUserId())) {
                        Logger4.d("GroupLiveFragment","muteLocalVideo true");
                        MediaServiceImpl.INSTANCE.muteLocalVideo(true);
                        LiveCoreService.getInstance().getVideoStateManager().onLocalVideoMuted((int)groupId);
                    }
                    MediaServiceImpl.INSTANCE.release();
                } else {
                    if (getCurrentUserId() != -1 && contentManager.hasUserContent(getCurrentUserId())) {
                        MediaServiceImpl.INSTANCE.muteLocalVideo(false);
                        LiveCoreService.getInstance().getVideoStateManager().onLocalVideoUnmuted((int)groupId);
                    }
                    MediaServiceImpl.INSTANCE.stop();
                }
            }
        }
    }

    private boolean canShowFlowPrompt() {
        ChatConfig config = ServiceLocator2.getInstance().getService(ChatConfig.class);
        // With no ChatConfig service registered, the prompt is treated as enabled.
        boolean studyFlag = config != null ? config.isFlowPromptEnabled() : true;
        return studyFlag && flagNine && drawerOpen && !flagSixteen && !flagSeventeen
                && shouldDisplayFlow();
    }

    @Override
    public void onStop() {
        Logger4.d("GroupLiveFragment","onStop");
        // Media is muted and the live view marked hidden before the study record is saved and the
        // flow is handled.
        setMediaMuted(true);

        ChatStateService.getInstance().setLiveVisible(false);
        saveStudyRecord();

        handleStopFlow();

        super.onStop();
    }

}
