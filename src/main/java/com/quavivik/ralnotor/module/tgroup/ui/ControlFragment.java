/*
 * Drives the overlay controls of a live group session: a title bar and a navigation bar, plus
 * alternate bars for whiteboard, PPT and raiser modes, whose buttons are shown or hidden from the
 * content type, the requested orientation, group powers and activity info. The host wires its
 * listeners in through bindDependencies, and most click branches forward to them. updateViewState
 * is the hub: it hides every bar, shows the one for the current view state, and usually re-arms a
 * 5-second auto-hide through HideHandler. Observable pushes, RALNOTOR-only callbacks and a
 * countdown callback trigger refreshes, and each is registered and removed at paired lifecycle
 * points. Sharing fetches promote info over the network and then opens a share dialog.
 */
package com.quavivik.ralnotor.module.tgroup.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnotor.module.group.ActivityInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavivik.ralnotor.account.network.NetworkStatus;
import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.api.promote.model.PromoteContentType;
import com.quavivik.ralnotor.api.promote.model.PromoteShareInfoVo;
import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;
import com.quavivik.ralnotor.http.model.BaseResponseSingleData;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.RatingCreateVo;
import com.quavivik.ralnotor.module.tgroup.live.model.LiveBannerVO;
import com.quavivik.ralnotor.module.tgroup.live.widget.GroupLiveBannerView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.ControlView;
import com.quavivik.ralnotor.product.ProductType;
import com.quavivik.ralnotor.share.ShareReportListener;
import com.quavivik.ralnotor.share.model.CCMiniProgramShareMedia;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.proto.AlertDialog2;
import app.proto.AnalyticsTracker;
import app.proto.Callback3;
import app.proto.ChatConfig;
import app.proto.ChatService;
import app.proto.ChatStateService;
import app.proto.FastClickChecker;
import app.proto.ControlListener;
import app.proto.CountdownTimer;
import app.proto.DateTimeUtils;
import app.proto.EvaluateStatusManager;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import app.proto.FinishListener;
import app.proto.GroupChatObservable;
import app.proto.GroupInviteNavigator;
import app.proto.GroupServiceImpl;
import app.proto.ItemEventListener;
import app.proto.ListenerRegistry4;
import app.proto.LiveIntroReporter;
import app.proto.Logger4;
import app.proto.MainThreadScheduler;
import app.proto.MediaActivityHolder;
import app.proto.MediaServiceImpl;
import app.proto.NetworkLogger;
import app.proto.NetworkStatusListener;
import app.proto.OnLoadMoreListener2;
import app.proto.OnRefreshListener;
import app.proto.OnToggleListener;
import app.proto.PagedSource;
import app.proto.PlaybackListener;
import app.proto.PromoteApi;
import app.proto.ProductRegistry;
import app.proto.ProductTypeKt;
import app.proto.ProxyFactory;
import app.proto.ReadyListener;
import app.proto.RatingRouter;
import app.proto.ResultCallback;
import app.proto.RetryPolicy;
import app.proto.ScrollListener;
import app.proto.SchedulerProvider;
import app.proto.ServiceLocator2;
import app.proto.ServiceManager;
import app.proto.ShareDialog;
import app.proto.ShareParams;
import app.proto.ToastUtils;
import app.proto.Toggleable;
import app.proto.UserManager;
import app.proto.VideoStateObservable;
import app.proto.ApiFactory;
import app.proto.CancelListener;
import io.reactivex.functions.Consumer;

/**
 * 功能： 控制面板
 */
public class ControlFragment extends BaseLiveFragment
        implements View.OnClickListener, Observer, ItemEventListener {
    /**
     * These public view-state codes reuse the numbers of the private ones below (0, 1, 2), so
     * updateViewState's switch treats PUBLIC_VIEW_STATE_RAISER like VIEW_STATE_RAISER and
     * PUBLIC_VIEW_STATE_WHITEBOARD like VIEW_STATE_WHITEBOARD. PUBLIC_VIEW_STATE_DESKTOP (3) has
     * no case there and lands in the default branch, which shows the normal bar.
     */
    public static final int VIEW_STATE_DEFAULT = 0;
    public static final int PUBLIC_VIEW_STATE_WHITEBOARD = 2;
    public static final int PUBLIC_VIEW_STATE_PPT = 4;

    public static final int PUBLIC_VIEW_STATE_RAISER = 1;
    public static final int PUBLIC_VIEW_STATE_DESKTOP = 3;

    private final String TAG = ControlFragment.class.getSimpleName();

    /*
     * 视图控制状态
     */
    private static final int VIEW_STATE_NORMAL = 0;
    /**
     * Private duplicates of codes 1 and 2. VIEW_STATE_NORMAL shares the value 0 with
     * VIEW_STATE_DEFAULT, which is the one the code compares against.
     */
    private static final int VIEW_STATE_RAISER = 1;
    private static final int VIEW_STATE_WHITEBOARD = 2;

    /*
     * 当前内容类型
     */
    private static final int CONTENT_DESKTOP = 3;
    /**
     * Codes written to contentType by onContentChanged. Code 4 (CONTENT_WRITING_BOARD) is declared
     * further down beside onConfigurationChanged.
     */
    private static final int CONTENT_RELAY_VIDEO = 5;
    private static final int CONTENT_NONE = 0;
    private static final int CONTENT_WHITEBOARD = 1;
    private static final int CONTENT_PPT = 2;
    private static final int CONTENT_TEACHER_VIDEO = 6;
    private static final int CONTENT_STUDENT_VIDEO = 7;

    /**
     * Kept across onCreateView calls so the inflated hierarchy is reused rather than inflated
     * again.
     */
    View rootView;
    /**
     * Saved in onCreateView and used later by createSaveFlowDialog to inflate the dialog layout.
     */
    LayoutInflater layoutInflater;

    private View titleBar;
    private RelativeLayout normalBar, wbAuthorityBar, pptAuthorityBar;
    private View navBar;
    private LinearLayout liveSaleLayout;
    private ImageView backButton, refreshButton, evaluateTitleButton, evaluateNavButton, shareNavButton, cameraSwitchNavButton, fullscreenButton, saveFlowButton, videoTitleButton;
    private TextView titleText;
    private CheckBox videoCheckBox, desktopCheckBox;
    private ReadyListener liveNavigator;
    private RetryPolicy permissionChecker;
    private Toggleable evaluateManager;
    private GroupLiveBannerView liveBannerView;
    private OnToggleListener controlPanel;
    private PagedSource pagedSource;
    private Dialog saveFlowDialog;
    private ImageView wbBackButton;
    private ImageView whiteboardSelectorButton;
    private ImageView wbCancelButton;
    private ImageView wbFullscreenButton;
    private ImageView wbRefreshButton;
    private ImageView wbSelectorLandButton;
    private ImageView wbCancelLandButton;
    private ImageView courseDetailButton;
    private View evaluateTitleTip, evaluateNavTip;
    private CameraFragment cameraFragment;
    private DesktopFragment desktopFragment;
    /**
     * Read from the arguments in readArguments and left at 0 when the fragment has no arguments.
     * Every power, group and activity-info lookup in this class is keyed by it.
     */
    private long groupId;
    private ImageView shutDownButton;
    private TextView mobileTipTime;
    private ImageView cameraIconButton, shareButton;
    private View raiserControlBar;
    private View pptBackButton, pptFullscreenButton, pptRefreshButton, pptCameraPortButton, pptCameraLandButton;
    private View pptCameraPortLine;
    private View cameraLine;
    private View pptPortraitNav;

    private ScrollListener liveCallback;
    private PlaybackListener liveControl;
    private FinishListener rewardListener;
    private CancelListener viewCallback;
    private OnRefreshListener liveActionHandler;
    private OnLoadMoreListener2 contextProvider;
    private ControlView localVideoView;

    /**
     * Set when a user holding power 100 taps an evaluate button. onResume then re-queries the
     * evaluation result once and clears the flag, for the RALNOTOR product.
     */
    private boolean pendingRefresh = false;

    private PromoteApi promoteService;
    private ShareDialog shareDialog;

    /**
     * Holds one of the CONTENT_* codes. onContentChanged writes it, and the button-visibility
     * methods read it to decide camera and whiteboard controls.
     */
    public int contentType = 0;
    /**
     * Stays -1 until content arrives. It is compared with the current user's uid so that local
     * video controls appear only for the user who is publishing the video.
     */
    public int currentUserId = -1;

    /**
     * The bar mode last applied by updateViewState. HideHandler, refreshState and several update
     * methods act only when it matches their mode.
     */
    private int viewState = 0;

    private String liveTopic;
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Stays null until the end of onCreateView and is set back to null in onDestroy. scheduleHide
     * and cancelHide do nothing while it is null.
     */
    private HideHandler hideHandler = null;
    /**
     * Set through setFullscreenEnabled. The fullscreen buttons consult it when MediaServiceImpl
     * reports the native engine; in the other engine's branch they are shown regardless of it.
     */
    private boolean fullscreenEnabled = true;
    private boolean evaluateHandled;
    /**
     * Records which fullscreen button setFullscreenEnabled(false) hid last: 0 for the normal bar,
     * 1 for PPT, 2 for whiteboard. Enabling again re-shows just that one.
     */
    private int savedFullscreenTarget;
    private boolean videoSelected = false;
    /**
     * Set by setMediaCount. updateVideoButton shows the title-bar video toggle only while it is
     * above 0.
     */
    private int mediaCount = 0;

    private TextView accuseText;
    /**
     * Invoked when the sign-course area is tapped. Nothing happens on that tap while it is null.
     */
    private Function0 closeCallback;

    /**
     * 旁路弹窗
     */
    private RelativeLayout signCourseLayout;

    /**
     * 打赏相关
     */
    private View rewardButton;
    private View rewardIcon;
    private View rewardRedDot;

    private ControlListener liveStateListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        // The layout is inflated once per fragment instance. Later calls reuse the same rootView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.live_control_bar, container, false);
        }
        // A reused view may still be attached to the container from the previous onCreateView. It
        // must be detached before being returned, or adding it to the new container would fail.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // The arguments are read before the refresh below because refreshTitleAndLayout and the
        // button updates look up the group by groupId.
        readArguments();
        bindViews(rootView);
        refreshTitleAndLayout();
        // The first pass runs before hideHandler is created further down, so the auto-hide timer
        // that showControlBar and updateViewState try to schedule is not armed by these calls on a
        // fresh fragment.
        showControlBar(true);
        // The orientation, rating and network listeners are registered only for the RALNOTOR
        // product. onDestroyView removes them under the same condition, so the two checks must
        // stay in step.
        if (ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR) {
            // The evaluate query's reply re-runs showControlBar(true), so the evaluate button
            // catches up once the service answers.
            queryEvaluateState();
            // The orientation callback is registered under the key "live". onDestroyView removes
            // it under the same key.
            ServiceManager.getInstance().getCallbackService().addOrientationCallback("live", new Callback3<String>() {
                @Override
                public void onResult(String value) {
                    if (null != getActivity() && !getActivity().isFinishing()) {
                        updateEvaluateButtons(getActivity().getRequestedOrientation());
                    }
                }
            });
            ServiceManager.getInstance().getCallbackService().addRatingCallback("live", ratingCallback);
            ListenerRegistry4.getInstance().addNetworkListener(networkListener);
        }
        // The countdown callback is registered for every product. onDestroyView clears all
        // callbacks and nulls this field, so it is created again here when needed.
        if (countdownCallback == null) {
            countdownCallback = new Callback3<Integer>() {
                @Override
                public void onResult(Integer time) {
                    updateCountdownTip(time);
                }
            };
        }
        ServiceManager.getInstance().getCallbackService().addCountdownCallback(countdownCallback);

        // The handler holds the fragment weakly. It is created on each onCreateView and dropped in
        // onDestroy.
        hideHandler = new HideHandler(ControlFragment.this);

        return rootView;
    }

    /**
     * 网络状态监听
     */
    private NetworkStatusListener networkListener = new NetworkStatusListener(ListenerPriority.LOWEST) {
        // Only the status "none" is acted on: the disconnect is logged under "live". Any other
        // status is ignored.
        @Override
        public void onNetworkStatus(Context context, NetworkStatus status) {
            if (NetworkStatus.none.equals(status)) {
                NetworkLogger.logDisconnect("live");
            }
        }

    };

    /**
     * onDestroyView installs this in CountdownTimer so that later countdown ticks no longer reach
     * this fragment's liveBannerView.
     */
    private static final Function1 NO_BANNER_CALLBACK = new Function1() {
        @Override
        public Object invoke(Object o) {
            return null;
        }
    };

    private Callback3<Integer> countdownCallback = new Callback3<Integer>() {
        @Override
        public void onResult(Integer time) {
            updateCountdownTip(time);
        }
    };

    /**
     * Builds the countdown tip: the localized prefix string followed by the formatted time. A null
     * or non-positive time clears the text. The method returns early when the activity is gone, so
     * no view is touched after the activity finishes.
     */
    private void updateCountdownTip(Integer time) {
        int countdownTime = 0;
        if ((getActivity() == null) || (getActivity().isFinishing())) {
            return;
        }
        if (time != null && time > 0) {
            countdownTime = time;

            SpannableStringBuilder spanBuilder = new SpannableStringBuilder(getHostContext().getString(R.string.live_mobile_live_countdowntimer_tip));
            // start marks where the appended time text begins, so the colour span covers just the
            // time and not the prefix.
            int start = spanBuilder.length();
            String timeStr = DateTimeUtils.formatDurationText(getActivity(), countdownTime);
            int count = timeStr.length();
            spanBuilder.append(timeStr);
            // For example, 250 is below 300, so the formatted time is coloured red over the range
            // from start to start plus its length. A value of 400 gets no span.
            if (countdownTime < 300) {
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(getHostContext().getResources().getColor(R.color.cc_red));
                spanBuilder.setSpan(colorSpan, start, start + count, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            mobileTipTime.setText(spanBuilder);
        } else {
            mobileTipTime.setText("");
        }
    }

    /**
     * The evaluate query is cancelled and the RALNOTOR listeners are removed under the same product
     * check used when they were added. Observers are removed later, in onDestroy.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This uses the same product check as onCreateView, so that each listener added there is
        // removed here.
        if (ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR) {
            ServiceManager.getInstance().getLiveStateService().cancelEvaluateQuery(groupId);
            ServiceManager.getInstance().getCallbackService().removeOrientationCallback("live");
            ServiceManager.getInstance().getCallbackService().removeRatingCallback("live");
            ListenerRegistry4.getInstance().removeNetworkListener(networkListener);
        }
        // clearCallbacks drops every callback, the countdown one included, which is why the
        // countdownCallback field is nulled and rebuilt in onCreateView.
        ServiceManager.getInstance().getCallbackService().clearCallbacks();
        countdownCallback = null;
        // Replaces the banner callback installed by updateBanner, so that the timer no longer
        // references the old view.
        CountdownTimer.INSTANCE.setCallback(NO_BANNER_CALLBACK);
    }

    /**
     * Stores the host's collaborators. The touch listener and several onClick branches call
     * permissionChecker, pagedSource, controlPanel, evaluateManager and liveActionHandler
     * directly, so this must run before the user can interact with the view.
     */
    public void bindDependencies(ReadyListener navigator,
                                 RetryPolicy checker,
                                 OnLoadMoreListener2 contextProvider,
                                 PagedSource pagedSource,
                                 PlaybackListener content,
                                 FinishListener reward,
                                 OnRefreshListener action,
                                 Toggleable evaluation,
                                 OnToggleListener playState,
                                 CancelListener viewCallback,
                                 ScrollListener liveCallback) {

        this.liveNavigator = navigator;
        this.permissionChecker = checker;
        this.contextProvider = contextProvider;
        this.pagedSource = pagedSource;
        this.liveControl = content;
        this.rewardListener = reward;
        this.liveActionHandler = action;
        this.evaluateManager = evaluation;
        this.controlPanel = playState;
        this.viewCallback = viewCallback;
        this.liveCallback = liveCallback;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Observers are added here and removed in onDestroy, not onDestroyView, so they stay
        // registered across view recreation; update guards itself with isAdded and getActivity.
        addObservers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // pendingRefresh is set only by the power-100 evaluate click, so this re-check runs once
        // after returning from that flow.
        if (ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR) {
            if (pendingRefresh) {
                checkHasEvaluated();
                pendingRefresh = false;
            }
        }
    }

    /**
     * Any queued message hides the bars, but only while the fragment is still in the default view
     * state. Whiteboard, PPT and raiser bars stay up when the timer fires. The weak reference
     * keeps a delayed message from holding the fragment in memory.
     */
    protected static class HideHandler extends Handler {

        private WeakReference<ControlFragment> fragmentRef;

        public HideHandler(ControlFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ControlFragment fragment = fragmentRef.get();
            if (fragment.viewState == VIEW_STATE_DEFAULT) {
                fragment.hideControlBar();
            }
        }
    }

    private void queryEvaluateState() {
        // The query's Boolean result is not read. Its arrival alone triggers a refresh through
        // showControlBar(true), which re-evaluates the buttons from the service's current state.
        ServiceManager.getInstance().getLiveStateService().queryEvaluateState(groupId, new Callback3<Boolean>() {
            @Override
            public void onResult(Boolean hasEvaluated) {

                // The reply can arrive after the view is gone. Views must not be touched then.
                if (isViewDestroyed()) {
                    return;
                }

                // Observable.just(1) on the main-thread scheduler moves the UI work onto the main
                // thread. The disposable is added to disposables, so onDestroy's clear cancels it
                // if it has not yet run.
                disposables.add(io.reactivex.Observable.just(1)
                        .observeOn(MainThreadScheduler.scheduler())
                        .subscribe(new Consumer() {
                            @Override
                            public void accept(Object tick) throws Exception {
                                showControlBar(true);
                            }
                        }));

            }
        });
    }

    @Override
    public void update(Observable observable, Object object) {
        if (!ControlFragment.this.isAdded()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A group-chat change re-derives all orientation-dependent controls from the
                // activity's current requested orientation.
                if (observable instanceof GroupChatObservable) {

                    if (null != getActivity()) {
                        updateBarVisibility(getActivity().getRequestedOrientation());
                        updateEvaluateButtons(getActivity().getRequestedOrientation());
                        updateBanner(getActivity().getRequestedOrientation());
                        updateLiveButtons(getActivity().getRequestedOrientation());
                    }
                } else if (observable instanceof VideoStateObservable) {
                    // A video-state push carries a Boolean for the reward red dot. A null payload
                    // hides the dot.
                    if (object != null) {
                        boolean showDot = (Boolean) object;
                        rewardRedDot.setVisibility(showDot ? View.VISIBLE : View.GONE);
                    } else {
                        rewardRedDot.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * A new rating refreshes the evaluate buttons, for example to hide them once the user has
     * rated, as long as the activity is alive.
     */
    private Callback3<RatingCreateVo> ratingCallback = new Callback3<RatingCreateVo>() {
        @Override
        public void onResult(RatingCreateVo ratingEvent) {
            if (null != getActivity() && !getActivity().isFinishing()) {
                updateEvaluateButtons(getActivity().getRequestedOrientation());
            }
        }
    };

    /**
     * Missing keys leave groupId at 0 and liveTopic at "". A null bundle leaves both fields
     * unchanged.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (null != args) {
            groupId = args.getLong("extra_group_id");
            liveTopic = args.getString("extra_group_live_topic", "");
        }
    }

    private void bindViews(View root) {

        titleBar = root.findViewById(R.id.title_bar);
        navBar = root.findViewById(R.id.nav_bar);

        backButton = (ImageView) root.findViewById(R.id.iv_back);
        fullscreenButton = (ImageView) root.findViewById(R.id.fullscreen);
        refreshButton = (ImageView) root.findViewById(R.id.live_refresh_media);
        cameraSwitchNavButton = (ImageView) root.findViewById(R.id.camera_switch_nav);
        cameraLine = root.findViewById(R.id.ll_camera_line);
        saveFlowButton = (ImageView) root.findViewById(R.id.saveFlow);

        titleText = (TextView) root.findViewById(R.id.txtTitle);
        evaluateTitleButton = (ImageView) root.findViewById(R.id.evaluate_in_title_bar);
        evaluateTitleTip = root.findViewById(R.id.evaluate_tip_title_bar);
        evaluateNavButton = (ImageView) root.findViewById(R.id.evaluate_in_nav_bar);
        shareNavButton = (ImageView) root.findViewById(R.id.share_group_in_nav_bar);
        evaluateNavTip = root.findViewById(R.id.evaluate_tip_nav_bar);

        rewardButton = root.findViewById(R.id.btn_reward);
        rewardIcon = root.findViewById(R.id.icon_reward);
        rewardRedDot = root.findViewById(R.id.reward_red_dot);
        // The red dot starts hidden. Only a VideoStateObservable push with true shows it.
        rewardRedDot.setVisibility(View.GONE);
        signCourseLayout = root.findViewById(R.id.fl_sign_course);

        liveBannerView = root.findViewById(R.id.live_banner_view);
        liveBannerView.setOnClickListener(this);


        backButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        cameraSwitchNavButton.setOnClickListener(this);
        evaluateTitleButton.setOnClickListener(this);
        evaluateNavButton.setOnClickListener(this);
        shareNavButton.setOnClickListener(this);
        saveFlowButton.setOnClickListener(this);
        rewardButton.setOnClickListener(this);
        signCourseLayout.setOnClickListener(this);

        // A touch-down while permissionChecker.canRetry() is false toggles the bars through
        // refreshState. The listener returns false in both cases, so the root's own touch handling
        // still runs.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger4.debug(TAG, "onTouch event:" + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_DOWN && !permissionChecker.canRetry()) {
                    refreshState();
                    return false;
                }
                return false;
            }
        });

        /**
         * 举报
         */
        accuseText = root.findViewById(R.id.tv_live_accuse);
        accuseText.setOnClickListener(ControlFragment.this);

        wbBackButton = (ImageView) root.findViewById(R.id.image_back_wb);
        whiteboardSelectorButton = (ImageView) root.findViewById(R.id.image_selector_wb);
        wbCancelButton = (ImageView) root.findViewById(R.id.image_cancel_wb);
        wbFullscreenButton = (ImageView) root.findViewById(R.id.image_wb_fullscreen);
        wbRefreshButton = (ImageView) root.findViewById(R.id.image_wb_media_refresh);
        wbSelectorLandButton = (ImageView) root.findViewById(R.id.image_selector_wb_land);
        wbCancelLandButton = (ImageView) root.findViewById(R.id.image_cancel_wb_land);

        normalBar = (RelativeLayout) root.findViewById(R.id.relative_normal_bar);
        wbAuthorityBar = (RelativeLayout) root.findViewById(R.id.relative_wb_authority_bar);
        courseDetailButton = (ImageView) root.findViewById(R.id.image_course_detail);

        raiserControlBar = root.findViewById(R.id.live_raiser_control_bar);
        shutDownButton = (ImageView) root.findViewById(R.id.live_shut_down);
        mobileTipTime = (TextView) root.findViewById(R.id.live_mobile_tip_time);
        cameraIconButton = (ImageView) root.findViewById(R.id.live_camera_icon);
        shareButton = (ImageView) root.findViewById(R.id.live_share);

        shutDownButton.setOnClickListener(this);
        cameraIconButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        wbBackButton.setOnClickListener(this);
        whiteboardSelectorButton.setOnClickListener(this);
        wbCancelButton.setOnClickListener(this);
        wbFullscreenButton.setOnClickListener(this);
        wbRefreshButton.setOnClickListener(this);
        wbSelectorLandButton.setOnClickListener(this);
        wbCancelLandButton.setOnClickListener(this);
        courseDetailButton.setOnClickListener(this);
        //ppt
        pptAuthorityBar = (RelativeLayout) root.findViewById(R.id.relative_ppt_authority_bar);
        pptBackButton = root.findViewById(R.id.image_back_ppt);
        pptPortraitNav = root.findViewById(R.id.ppt_portrait_nav);
        pptFullscreenButton = root.findViewById(R.id.image_ppt_fullscreen);
        pptRefreshButton = root.findViewById(R.id.image_ppt_media_refresh);
        pptCameraPortLine = root.findViewById(R.id.ppt_camera_switch_port_line);
        pptCameraPortButton = root.findViewById(R.id.ppt_camera_switch_port);
        pptCameraLandButton = root.findViewById(R.id.ppt_camera_switch_land);
        liveSaleLayout = root.findViewById(R.id.view_live_sale);

        pptBackButton.setOnClickListener(this);
        pptFullscreenButton.setOnClickListener(this);
        pptRefreshButton.setOnClickListener(this);
        pptCameraPortButton.setOnClickListener(this);
        pptCameraLandButton.setOnClickListener(this);
        localVideoView = root.findViewById(R.id.local_video);
        // The embedded local-video controls forward to performClick on the normal bar's buttons,
        // so they go through the same onClick path and fast-click guard.
        localVideoView.setListener(new ControlView.OnControlClickListener() {
            @Override
            public void onBackClick() {
                backButton.performClick();
            }

            @Override
            public void onSwitchCameraClick() {
                cameraIconButton.performClick();
            }
        });
        videoTitleButton = (ImageView) root.findViewById(R.id.video_in_title_bar);
        videoTitleButton.setOnClickListener(this);

        /**
         * 学校版, 隐藏课程详情按钮
         */
        if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            courseDetailButton.setVisibility(View.GONE);
            courseDetailButton.setOnClickListener(null);
        }
    }

    public void refreshTitleAndLayout() {
        // The title is set only when the group is known. Otherwise the existing text stays.
        GroupVo group = ProxyFactory.getInstance().getGroupService().getGroup(groupId);
        if (null != group) {
            if (!TextUtils.isEmpty(liveTopic)) {
                titleText.setText(liveTopic);
            } else {
                titleText.setText(R.string.live_group_in_live);
            }
        }
        // Without an activity there is no requested orientation to lay out against, so the bars
        // are left as they are.
        if (getActivity() != null) {
            updateViewState(viewState, getActivity().getRequestedOrientation());
            updateEvaluateButtons(getActivity().getRequestedOrientation());
            updateRewardButton(getActivity().getRequestedOrientation());
            updateBanner(getActivity().getRequestedOrientation());
        }
    }

    public void refreshState() {
        // Toggling applies only in the default view state. In portrait the title bar is checked;
        // otherwise the nav bar is, because showControlBar leaves the title bar INVISIBLE outside
        // portrait, so the title bar there would always read as hidden.
        if (viewState == VIEW_STATE_DEFAULT) {
            View childToWatch =
                    isPortrait(getActivity().getRequestedOrientation()) ? titleBar : navBar;
            int childVisibility = childToWatch.getVisibility();
            if (childVisibility == View.VISIBLE) {
                hideControlBar();
            } else {
                showControlBar(false);
            }
        }
    }


    /**
     * Assigned by onContentChanged for content of type file.
     */
    private static final int CONTENT_WRITING_BOARD = 4;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeated taps are dropped before any branch runs, and the local video view's
        // forwarded clicks are dropped too.
        if (FastClickChecker.isFastClick()) {
            return;
        }

        final int viewId = view.getId();
        if (viewId == R.id.iv_back || viewId == R.id.image_back_wb || viewId == R.id.image_back_ppt) {
            // While pagedSource reports a next page, the back, fullscreen and whiteboard-cancel
            // taps are ignored.
            if (pagedSource.hasNext()){
                return;
            }
            // This is the inverse of isPortrait: when the requested orientation is neither 8 nor
            // 0, back exits the live through the navigator.
            if (getActivity().getRequestedOrientation() != 8
                    && getActivity().getRequestedOrientation() != 0) {

                exitLive();
            } else {
                // In the portrait case, with the native engine and two-way video active, the user
                // is asked to confirm ending the video. Choosing "是" calls viewCallback.onCancel.
                // Either choice dismisses the dialog and skips the selection change below.
                if (MediaServiceImpl.INSTANCE.isNativeEngine() && ChatStateService.getInstance().isTwoWayVideo()) {
                    Logger4.debug(TAG, "isAliEngine return");
                    new AlertDialog2.AlertBuilder()
                            .setCancelText("否")
                            .setSureText("是")
                            .setSureColor(R.color.cc_app_color)
                            .setMessage("您要结束双向视频吗？")
                            .setListener(new AlertDialog2.AlertListener() {
                                @Override
                                public void onSureClick(DialogInterface dialog) {
                                    if (viewCallback != null) {
                                        viewCallback.onCancel();
                                    }
                                    dialog.dismiss();
                                }

                                @Override
                                public void onCancelClick(DialogInterface dialog) {
                                    dialog.dismiss();
                                }
                            })
                            .create(getActivity())
                            .show();
                    return;
                }

                // Otherwise back is reported to the control panel as selection 1.
                controlPanel.onSelectionChanged(1, true);
            }


        } else if (viewId == R.id.fullscreen
                || viewId == R.id.image_wb_fullscreen
                || viewId == R.id.image_ppt_fullscreen) {
            if (pagedSource.hasNext()){
                return;
            }
            // All three fullscreen buttons report selection 6 to the control panel.
            controlPanel.onSelectionChanged(6, true);
        } else if (viewId == R.id.live_share || viewId == R.id.share_group_in_nav_bar) {
            shareLive();

        } else if (viewId == R.id.evaluate_in_title_bar || viewId == R.id.evaluate_in_nav_bar) {
            // Users with power 100 go through the host's flow: onResume re-checks the result on
            // return, the bar lock is released and the buttons are refreshed first. Other users
            // toggle the evaluate panel, and an analytics event is sent.
            if (GroupServiceImpl.INSTANCE.hasPower(groupId, 100)){
                pendingRefresh = true;
                ServiceManager.getInstance().getLiveStateService().setBarLocked(false);
                if (getActivity() != null) {
                    updateEvaluateButtons(getActivity().getRequestedOrientation());
                }
                if (contextProvider != null) {
                    contextProvider.onLoadMore();
                }

            }else {
                evaluateManager.toggle();
                HashMap<String, Object> params = new HashMap<>();
                params.put("source", "android");
                AnalyticsTracker.reportEvent(getActivity(), "live_evaluation", params);
            }

        } else if (viewId == R.id.saveFlow) {
            showSaveFlowDialog();
        } else if (viewId == R.id.tv_live_accuse) {
        } else if (viewId == R.id.image_selector_wb || viewId == R.id.image_selector_wb_land) {
            // Both selector buttons (portrait and landscape) advance the paged source. This branch
            // has no hasNext guard.
            pagedSource.loadNext();
        } else if (viewId == R.id.image_cancel_wb || viewId == R.id.image_cancel_wb_land) {
            if (pagedSource.hasNext()){
                return;
            }
            pagedSource.refresh();
        } else if (viewId == R.id.image_course_detail) {
            // The course detail is opened with an empty content id when no live info is available,
            // and the click is tracked only when a ChatService is registered.
            ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(groupId);
            String chatConId = "";
            if (activityInfo != null && activityInfo.getLiveInfo() != null) {
                chatConId = activityInfo.getLiveInfo().getContentId();
            }
            ChatService chatService = ServiceLocator2.getInstance().getService(ChatService.class);
            if (chatService != null) {
                chatService.openProgramDetail(getActivity(), chatConId);
                trackNavClick("programinfo");
            }
        } else if (viewId == R.id.live_shut_down) {
            if (liveControl != null) {
                Logger4.debug(TAG, "stop live");
                // The shut-down button is forwarded as onStart2, and the camera buttons below as
                // onStop2, to the same liveControl. Nothing happens while it is unset.
                liveControl.onStart2();
            }
        } else if (viewId == R.id.live_camera_icon
                || viewId == R.id.camera_switch_nav
                || viewId == R.id.ppt_camera_switch_port
                || viewId == R.id.ppt_camera_switch_land) {
            if (liveControl != null) {
                Logger4.debug(TAG, "switch camera");
                liveControl.onStop2();
            }
        } else if (viewId == R.id.btn_reward) {
            if (this.rewardListener != null) {
                Logger4.debug(TAG, "onRewardAction");
                // The bars are hidden before the reward flow starts, which also cancels the
                // pending auto-hide.
                hideControlBar();
                this.rewardListener.onFinish2();
            }
        } else if (viewId == R.id.live_refresh_media || viewId == R.id.image_wb_media_refresh || viewId == R.id.image_ppt_media_refresh) {
            liveActionHandler.onRefresh();
        } else if (viewId == R.id.fl_sign_course) {
            if (closeCallback != null) {
                LiveIntroReporter.INSTANCE.reportIntroButtonClick(getHostContext(), groupId, true);
                // The intro click is reported only when a close callback exists to act on it.
                closeCallback.invoke();
            }
        } else if (viewId == R.id.live_banner_view) {
            LiveIntroReporter.INSTANCE.reportIntroPopClick(getHostContext(), groupId, true);
            GroupInviteNavigator groupInviteNavigator = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
            if (groupInviteNavigator != null) {
                groupInviteNavigator.openGroupIntro(getActivity(), groupId);
            }
        } else if (viewId == R.id.video_in_title_bar) {
            // The title-bar video button is a local toggle. The scroll callback receives the
            // opposite value, so selecting it passes false.
            videoSelected = !videoSelected;
            videoTitleButton.setSelected(videoSelected);
            if (liveCallback != null) {
                liveCallback.onScrollChanged(!videoSelected);
            }
        }
    }

    public void hideShareDialog() {
        dismissShareDialog();
    }

    /**
     * Maps the content type to a CONTENT_* code and re-applies the current view state. Null
     * content sets CONTENT_NONE but keeps currentUserId. A type not listed leaves contentType
     * unchanged but still updates currentUserId. For example, video_student from the current user
     * gives 7 and shows the local video view in the default state.
     */
    public void onContentChanged(ContentInfo content, int orientation) {
        if (content == null) {
            contentType = CONTENT_NONE;
        } else {
            switch (content.type) {
                case white_board:
                    contentType = CONTENT_WHITEBOARD;
                    break;
                case ppt:
                    contentType = CONTENT_PPT;
                    break;
                case desktop:
                    contentType = CONTENT_DESKTOP;
                    break;
                case file:
                    contentType = CONTENT_WRITING_BOARD;
                    break;
                case relay_video:
                    contentType = CONTENT_RELAY_VIDEO;
                    break;
                case video_teacher:
                    contentType = CONTENT_TEACHER_VIDEO;
                    break;
                case video_student:
                    contentType = CONTENT_STUDENT_VIDEO;
                    break;
                default:break;
            }
            currentUserId = content.userID;
        }
        updateViewState(viewState, orientation);
    }

    public void updateViewState(int state, int orientation) {
        // Before bindViews has run these views are null, and neither the state nor the bars
        // change.
        if (localVideoView == null
                || normalBar == null
                || wbAuthorityBar == null
                || raiserControlBar == null
                || pptAuthorityBar == null) {
            return;
        }
        viewState = state;
        // Every bar is hidden first, so the switch below has to show just the one for the new
        // state.
        localVideoView.setVisibility(View.GONE);
        normalBar.setVisibility(View.GONE);
        wbAuthorityBar.setVisibility(View.GONE);
        raiserControlBar.setVisibility(View.GONE);
        pptAuthorityBar.setVisibility(View.GONE);
        switch (viewState) {
            case VIEW_STATE_DEFAULT:
                // Local video controls appear only when the current user is the one sharing
                // teacher or student video.
                if (currentUserId == UserManager.getInstance().getCurrentUid() && (contentType == CONTENT_STUDENT_VIDEO || contentType == CONTENT_TEACHER_VIDEO)) {
                    localVideoView.setVisibility(View.VISIBLE);
                }
                normalBar.setVisibility(View.VISIBLE);
                updateBarVisibility(orientation);
                break;
            case VIEW_STATE_WHITEBOARD:
                wbAuthorityBar.setVisibility(View.VISIBLE);
                updateWhiteboardButtons(orientation);
                break;
            case VIEW_STATE_RAISER:
                raiserControlBar.setVisibility(View.VISIBLE);
                updateLiveButtons(orientation);
                // The raiser branch returns before scheduleHide, so entering it does not re-arm
                // the auto-hide timer.
                return;
            case PUBLIC_VIEW_STATE_PPT:
                pptAuthorityBar.setVisibility(View.VISIBLE);
                updatePptButtons(orientation);
                break;
            // The default branch also covers unlisted codes such as 3, which get the normal bar.
            default:
                normalBar.setVisibility(View.VISIBLE);
                updateBarVisibility(orientation);
        }
        scheduleHide();
    }

    private void updateBarVisibility(int orientation) {
        // Only the normal bar's buttons are managed here. In other states the call changes
        // nothing.
        if (viewState != VIEW_STATE_DEFAULT) {
            return;
        }
        // In portrait the landscape-only controls are hidden, and the title-bar video button's
        // visibility follows mediaCount.
        if (isPortrait(orientation)) {
            fullscreenButton.setVisibility(View.GONE);
            refreshButton.setVisibility(View.GONE);
            courseDetailButton.setVisibility(View.GONE);
            cameraLine.setVisibility(View.GONE);
            cameraSwitchNavButton.setVisibility(View.GONE);
            shareNavButton.setVisibility(View.GONE);
            updateVideoButton();
        } else {
            if(MediaServiceImpl.INSTANCE.isNativeEngine()) {
                fullscreenButton.setVisibility(fullscreenEnabled ? View.VISIBLE : View.GONE);
            }else {
                fullscreenButton.setVisibility(View.VISIBLE);
            }
            refreshButton.setVisibility(View.VISIBLE);
            videoTitleButton.setVisibility(View.GONE);
            updateActionButtons();
            // For the user sharing video, the camera divider is shown, but the switch itself is
            // set INVISIBLE, so it keeps its space without being visible. For anyone else, both
            // are gone.
            if (currentUserId == UserManager.getInstance().getCurrentUid() && (contentType == CONTENT_STUDENT_VIDEO || contentType == CONTENT_TEACHER_VIDEO)) {
                cameraLine.setVisibility(View.VISIBLE);
                cameraSwitchNavButton.setVisibility(View.INVISIBLE);
            } else {
                cameraLine.setVisibility(View.GONE);
                cameraSwitchNavButton.setVisibility(View.GONE);
            }
        }
        // These three run for both orientations because each one makes its own orientation
        // decision.
        updateEvaluateButtons(orientation);
        updateRewardButton(orientation);
        updateBanner(orientation);
    }

    /**
     * Sets the landscape share and course-detail buttons in the default state. They are shown only
     * while the activity is in state 1 with a lecturer id above 0, the same test as isLiveStarted.
     */
    public void updateActionButtons() {
        if (viewState != VIEW_STATE_DEFAULT) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        if (isPortrait(getActivity().getRequestedOrientation())) {
            return;
        }

        ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(groupId);
        if (activityInfo != null && activityInfo.getActivityState() == 1 && activityInfo.getLecturer() != null
                && activityInfo.getLecturer().getUserId() > 0) {
            boolean shareEnabled = ServiceLocator2.getInstance()
                    .getService(ChatConfig.class)
                    .isShareEnabled();
            boolean hasSharePower = GroupServiceImpl.INSTANCE.hasPower(groupId, 92);
            // Sharing needs both group power 92 and the ChatConfig share switch.
            if (hasSharePower && shareEnabled) {
                shareNavButton.setVisibility(View.VISIBLE);
            } else {
                shareNavButton.setVisibility(View.GONE);
            }

            boolean hasShowPower = GroupServiceImpl.INSTANCE.hasShowPower(groupId, 3);
            boolean shouldShowDetail =  ServiceLocator2.getInstance().getService(ChatService.class) != null;
            // Course detail needs show power 3 and a registered ChatService to open it.
            courseDetailButton.setVisibility(hasShowPower && shouldShowDetail ? View.VISIBLE : View.GONE);

            /**
             * 教育版, 隐藏课程详情按钮
             */
            if (ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
                courseDetailButton.setVisibility(View.GONE);
            }
        } else {
            // When the live has not started, the raiser bar's share button is hidden along with
            // the two nav buttons.
            courseDetailButton.setVisibility(View.GONE);
            shareNavButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        }
    }

    private void updateLiveButtons(int orientation) {
        // Applies only to the raiser bar. The camera icon follows teacher video, and share follows
        // group power 92.
        if (viewState != VIEW_STATE_RAISER) {
            return;
        }
        if (contentType == CONTENT_TEACHER_VIDEO) {
            cameraIconButton.setVisibility(View.VISIBLE);
        } else {
            cameraIconButton.setVisibility(View.GONE);
        }
        if (GroupServiceImpl.INSTANCE.hasPower(groupId, 92)){
            shareButton.setVisibility(View.VISIBLE);
        }else {
            shareButton.setVisibility(View.GONE);
        }
    }

    private void updateWhiteboardButtons(int orientation) {
        // The PPT portrait camera divider is cleared here so that it does not carry over from the
        // PPT bar.
        pptCameraPortLine.setVisibility(View.GONE);
        // Whiteboard or PPT content gets the selector and cancel buttons. In portrait the *_land
        // variants are the visible pair, and the refresh and fullscreen buttons are hidden.
        if (contentType == CONTENT_WHITEBOARD
                || contentType == CONTENT_PPT) {
            if (isPortrait(orientation)) {
                whiteboardSelectorButton.setVisibility(View.GONE);
                wbCancelButton.setVisibility(View.GONE);
                wbFullscreenButton.setVisibility(View.GONE);
                wbRefreshButton.setVisibility(View.GONE);
                wbSelectorLandButton.setVisibility(View.VISIBLE);
                wbCancelLandButton.setVisibility(View.VISIBLE);
            } else {
                wbSelectorLandButton.setVisibility(View.GONE);
                wbCancelLandButton.setVisibility(View.GONE);

                if(MediaServiceImpl.INSTANCE.isNativeEngine()) {
                    wbFullscreenButton.setVisibility(fullscreenEnabled ? View.VISIBLE : View.GONE);
                }else {
                    wbFullscreenButton.setVisibility(View.VISIBLE);
                }
                wbRefreshButton.setVisibility(View.VISIBLE);

                whiteboardSelectorButton.setVisibility(View.VISIBLE);
                wbCancelButton.setVisibility(View.VISIBLE);
            }

        } else {
            // For other content the selector and cancel pairs are hidden, and only the refresh and
            // fullscreen buttons depend on orientation.
            whiteboardSelectorButton.setVisibility(View.GONE);
            wbCancelButton.setVisibility(View.GONE);
            wbSelectorLandButton.setVisibility(View.GONE);
            wbCancelLandButton.setVisibility(View.GONE);
            if (isPortrait(orientation)) {
                wbFullscreenButton.setVisibility(View.GONE);
                wbRefreshButton.setVisibility(View.GONE);
            } else {
                if(MediaServiceImpl.INSTANCE.isNativeEngine()) {
                    wbFullscreenButton.setVisibility(fullscreenEnabled ? View.VISIBLE : View.GONE);
                }else {
                    wbFullscreenButton.setVisibility(View.VISIBLE);
                }
                wbRefreshButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updatePptButtons(int orientation) {
        // In portrait the nav strip is hidden and the single land camera button stands in for it.
        // Outside portrait the strip is shown with its own camera switch and divider. Both cases
        // follow the current-user video rule.
        if (isPortrait(orientation)) {
            pptPortraitNav.setVisibility(View.GONE);
            if (currentUserId == UserManager.getInstance().getCurrentUid() && (contentType == CONTENT_STUDENT_VIDEO || contentType == CONTENT_TEACHER_VIDEO)) {
                pptCameraLandButton.setVisibility(View.VISIBLE);
            } else {
                pptCameraLandButton.setVisibility(View.GONE);
            }
        } else {
            pptPortraitNav.setVisibility(View.VISIBLE);
            pptCameraLandButton.setVisibility(View.GONE);
            if (currentUserId == UserManager.getInstance().getCurrentUid() && (contentType == CONTENT_STUDENT_VIDEO || contentType == CONTENT_TEACHER_VIDEO)) {
                pptCameraPortLine.setVisibility(View.VISIBLE);
                pptCameraPortButton.setVisibility(View.VISIBLE);
            } else {
                pptCameraPortLine.setVisibility(View.GONE);
                pptCameraPortButton.setVisibility(View.GONE);
            }
        }
    }

    public void showWhiteboardState() {
        if (getActivity() != null) {
            updateViewState(VIEW_STATE_WHITEBOARD, getActivity().getRequestedOrientation());
        }
    }

    /**
     * Returns to the default bars only if the whiteboard state is still current, so a later state
     * such as PPT is not overridden.
     */
    public void showNormalState() {
        if ((getActivity() != null) && (viewState == VIEW_STATE_WHITEBOARD)) {
            updateViewState(VIEW_STATE_DEFAULT, getActivity().getRequestedOrientation());
        }
    }

    public void showPptState() {
        if (getActivity() != null) {
            updateViewState(PUBLIC_VIEW_STATE_PPT, getActivity().getRequestedOrientation());
        }
    }

    public void hidePptState() {
        // As with showNormalState, the state is reset only if the PPT state is still current.
        if ((getActivity() != null) && (viewState == PUBLIC_VIEW_STATE_PPT)) {
            updateViewState(VIEW_STATE_DEFAULT, getActivity().getRequestedOrientation());
        }
    }

    /**
     * Tool codes 0 to 4 pick pencil, line, rect, oval and text. Any other code falls back to
     * pencil. Both the portrait and landscape selector buttons get the same icon.
     */
    public void setWhiteboardToolIcon(int toolType) {
        int drawableId;
        if (toolType == 0) {
            drawableId = R.drawable.live_white_board_pencil_selector;
        } else if (toolType == 1) {
            drawableId = R.drawable.live_white_board_line_selector;
        } else if (toolType == 2) {
            drawableId = R.drawable.live_white_board_rect_selector;
        } else if (toolType == 3) {
            drawableId = R.drawable.live_white_board_oval_selector;
        } else if (toolType == 4) {
            drawableId = R.drawable.live_white_board_text_selector;
        } else
            drawableId = R.drawable.live_white_board_pencil_selector;
        whiteboardSelectorButton.setImageResource(drawableId);
        wbSelectorLandButton.setImageResource(drawableId);
    }

    private void updateEvaluateButtons(int orientation) {
        // All four evaluate views start hidden, so each path below only turns views on. Company
        // and school products keep them hidden.
        evaluateTitleButton.setVisibility(View.GONE);
        evaluateTitleTip.setVisibility(View.GONE);
        evaluateNavButton.setVisibility(View.GONE);
        evaluateNavTip.setVisibility(View.GONE);
        if (ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType()) || ProductTypeKt.isSchool(ProductRegistry.INSTANCE.getProductType())) {
            return;
        }
        GroupVo group = ProxyFactory.getInstance().getGroupService().getGroup(groupId);
        boolean allowEvaluate = GroupServiceImpl.INSTANCE.hasCCRatingPower(groupId);
        boolean hasPower = GroupServiceImpl.INSTANCE.hasPower(groupId, 100);

        RatingRouter ratingRouter = ServiceLocator2.getInstance().getService(RatingRouter.class);
        boolean ratingEnabled = (ratingRouter != null);

        Logger4.debug(TAG, "allowEvaluate = " + allowEvaluate);
        Logger4.debug(TAG, "powerOfEvaluate = " + hasPower);
        Logger4.debug(TAG, "ratingEnabled = " + ratingEnabled);
        Logger4.debug(TAG, "isReachConditionInLive = " + EvaluateStatusManager.getInstance().isReachConditionInLive());
        Logger4.debug(TAG, "isEvaluatedInLive = " + EvaluateStatusManager.getInstance().isEvaluated());
        Logger4.debug(TAG, "!isMySelf = " + !isLecturer());
        // Holders of power 100 see the button whenever the live-state service has evaluation
        // enabled: in the title bar in portrait and in the nav bar otherwise. The matching tip is
        // shown while the service reports a tip is needed.
        if (hasPower) {

                if (ServiceManager.getInstance().getLiveStateService().isEvaluationEnabled()) {
                    boolean portrait = isPortrait(orientation);
                    boolean tipNeeded = ServiceManager.getInstance().getLiveStateService().isEvaluateTipNeeded();
                    evaluateTitleButton.setVisibility(portrait ? View.VISIBLE : View.GONE);
                    evaluateTitleTip.setVisibility(portrait && tipNeeded ? View.VISIBLE : View.GONE);
                    evaluateNavButton.setVisibility(!portrait ? View.VISIBLE : View.GONE);
                    evaluateNavTip.setVisibility(!portrait && tipNeeded ? View.VISIBLE : View.GONE);
                }


        } else {
            // Other users need rating power, a group type other than 4, a registered RatingRouter,
            // the in-live condition reached, not being the lecturer and not having rated yet. For
            // example, an eligible viewer in portrait gets the title button plus the one-shot tip.
            // A group of type 4 is logged as an error instead.
            if (allowEvaluate && group != null && group.getGroupType() != 4) {
                if (ratingEnabled && EvaluateStatusManager.getInstance().isReachConditionInLive()) {
                    if (!isLecturer() && !EvaluateStatusManager.getInstance().isEvaluated()) {
                        boolean portrait = isPortrait(orientation);
                        if (portrait) {
                            evaluateTitleButton.setVisibility(View.VISIBLE);
                            showTipThenHide(evaluateTitleTip);
                        } else {
                            evaluateNavButton.setVisibility(View.VISIBLE);
                            showTipThenHide(evaluateNavTip);
                        }
                    }
                }
            } else {
                Logger4.error("status error!");
            }
        }
    }

    /**
     * True only while the live is in activity state 1 with a lecturer id above 0 that equals the
     * current uid.
     */
    private boolean isLecturer() {
        ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(groupId);
        if (activityInfo != null && activityInfo.getActivityState() == 1 && activityInfo.getLecturer() != null
                && activityInfo.getLecturer().getUserId() > 0) {
            if (activityInfo.getLecturer().getUserId() == UserManager.getInstance().getCurrentUid()) {
                return true;
            }
        }
        return false;
    }

    private void showBarsWithTimer() {
        // The pending hide is cancelled before the bars are shown, so the timer restarts with the
        // full 5 seconds.
        cancelHide();
        if (titleBar.getVisibility() != View.VISIBLE) {
            titleBar.setVisibility(View.VISIBLE);
            navBar.setVisibility(View.VISIBLE);
        }
        scheduleHide();
    }

    private void showTipThenHide(final View tip) {
        // The tip appears only while the evaluate toggle is unchecked and the pending flag is set.
        // Clearing the flag makes this a one-shot per pending period.
        if (!evaluateManager.isChecked() && EvaluateStatusManager.getInstance().isPending()) {
            EvaluateStatusManager.getInstance().setPending(false);
            tip.setVisibility(View.VISIBLE);
            // The tip hides itself after 3000 ms unless the activity has gone away by then.
            tip.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ((getActivity() != null) && (!getActivity().isFinishing())) {
                        tip.setVisibility(View.GONE);
                    }

                }
            }, 3000);
            // The bars are forced visible so that the tip is not shown inside a hidden bar.
            showBarsWithTimer();
        }
    }

    private void updateRewardButton(int orientation) {
        // The reward button needs group power 108 and the gift switch in ChatConfig. It is shown
        // in portrait only, and it is enabled only once isLiveStarted holds. While disabled, its
        // red dot is hidden.
        boolean tipAllowed = GroupServiceImpl.INSTANCE.hasPower(groupId, 108);
        ChatConfig chatConfig = ServiceLocator2.getInstance().getService(ChatConfig.class);
        boolean enabled = chatConfig.isGiftEnabled();
        if (!tipAllowed || !enabled) {
            rewardButton.setVisibility(View.GONE);
        } else {
            boolean portrait = isPortrait(orientation);
            rewardButton.setVisibility(portrait ? View.VISIBLE : View.GONE);
            enabled = isLiveStarted();
            rewardButton.setEnabled(enabled);
            rewardIcon.setEnabled(enabled);
            if (!enabled) {
                rewardRedDot.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 展示旁路弹窗
     */
    private void updateBanner(int orientation) {
        /**
         * 权限判断
         */
        boolean bannerAllowed = GroupServiceImpl.INSTANCE.hasShowPower(groupId, 14);
        // The banner needs portrait orientation and show power 14. Any failed condition or a JSON
        // parse error hides both the sign-course area and the banner.
        if (isPortrait(orientation) && bannerAllowed) {
            ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(groupId);
            if (activityInfo != null && activityInfo.getBannerInfo() != null && !TextUtils.isEmpty(activityInfo.getBannerInfo().getBannerInfo())) {
                String itemJson = activityInfo.getBannerInfo().getBannerInfo();
                int countDownSecond = activityInfo.getBannerInfo().getSecondShowSeconds();
                int showSecond = activityInfo.getBannerInfo().getShowTime();

                try {
                    LiveBannerVO liveBannerVO = new Gson().fromJson(itemJson, LiveBannerVO.class);
                    signCourseLayout.setVisibility(View.VISIBLE);
                    LiveIntroReporter.INSTANCE.reportIntroButtonShow(getHostContext(), groupId, true);
                    // Gson maps the banner JSON into LiveBannerVO. The sign-course entry is
                    // reported as shown before the countdown decides the pop banner's visibility.
                    liveBannerView.bindBanner(liveBannerVO);
                    liveBannerView.setVisibility(CountdownTimer.INSTANCE.isRunning() ? View.VISIBLE : View.GONE);
                    if (CountdownTimer.INSTANCE.isRunning()) {
                        LiveIntroReporter.INSTANCE.reportIntroPopShow(getHostContext(), groupId, true);
                    }
                    // Each call replaces the timer's callback with one bound to this view. The
                    // callback toggles the banner on the Boolean it receives and reports a show
                    // when true. onDestroyView swaps in NO_BANNER_CALLBACK.
                    CountdownTimer.INSTANCE.setCallback(new Function1() {
                        @Override
                        public Object invoke(Object o) {
                            liveBannerView.setVisibility((boolean) o ? View.VISIBLE : View.GONE);
                            if ((boolean) o) {
                                LiveIntroReporter.INSTANCE.reportIntroPopShow(getHostContext(), groupId, true);
                            }
                            return null;
                        }
                    });
                    // The countdown is started with the banner info's second-show seconds and show
                    // time.
                    CountdownTimer.INSTANCE.startCountdown(countDownSecond, showSecond);
                } catch (JsonSyntaxException e) {
                    Logger4.debug(TAG, "JsonSyntaxException");
                    signCourseLayout.setVisibility(View.GONE);
                    liveBannerView.setVisibility(View.GONE);
                }
            } else {
                signCourseLayout.setVisibility(View.GONE);
                liveBannerView.setVisibility(View.GONE);
            }
        } else {
            signCourseLayout.setVisibility(View.GONE);
            liveBannerView.setVisibility(View.GONE);
        }
    }

    private void scheduleHide() {
        // Any pending hide message (what 1) is removed before a new one is posted, so at most one
        // is queued and each call restarts the 5000 ms delay.
        if (hideHandler != null) {
            hideHandler.removeMessages(1);
            hideHandler.sendEmptyMessageDelayed(1, 5000L);
        }
    }

    private void cancelHide() {
        if (hideHandler != null) {
            hideHandler.removeMessages(1);
        }
    }

    private void showControlBar(boolean force) {
        // Passing force refreshes the evaluate, reward and banner controls before the bars appear.
        // Without force, only visibility and the timer change.
        if (force && (getActivity() != null)) {
            updateEvaluateButtons(getActivity().getRequestedOrientation());
            updateRewardButton(getActivity().getRequestedOrientation());
            updateBanner(getActivity().getRequestedOrientation());
        }
        // The title bar is visible only in portrait. It is otherwise set INVISIBLE, which keeps
        // its layout space.
        titleBar.setVisibility(isPortrait(getActivity().getRequestedOrientation()) ? View.VISIBLE : View.INVISIBLE);
        navBar.setVisibility(View.VISIBLE);
        if (null != liveStateListener) {
            liveStateListener.onToggle(true);
        }
        scheduleHide();
    }

    private void hideControlBar() {
        titleBar.setVisibility(View.INVISIBLE);
        navBar.setVisibility(View.INVISIBLE);
        // Hiding releases the bar lock in the live-state service and notifies the listener with
        // false.
        ServiceManager.getInstance().getLiveStateService().setBarLocked(false);
        if (null != liveStateListener) {
            liveStateListener.onToggle(false);
        }
        cancelHide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler is cancelled and nulled, so no delayed hide reaches the fragment after
        // destruction. Later scheduleHide calls do nothing.
        cancelHide();
        hideHandler = null;
        // Pending share and evaluate subscriptions are cancelled before the observers are removed.
        disposables.clear();
        removeObservers();
    }

    private void exitLive() {
        // The navigator is called only while the fragment is attached.
        if (isAdded()) {
            liveNavigator.onReady();
        }
    }

    /**
     * A live content id is required. Without it, a retry toast is shown and nothing is requested.
     * The group name defaults to "" when the group is unknown.
     */
    private void shareLive() {
        if (getActivity() == null) {
            return;
        }
        final ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(groupId);
        String chatConId = "";
        if (activityInfo != null && activityInfo.getLiveInfo() != null && !TextUtils.isEmpty(activityInfo.getLiveInfo().getContentId())) {
            chatConId = activityInfo.getLiveInfo().getContentId();
        } else {
            ToastUtils.createToast(getActivity(), getHostContext().getString(R.string.live_network_retry_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        String groupName = "";
        GroupVo group = ProxyFactory.getInstance().getGroupService().getGroup(groupId);
        if (null != group) {
            groupName = group.getGroupName();
        }
        trackShareClick(groupName, String.valueOf(groupId), liveTopic, chatConId);
        trackShareEvent();
        if (promoteService == null) {
            promoteService = ApiFactory.createServiceWithDefaults(PromoteApi.class);
        }
        final String id = chatConId;
        // The request carries the program content type, the content id, the group id and the app
        // type "appand".
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("contentType", PromoteContentType.PROGRAM.getValue());
        dataMap.put("contentId", id);
        dataMap.put("groupId", groupId);
        dataMap.put("appType", "appand");
        Disposable d = promoteService
                .fetchShareInfoByParams(dataMap)
                .subscribeOn(SchedulerProvider.io())
                .observeOn(MainThreadScheduler.scheduler())
                .subscribe(new Consumer<BaseResponseSingleData<PromoteShareInfoVo>>() {
                               @Override
                               public void accept(BaseResponseSingleData<PromoteShareInfoVo> data) throws Exception {
                                   // The dialog opens only when content, title, image URL, share
                                   // URL and detail are all non-empty. Otherwise a
                                   // missing-parameter toast is shown, and a network error gives
                                   // the retry toast.
                                   if (!TextUtils.isEmpty(data.getData().getContent())
                                           && !TextUtils.isEmpty(data.getData().getTitle())
                                           && !TextUtils.isEmpty(data.getData().getImgUrl())
                                           && !TextUtils.isEmpty(data.getData().getShareUrl())
                                           && !TextUtils.isEmpty(data.getData().getDetail())) {
                                       showShareDialog(id, data.getData());
                                   } else {
                                       ToastUtils.createToast(getHostContext(), getHostContext().getString(R.string.scheme_parameter_lost), Toast.LENGTH_SHORT).show();
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ToastUtils.createToast(getHostContext(), getHostContext().getString(R.string.live_network_retry_tip), Toast.LENGTH_SHORT).show();
                               }
                           }
                );
        // Tracked so that onDestroy cancels the request if it is still in flight.
        disposables.add(d);
    }

    /**
     * Returns without a dialog when the group is unknown. The dialog is built on the first call
     * and reused after that, so later calls show it with the share model, URL and report
     * parameters from that first build.
     */
    private void showShareDialog(String id, PromoteShareInfoVo data) {
        final GroupVo group = ProxyFactory.getInstance().getGroupService().getGroup(groupId);
        if (null == group) {
            return;
        }
        ShareParams params = new ShareParams();
        params.shareTitle = data.getTitle();
        params.description = data.getContent();
        params.imageUrl = data.getImgUrl();
        params.link = data.getShareUrl();
        params.subtitle = data.getRalnotorShareUrl();
        params.tag = groupId;
        params.target = id;

        // Mini-program media is attached only when the response's mini-program info says that
        // sharing is supported.
        if (data.getWxMiniProgramInfo() != null && data.getWxMiniProgramInfo().supportWXMiniProgramShare()) {
            CCMiniProgramShareMedia shareMedia = new CCMiniProgramShareMedia();
            shareMedia.userName = data.getWxMiniProgramInfo().getMiniProgramInfoName();
            shareMedia.path = data.getWxMiniProgramInfo().getMiniProgramInfoPage();
            shareMedia.webpageUrl = data.getShareUrl();

            params.shareMedia = shareMedia;
        }

        String url = data.getDetail();
        if (shareDialog == null) {
            ShareReportListener shareReportListener = new ShareReportListener(getHostContext());
            Map<String, Object> map = new HashMap<>();
            map.put("groupname", group.getGroupName());
            map.put("groupnumber", groupId);
            shareReportListener.setExtraParams(map);
            ShareDialog.ShareDialogBuilder builder = new ShareDialog.ShareDialogBuilder();
            builder.setActivity(getActivity())
                    .setTitle(getHostContext().getString(R.string.live_share_to_live))
                    .setShareModel(params)
                    .setUrl(url)
                    .setStatusListener(shareReportListener);
            shareDialog = builder.build();
            shareDialog.buildDialog();
        }

        // Guards against showing an already visible dialog a second time.
        if (!shareDialog.isShowing()) {
            shareDialog.show();
        }
    }

    private void dismissShareDialog() {
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    @Override
    public void onItemEvent(MediaActivityHolder holder) {
        onEmptyAction();
    }

    public void showSaveFlowDialog() {
        // createSaveFlowDialog also binds the two checkboxes, so it must run before the checkboxes
        // are read below.
        if (saveFlowDialog == null) {
            saveFlowDialog = createSaveFlowDialog();
        }
        if (cameraFragment == null) {
            // The camera and desktop fragments are looked up by tag on first use and cached. A
            // checkbox is checked when its stream is disabled, so an enabled camera shows an
            // unchecked video box.
            findCameraFragment();
        }

        boolean videoEnabled = cameraFragment.isEnabled();
        videoCheckBox.setChecked(!videoEnabled);

        if (desktopFragment == null) {
            findDesktopFragment();
        }

        boolean desktopEnabled = desktopFragment.isEnabled();
        desktopCheckBox.setChecked(!desktopEnabled);

        if (!saveFlowDialog.isShowing()) {
            saveFlowDialog.show();
        }
    }

    private Dialog createSaveFlowDialog() {
        // The inflated view is bound to saveFlowClickListener before it becomes the dialog's
        // content.
        View view = layoutInflater.inflate(R.layout.live_dialog_save_flow, null);
        bindSaveFlowDialog(view);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The dialog sits at the bottom at full width, with height wrapping its content, and a
        // transparent background.
        window.setGravity(Gravity.BOTTOM);
        //设置弹出动画
        window.setWindowAnimations(R.style.live_hjPopUpWindowAnim);
        //设置对话框大小
        window.setBackgroundDrawableResource(android.R.color.transparent);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);
        //点击外侧对话框消失
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    private void bindSaveFlowDialog(View root) {
        root.findViewById(R.id.ll_video).setOnClickListener(saveFlowClickListener);
        root.findViewById(R.id.ll_desktop).setOnClickListener(saveFlowClickListener);
        root.findViewById(R.id.bt_ok).setOnClickListener(saveFlowClickListener);
        videoCheckBox = (CheckBox) root.findViewById(R.id.cb_video);
        desktopCheckBox = (CheckBox) root.findViewById(R.id.cb_desktop);
    }

    private void findCameraFragment() {
        // The fragments are found by the tags "content_video" and "content_desktop" in the
        // activity's support fragment manager.
        cameraFragment = (CameraFragment) getActivity().getSupportFragmentManager().findFragmentByTag("content_video");
    }

    private void findDesktopFragment() {
        desktopFragment = (DesktopFragment) getActivity().getSupportFragmentManager().findFragmentByTag("content_desktop");
    }

    /**
     * Updates the title text when the views are bound, falling back to the in-live string for an
     * empty topic. The stored topic feeds refreshTitleAndLayout and the share click event.
     */
    public void setLiveTopic(String liveTopic) {
        if (titleText != null) {
            if (!TextUtils.isEmpty(liveTopic)) {
                titleText.setText(liveTopic);
            } else {
                titleText.setText(R.string.live_group_in_live);
            }
        }

        this.liveTopic = liveTopic;
    }

    private View.OnClickListener saveFlowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int id = view.getId();
            // The row taps only flip their checkbox. Nothing is applied until OK is tapped.
            if (id == R.id.ll_video) {
                videoCheckBox.setChecked(!videoCheckBox.isChecked());
            } else if (id == R.id.ll_desktop) {
                desktopCheckBox.setChecked(!desktopCheckBox.isChecked());
            } else if (id == R.id.bt_ok) {
                // OK closes the dialog and applies the inverted checkbox states: a checked box
                // disables that fragment's stream.
                saveFlowDialog.dismiss();
                cameraFragment.setEnabled(!videoCheckBox.isChecked());
                desktopFragment.setEnabled(!desktopCheckBox.isChecked());

                onEmptyAction();
            }
        }
    };

    private void onEmptyAction() {

    }

    @Override
    public void onLiveEvent(int orientation) {
        // The current view state is re-applied for the new orientation, and the title bar is
        // hidden outside portrait, matching showControlBar.
        updateViewState(viewState, orientation);
        if (!isPortrait(orientation)) {
            if (titleBar != null) {
                titleBar.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void trackShareClick(String groupName, String groupId, String liveName, String contentId) {
        HashMap<String, Object> params = new HashMap<>();
        // Sends the group name, group id, current uid, live topic and content id with the share
        // click.
        params.put("grpname", groupName);
        params.put("grpid", groupId);
        params.put("userid", UserManager.getInstance().getCurrentUid());
        params.put("livename", liveName);
        params.put("contentid", contentId);
        AnalyticsTracker.reportEvent(getActivity(), "click_group_live_share", params);
    }

    private void checkHasEvaluated() {
        Logger4.debug(TAG, "checkHasEvaluated..........");
        int uid = UserManager.getInstance().getCurrentUid();
        // groupId is narrowed to int for this query. A failure is only logged.
        ServiceManager.getInstance().getLiveStateService().queryHasEvaluated((int) groupId, uid, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean hasEvaluated) {
                handleEvaluated(hasEvaluated);
            }

            public void handleEvaluated(Boolean hasEvaluated) {
                // Only a confirmed rating while evaluation is enabled clears the pending flag and
                // refreshes the evaluate buttons.
                if (hasEvaluated && ServiceManager.getInstance().getLiveStateService().isEvaluationEnabled()) {
                    ServiceManager.getInstance().getLiveStateService().setEvaluatePending(false);
                    if (getActivity() != null) {
                        updateEvaluateButtons(getActivity().getRequestedOrientation());
                    }
                }
            }

            @Override
            public void onFailure(Integer code, String msg) {
                Logger4.debug(TAG, String.format("result : %1$d; msg: %2$s", code, msg));
            }
        });
    }

    private void addObservers() {
        // The same fragment observes both observables. update tells them apart by type.
        ServiceManager.getInstance().getLiveStateService().getGroupChatObservable().addObserver(this);
        ServiceManager.getInstance().getLiveStateService().getVideoStateObservable().addObserver(this);
    }

    private void removeObservers() {
        ServiceManager.getInstance().getLiveStateService().getGroupChatObservable().deleteObserver(this);
        ServiceManager.getInstance().getLiveStateService().getVideoStateObservable().deleteObserver(this);
    }

    public boolean isPortrait(int orientation) {
        // Requested orientations 8 and 0 count as portrait. Any other value, including -1, counts
        // as not portrait.
        return orientation == 8 || orientation == 0;
    }

    private boolean isLiveStarted() {
        // Started means activity state 1 with a lecturer whose id is above 0. updateActionButtons
        // and isLecturer use the same test.
        ActivityInfo activityInfo = GroupServiceImpl.INSTANCE.getActivityInfo(groupId);
        if (activityInfo != null && activityInfo.getActivityState() == 1 && activityInfo.getLecturer() != null
                && activityInfo.getLecturer().getUserId() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private void trackNavClick(String type) {
        // Sends the current uid, the source "android" and the button type under "live_nav_btn".
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", UserManager.getInstance().getCurrentUid());
        params.put("source", "android");
        params.put("type", type);
        AnalyticsTracker.reportEvent(getActivity(), "live_nav_btn", params);
    }

    private void trackShareEvent() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", "live");
        params.put("action", 1);
        AnalyticsTracker.reportEvent(getActivity(), "LiveEvent_Share", params);
    }

    public void setControlEnabled(boolean enabled) {
        // Affects only the normal bar's refresh button. The whiteboard and PPT refresh buttons
        // keep their state.
        refreshButton.setEnabled(enabled);
    }

    /** The share buttons (title and nav bar) take taps only while sharing is enabled. */
    public void setShareEnabled(boolean enabled) {
        shareButton.setEnabled(enabled);
        shareNavButton.setEnabled(enabled);
    }

    public void setLiveStateListener(ControlListener liveStateListener) {
        this.liveStateListener = liveStateListener;
    }

    public void setCloseCallback(Function0 closeCallback) {
        this.closeCallback = closeCallback;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger4.error("TAG", "setUserVisibleHint:" + isVisibleToUser);
    }

    public LinearLayout getSaleLayout() {
        return liveSaleLayout;
    }

    public void setFullscreenEnabled(boolean enabled) {
        fullscreenEnabled = enabled;
        // Re-enabling shows only the button recorded when it was disabled. For example, if the
        // normal and whiteboard buttons were both visible when disabled, both are hidden, 2 is
        // saved, and only the whiteboard button comes back.
        if (enabled) {
            if (savedFullscreenTarget == 0) {
                fullscreenButton.setVisibility(View.VISIBLE);
            } else if (savedFullscreenTarget == 1) {
                pptFullscreenButton.setVisibility(View.VISIBLE);
            } else if (savedFullscreenTarget == 2) {
                wbFullscreenButton.setVisibility(View.VISIBLE);

            }
        } else {
            // The checks run in order normal, PPT, whiteboard, so the last visible one in that
            // order is the target that gets recorded.
            if (fullscreenButton.getVisibility() == View.VISIBLE) {
                savedFullscreenTarget = 0;
                fullscreenButton.setVisibility(View.GONE);
            }
            if (pptFullscreenButton.getVisibility() == View.VISIBLE) {
                savedFullscreenTarget = 1;
                pptFullscreenButton.setVisibility(View.GONE);
            }
            if (wbFullscreenButton.getVisibility() == View.VISIBLE) {
                savedFullscreenTarget = 2;
                wbFullscreenButton.setVisibility(View.GONE);
            }
        }
    }

    public void setMediaCount(int count) {
        mediaCount = count;
        updateVideoButton();
    }

    private void updateVideoButton() {
        // The button's selected state is restored from videoSelected each time it is shown, so it
        // matches the last toggle.
        if (mediaCount > 0) {
            videoTitleButton.setVisibility(View.VISIBLE);
            videoTitleButton.setSelected(videoSelected);
        } else {
            videoTitleButton.setVisibility(View.GONE);
        }
    }

    /**
     * The room's state for the bars: state is the view state (0 default, 1 the raiser bar), mode the
     * room's 1 for the lecturer, 0 for a viewer; only the lecturer gets the raiser bar.
     */
    public void updateState(int state, int mode) {
        if (getActivity() != null) {
            // A mode other than 1 forces the default bars whatever state is passed. For example,
            // updateState(1, 0) shows the normal bar.
            updateViewState(mode == 1 ? state : VIEW_STATE_DEFAULT, getActivity().getRequestedOrientation());
        }
    }

    /** Back to the default bars when the live starts or ends (the room sets the title next). */
    public void reset() {
        if (getActivity() != null) {
            updateViewState(VIEW_STATE_DEFAULT, getActivity().getRequestedOrientation());
        }
    }
}
