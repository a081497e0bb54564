/*
 * Hosts a courseware player inside an Android view. It builds its child views: a player box that
 * wraps the courseware pager, a control bar, a loading container, an alert view and an optional
 * barrage layer. It opens a lesson chosen by list and index, and it loads or decrypts the lesson
 * data in a background task before it starts playback through the PlayerController2 singleton.
 * Player events come back through the overridden callbacks and become progress updates, page
 * changes, loading or error screens and OCSPlayerCallback calls. Most state is shared through
 * singletons such as OcsPlayerModel, UserPlayState, PlayerController2 and the AppContextHolder2
 * config, so initPlayer must run before the other methods that use its views, and
 * disableOrientationListener tears the whole session down.
 */
package com.quavivik.ocs.playv5.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.quavivik.ocs.OCSPlayerCallback;
import com.quavivik.ocs.OCSPlayerUIConfig;
import com.quavivik.ocs.bullethell.LMSBulletHellView;
import com.quavivik.ocs.constant.HostType;
import com.quavivik.ocs.decrypt.OCSDecrypter;
import com.quavivik.ocs.decrypt.model.BizDataModel;
import com.quavivik.ocs.decrypt.model.CoursewareModel;
import com.quavivik.ocs.decrypt.model.OCSDecryptData;
import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.djinni.LessonInfo;
import com.quavivik.ocs.player.djinni.MediaType;
import com.quavivik.ocs.player.djinni.PageInfo;
import com.quavivik.ocs.player.djinni.StoryInfo;
import com.quavivik.ocs.player.djinni.XmlVersion;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.player.entity.OCSPageInfo;
import com.quavivik.ocs.player.ui.QuestionAlertDialog;
import com.quavivik.ocs.playv5.base.BaseOCSPlayerView;
import com.quavivik.ocs.playv5.core.OCSPlayerErrors;
import com.quavivik.ocs.playv5.listener.OCSManualPauseListener;
import com.quavivik.ocs.playv5.media.OCSPlayerConfig;
import com.quavivik.ocs.playv5.media.OCSVideoView;
import com.quavivik.ocs.playv5.model.StoryHistory;
import com.quavivik.ocs.playv5.playerbox.PlayerBoxView;
import com.quavivik.ocs.playv5.ui.ele.EleBaseRecordView;
import com.quavivik.ocs.playv5.ui.page.OCSPlayerCourseware;
import com.quavivik.ocs.playv5.widget.loading.OCSLoadingContainer;
import com.quavivik.ocs.playv5.widget.loading.OCSPlayerLoadingView;
import com.quavivik.trunk.TrunkFileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.proto.AnalyticsTracker;
import app.proto.AppContextHolder2;
import app.proto.AudioPlaybackManager;
import app.proto.AsyncTask2;
import app.proto.Barrage;
import app.proto.BarrageSendListener;
import app.proto.BiTracker;
import app.proto.BitmapCallback2;
import app.proto.CdnHostResolver;
import app.proto.ContentConfig;
import app.proto.ControlListener2;
import app.proto.PlayerControl;
import app.proto.DialogUtils;
import app.proto.EvaluationRecorder;
import app.proto.FileCache;
import app.proto.FileUtils2;
import app.proto.GestureListener;
import app.proto.ItemEntityNotifier;
import app.proto.Logger;
import app.proto.MediaViewManager;
import app.proto.NetworkUtils;
import app.proto.OcsConfig;
import app.proto.OcsHostManager;
import app.proto.OcsPlayerModel;
import app.proto.OcsPrefs;
import app.proto.PathProvider;
import app.proto.PlayerController2;
import app.proto.PlayerErrorListener;
import app.proto.PlayerEventNotifier;
import app.proto.PlayerUtils;
import app.proto.Player;
import app.proto.PreferenceUtils;
import app.proto.SatisfactionUtils;
import app.proto.ScreenCapture;
import app.proto.ScreenMetrics;
import app.proto.SearchMenuController;
import app.proto.TaskExecutor3;
import app.proto.TriggerManager;
import app.proto.UrlChecker;
import app.proto.UserPlayState;
import app.proto.AnswerTipHelper;

import org.json.JSONObject;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * Also acts as its own GestureListener: initPlayer registers this instance with the courseware
 * pager, the player box and itself, so clicks and seek drags from every surface land in the
 * onXxxClick and onSeekXxx methods below.
 */
public class OCSPlayerView extends BaseOCSPlayerView implements GestureListener {
    /**
     * Host callback that receives lifecycle, progress and error events; several paths check it for
     * null first, so it may stay unset.
     */
    protected OCSPlayerCallback playerCallback;

    /**
     * Set to false when a 701 buffering start arrives or a seek leaves the buffered range, and set
     * to true when a 702 buffering end arrives; onElementStart and onPlayPaused hide the loading
     * view only while it is true.
     */
    private boolean buffering;

    /**
     * Set by enableBarrage when the barrage view is not yet prepared, so that onPrepared does not
     * show it later; cleared by disableBarrage and by turning the barrage toggle on.
     */
    private boolean barrageSuspended = false;

    /**
     * 界面操作区
     */
    private PlayerControl controlView;
    /**
     * Container that holds exactly one control view; setControlView empties it before adding the
     * replacement.
     */
    private RelativeLayout controlLayout;

    /**
     * 视图区域
     */
    private PlayerBoxView playerBox;
    /**
     * Courseware pager that becomes the main child of playerBox; it is released on reset and on
     * teardown.
     */
    private OCSPlayerCourseware coursewareView;

    /**
     * 弹幕
     */
    private LMSBulletHellView bulletHellView;

    /**
     * 提示框
     */
    private OCSAlertView alertView;

    /**
     * Created lazily on the first error and added to this view once, then reused for every later
     * error.
     */
    private OCSPlayErrorView playErrorView;

    /**
     * Last error passed to showErrorView; the refresh button does nothing while it is
     * RESOURCE_CHANGED_ERROR.
     */
    private OCSPlayerErrors currentError;

    /**
     * 加载视图
     */
    private OCSLoadingContainer loadingContainer;
    /**
     * Loading indicator inside loadingContainer; showLoadingState sends it the message text and
     * hideLoadingState calls onRetry on it.
     */
    private PlayerErrorListener loadingView;

    /**
     * Set before a seek that must not move the pager, in onReady and after the question alert
     * jump. onSeekCompleted consumes it and then updates only the progress, and onViewportChanged
     * stops advancing pages while it is set.
     */
    private boolean pendingSeek;

    /**
     * Kept so that showContinueDialog does not stack a second dialog while one is showing, and so
     * its buttons can dismiss it.
     */
    private QuestionAlertDialog continueDialog;

    /**
     * Set only by the retry button; onReady then restores the saved per-lesson speed instead of
     * 1.0, and clears the flag afterwards.
     */
    private boolean manuallyStarted;

    /**
     * Captured in openLessonAt as whether PlayerController2 already had a proxy; while true, the
     * pause callbacks leave the loading view visible.
     */
    private boolean hadPreviousPlayer;
    /**
     * Filled in by onSeekStarted and read by onSeekRequested: whether the drag started outside
     * timed mode and therefore paused playback.
     */
    private boolean playingBeforeSeek;
    /**
     * True when playback was on before the drag and AudioPlaybackManager reported a playing player
     * at drag start; it keeps a same-page seek from auto-playing.
     */
    private boolean resumeAfterSeek;
    /**
     * 1 for a forward seek and -1 for a backward seek, set in onSeekUpdate; reset to 0 in
     * onSeekCompleted. Stalling is reported only while it is 0.
     */
    private int seekDirection;
    /**
     * Buffered length in milliseconds, taken from the last buffer percentage; onSeekUpdate uses it
     * to decide whether a seek stays inside the buffer.
     */
    private int bufferedTime;
    /**
     * True when the last online seek moved forward within bufferedTime; in that case the buffering
     * start and network loss paths skip the loading and error screens.
     */
    private boolean seekInBuffer;
    private OCSPlayerUIConfig uiConfig;

    /**
     * Set when the host's offline check accepts status -994; onReady then pauses playback and
     * shows RESOURCE_CHANGED_ERROR instead of starting.
     */
    public boolean needResourceReload = false;

    private RelativeLayout customLayout;
    /**
     * Context passed to initPlayer; dialogs, child views and network checks use it.
     */
    private Context context2;
    private OCSGuideView guideView;

    public OCSPlayerView(Context context) {
        this(context, null);
    }

    public OCSPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OCSPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OCSPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Inflates the layout and wires every child view. The order matters: coursewareView must exist
     * before playerBox.setMainView, and controlView before the box's toggle listener can fire. The
     * barrage view is bound only when the config has barrage on, which is why every later barrage
     * call checks the same flag first.
     */
    @Override
    public void initPlayer(Context context) {
        context2 = context;
        View v = LayoutInflater.from(context).inflate(R.layout.ocs_player_view, this);
        setBackgroundColor(Color.BLACK);

        playerBox = (PlayerBoxView) v.findViewById(R.id.player_box);

        coursewareView = new OCSPlayerCourseware(context);
        coursewareView.setNotifyCommand(this);
        coursewareView.setGestureListener(this);
        // The courseware pager goes in as the box's main view; the box then stays hidden until
        // startPlayback makes it visible.
        playerBox.setMainView(coursewareView);
        playerBox.refreshSmallViewVisibility();
        playerBox.setVisibility(GONE);
        playerBox.setGestureListener(this);
        // Box mode changes are forwarded straight to the control bar: the PiP flag goes into
        // setPlaying and the swap flag into setBuffering.
        playerBox.setWindowToggledListener(new PlayerBoxView.WindowToggledListener() {
            @Override
            public void onPipModeChanged(boolean isVideoPipMode) {
                controlView.setPlaying(isVideoPipMode);
            }

            @Override
            public void onSwapChanged(boolean isVideoFirstChild) {
                controlView.setBuffering(isVideoFirstChild);
            }
        });

        controlLayout = (RelativeLayout) v.findViewById(R.id.player_control);
        // The default control bar gets its listener through setControlListener; a replacement set
        // through setControlView gets it through onBarrageSend instead.
        controlView = new OCSPlayerControlView(context2);
        ((OCSPlayerControlView) controlView).setControlListener(createControlListener());
        controlLayout.addView((View) controlView);

        customLayout = (RelativeLayout) findViewById(R.id.custom_layout);
        loadingContainer = (OCSLoadingContainer) v.findViewById(R.id.player_loading);
        loadingContainer.setNotifyCommand(this);
        loadingView = new OCSPlayerLoadingView(context2);
        loadingContainer.addView((View) loadingView);
        // White only while loading; hideLoadingState resets it to transparent.
        loadingContainer.setBackgroundColor(Color.WHITE);

        // Reads the config held in AppContextHolder2, so it must be in place before initPlayer
        // runs.
        if (AppContextHolder2.getInstance().getConfig().isBarrageOn()) {
            bulletHellView = (LMSBulletHellView) v.findViewById(R.id.bullet_hell);
            bulletHellView.setCallback(new DrawHandler.Callback() {
                @Override
                public void onPrepared() {
                    boolean locked = OcsPlayerModel.getInstance().isCurrentPageUnlocked();
                    if (PlayerController2.getInstance().getCurrentPosition() > 0) {
                        seekBarrage(PlayerController2.getInstance().getCurrentPosition());
                    }
                    if (locked || (guideView != null && guideView.isShown())) {
                        pauseBarrage();
                    }
                    if (PreferenceUtils.getBooleanPreference("com.quavivik.ocs.barrage.switch", true) && !barrageSuspended) {
                        bulletHellView.show();
                    }
                }

                @Override
                public void onFinished() {

                }

                @Override
                public void onMessage(DanmakuTimer barrageMessage) {

                }

                @Override
                public void onAction(BaseDanmaku barrageAction) {

                }
            });
            // Starts hidden; onPrepared decides whether it should appear.
            bulletHellView.hide();
        }

        alertView = (OCSAlertView) v.findViewById(R.id.player_alert_dialog);

        // Taking focus lets onKeyDown receive the back key, which closes the guide, the alert or
        // the control bar first.
        setFocusableInTouchMode(true);
        requestFocus();
        setGestureListener(this);
        // Gestures stay off until startPlayback enables them according to canUseVideoGesture.
        setGestureEnabled(false);
    }

    /**
     * 设置播放回掉接口
     *
     * @param listener
     */
    public void setPlayerCallback(OCSPlayerCallback listener) {
        playerCallback = listener;
    }

    @Override
    public void setPlayerSize(int width, int height) {
		playerBox.updateLayout();

        if (AppContextHolder2.getInstance().getConfig().isBarrageOn()) {
            bulletHellView.getLayoutParams().height = height / 3;
            // 根据当前屏幕状态来确定弹幕字号
            float scale = PlayerUtils.isLandscape() ? 1.0f : 0.6f;
            bulletHellView.setScaleTextSize(scale);
        }

        coursewareView.refreshPages();
        // 重绘alert View
        alertView.refreshView();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (controlView != null) {
            controlView.onOrientationChanged(config.orientation);
        }
    }

    /**
     * Replaces the loading indicator; the container is emptied first, so only the new view stays
     * inside it.
     */
    public void setLoadingView(PlayerErrorListener loadingView) {
        this.loadingView = loadingView;
        loadingContainer.removeAllViews();
        loadingContainer.addView((View) this.loadingView);
    }

    /**
     * 为播放器添加自定义布局
     *
     * @param customView 自定义视图
     */
    public void setCustomView(View customView) {
        // The custom layout holds one view at a time; earlier ones are removed.
        customLayout.removeAllViews();
        customLayout.addView(customView);
    }

    /**
     * 获取播放器的UI配置对象
     *
     * @return
     */
    public OCSPlayerUIConfig getUIConfig() {
        return uiConfig;
    }

    /**
     * 为播放器配置UI
     *
     * @param cfg
     */
    public void setUIConfig(OCSPlayerUIConfig cfg) {
        uiConfig = cfg;
        if (uiConfig != null) {
            uiConfig.onCustomViewConfig(context2, customLayout);
        }
    }


    /**
     * 设置控制区域
     */
    public void setControlView(PlayerControl controlView) {
        this.controlView = controlView;
        this.controlLayout.removeAllViews();
        this.controlLayout.addView((View) this.controlView);
        if (controlView instanceof BarrageSendListener) {
            ((BarrageSendListener)controlView).onBarrageSend(createControlListener());
        }
    }

    /**
     * 获得控制区域
     *
     * @return
     */
    public PlayerControl getControlView() {
        return controlView;
    }

    @Override
    public void onToggleControlClick(View v) {
        onControlAction(1000, null, null);
    }

    @Override
    public void onPlayPauseClick(View v) {
        onControlAction(1002, null, null);
    }

    @Override
    public void onForwardClick(View v) {
        if (v instanceof OCSVideoView) {
            PlayerController2.getInstance().pageForward();
        }

    }

    @Override
    public void onBackwardClick(View v) {
        if (v instanceof OCSVideoView) {
            PlayerController2.getInstance().pageBackward();
        }
    }

    @Override
    public void onSeekStarted(long position, long duration) {
        playingBeforeSeek = !PlayerController2.getInstance().isModeTimed();
        resumeAfterSeek = playingBeforeSeek && AudioPlaybackManager.getInstance().selectPlayingPlayer();

        if (playingBeforeSeek)
            PlayerController2.getInstance().pause();

        controlView.setBufferProgress((int) position, (int) duration);
    }

    @Override
    public void onSeekRequested(long position, long duration) {
        OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
        OcsPlayerModel model = OcsPlayerModel.getInstance();

        // 检查拖动的位置所在页是否允许
        int targetPageIndex = model.findPageIndexAt((int) position);
        int currentPageIndex = OcsPlayerModel.getInstance().getCurrentPageIndex();
        // True when the drop lands on the page that is already current, despite the name.
        boolean currentPageModified = (targetPageIndex == currentPageIndex);

        boolean needPauseAtAnswerTip = item.mPlayWhenQuestionPage && !
                UserPlayState.getInstance().isPageOpen(targetPageIndex);

        // Blocked when the item plays on question pages and the target page is not open, or when
        // the target page is not accessible at all.
        if (needPauseAtAnswerTip || !UserPlayState.getInstance().isPageAccessible(targetPageIndex)) {
            PlayerController2.getInstance().pause();
            // Question index 2 is chosen when the item plays on question pages and the target
            // page's widgets are not done, or when an earlier page is still incomplete; in all
            // other cases it is 1.
            if (item.mPlayWhenQuestionPage && !OcsPlayerModel.getInstance().isPageWidgetsDone(targetPageIndex) ||
                    !OcsPlayerModel.getInstance().isAllPagesCompletedBefore(targetPageIndex)) {
                UserPlayState.getInstance().setQuestionIndex(2);
            } else {
                UserPlayState.getInstance().setQuestionIndex(1);
            }

            if (!UserPlayState.getInstance().isCurrentPageAvailable()) {
                AnswerTipHelper.showAnswerTip(getContext());
            } else {
                ItemEntityNotifier.getInstance().notifyItemEnd();
            }
        } else {
            boolean targetPageLocked = OcsPlayerModel.getInstance().isPageUnlocked(targetPageIndex);
            // False only when audio was playing at drag start and the drop stays on the current
            // page, so such a seek does not auto-play.
            boolean clickTriggered = !(resumeAfterSeek &&
            OcsPlayerModel.getInstance().getCurrentPageIndex() == OcsPlayerModel.getInstance().findPageIndexAt((int) position));
            // Suspends at the target page when it reports isPageUnlocked and is either a different
            // page, or the same page but not yet open.
            boolean forceSuspendAtThisPage= targetPageLocked && !currentPageModified
                    || (targetPageLocked && currentPageModified && !UserPlayState.getInstance().isPageOpen(targetPageIndex));
            // Example: the drag started in play, no audio was playing and the target page reports
            // isPageUnlocked false, so the seek resumes playback.
            boolean shouldAutoPlay = playingBeforeSeek && clickTriggered && !forceSuspendAtThisPage;
            PlayerController2.getInstance().seekTo((int) position, shouldAutoPlay);
        }
    }

    /**
     * Builds a new listener each time it is called; both the default control bar and replacement
     * control bars get one. onBarrageAdd and onBarrageToggle use bulletHellView, which initPlayer
     * binds only when barrage is on.
     */
    private ControlListener2 createControlListener() {
        return new ControlListener2() {
            /**
             *  截屏
             */
            @Override
            public void onCaptureScreen() {
                // The screenshot goes to a fixed file name under the cache root, so each capture
                // replaces the one before.
                String target = FileCache.getCacheRoot() + File.separator + "courseware_screenshot.jpg";
                ScreenCapture.saveViewAsJpeg(OCSPlayerView.this, null, target);
            }

            /**
             *  回退5秒
             */
            @Override
            public void onRewind() {
                OCSPlayerView.this.rewindFiveSeconds();
            }

            /**
             *  提交弹幕
             * @param barrage
             */
            @Override
            public void onBarrageAdd(Barrage barrage) {
                bulletHellView.addBarrage(barrage);
            }

            /**
             *  设置弹幕开关
             * @param state
             */
            @Override
            public void onBarrageToggle(boolean state) {
                if (state) {
                    bulletHellView.show();
                    // Turning the barrage on clears the suspension from enableBarrage; turning it
                    // off only hides the view and leaves the flag alone.
                    barrageSuspended = false;
                } else {
                    bulletHellView.hide();
                }
            }

            /**
             *  弹出使用帮助
             */
            @Override
            public void onHelpClick() {
                // Help, tip and guide clicks all ask for guide step 1, which shows only on the
                // first run for that preference key.
                showGuideStep(1);
            }

            /**
             *  弹出功能介绍
             */
            @Override
            public void onTipClick() {
                showGuideStep(1);
            }

            @Override
            public void onGuideClick() {
                showGuideStep(1);
            }

            @Override
            public void onSmallViewToggle() {
                playerBox.toggleSmallViewVisibility();
            }
        };
    }

    /**
     * This loads the lesson content on a worker thread and starts playback on the result. When
     * partial is true, the previous lesson is reset first, on the calling thread. A null item
     * reports an error and stops.
     */
    private void loadLesson(final OCSItemEntity item, final boolean partial) {
        // A null item fails on the calling thread before any background work starts.
        if (item == null) {
            showError(OCSPlayerErrors.DATA_SOURCE_ERROR);
            playerCallback.onError(item, -2,
                    getResources().getString(R.string.ocs_error_parse));
            return;
        }

        // Set only when moving to the next lesson from the continue dialog; the previous lesson's
        // state is saved and released first.
        if (partial) {
            OCSPlayerView.this.reset();
        }
        controlView.setTitle(item.mLessonName);

        new AsyncTask2() {
            @Override
            public Object doInBackground() throws Exception {
                int result = 0;
                if ("5".equals(item.mVersion)) {
                    result = decryptLesson(item);
                } else if ("3".equals(item.mVersion)) {
                    int permResult = checkCoursewarePermission(item.mUserID, item.mUserToken, item.mLessonID, item.mMediaPath);
                    if (permResult == 0) {
                        result = OcsPlayerModel.getInstance().loadLesson(item.mMediaPath, "index.xml");
                    } else {
                        result = OCSPlayerErrors.DECRYPT_ERROR.toIntValue();
                    }
                }
                return Integer.valueOf(result);
            }

            @Override
            public void onPostExecute(Object rawResponse) {
                int response = ((Integer) rawResponse).intValue();
                OCSPlayerErrors error = OCSPlayerErrors.UNEXPECTED_ERROR;
                String errorMessage = OCSPlayerErrors.UNEXPECTED_ERROR.toString();

                if (response == 0) {
                    // Offline version-5 lessons also ask the host, in the background, whether the
                    // cached resource is still valid.
                    if ("5".equals(item.mVersion) && !OcsPlayerModel.getInstance().isOnline()) {
                        checkOfflineStatus(item);
                    }
                    CdnHostResolver.testCdnHosts(OcsPlayerModel.getInstance().getCoursewareModel());
                    LessonInfo li = OcsPlayerModel.getInstance().getLessonInfo();
                    // Default design canvas used for video lessons, or when the lesson has no
                    // style; other lessons use the width and height from their style.
                    int designWidth = 985;
                    int designHeight = 625;
                    if (li != null) {
                        boolean isVideo = li.getLessonMediaType() == MediaType.VIDEO;
                        OCSPlayerConfig cfg = AppContextHolder2.getInstance().getConfig();
                        if ("3".equals(item.mVersion)
                                && !isVideo && !cfg.isVideoMode()
                                ) {
                            setBackgroundColor(Color.WHITE);
                        }

                        if (!isVideo) {
                            if (li.getStyle() != null) {
                                designWidth = (int) li.getStyle().getWidth();
                                designHeight = (int) li.getStyle().getHeight();
                            }
                        }

                    }

                    ScreenMetrics.getInstance().setDefaultSize(designWidth, designHeight);

                    SearchMenuController.setLanguage(item.mLessonLanguage);

                    // Orientation changes are allowed only once a lesson has loaded successfully.
                    setOrientationEnabled(true);

                    UserPlayState.getInstance().loadUserPlayData();

                    startPlayback(false);
                    AnalyticsTracker.reportEventWithParams("10000107", new String[]{"lessonId", "currentTime", "playEnv"}, new String[]{String.valueOf(item.mLessonID), String.valueOf(getCurrentPosition()), OcsPlayerModel.getInstance().isOnline() ? "1" : "2"});

                } else if (response == -2
                        || response == -4
                        || response == OCSPlayerErrors.DATA_PARSE_ERROR.toIntValue()
                        ) {
                    error = OCSPlayerErrors.DATA_PARSE_ERROR;
                    errorMessage = getResources().getString(R.string.ocs_error_parse);

                } else if (response == OCSPlayerErrors.NETWORK_UNAVAILABLE_ERROR.toIntValue()) {
                    error = OCSPlayerErrors.NETWORK_UNAVAILABLE_ERROR;
                    errorMessage = OCSPlayerErrors.NETWORK_UNAVAILABLE_ERROR.toString();
                } else if (response == OCSPlayerErrors.RESOURCE_CHANGED_ERROR.toIntValue()) {
                    error = OCSPlayerErrors.RESOURCE_CHANGED_ERROR;
                    errorMessage = getResources().getString(R.string.ocs_error_resource_changed);
                } else if (response == OCSPlayerErrors.USER_PLAYBACK_RIGHTS_EXPIRE.toIntValue()) {
                    error = OCSPlayerErrors.USER_PLAYBACK_RIGHTS_EXPIRE;
                    errorMessage = getResources().getString(R.string.ocs_error_layback_rights_expire);
                } else if (response == OCSPlayerErrors.PLAYER_CANCELED.toIntValue()) {
                    return;
                } else {
                    error = OCSPlayerErrors.DECRYPT_ERROR;
                    errorMessage = getResources().getString(R.string.ocs_error_auth);
                }

                if (response != 0) {

                    showErrorView(error, response);
                    if (playerCallback != null) {
                        playerCallback.onError(OcsPlayerModel.getInstance().getCurrentItem(),
                                response,
                                errorMessage);
                    }
                    // decryptLesson has already filed its own reports when it sets decryptFailed,
                    // so the generic error report is skipped for that load; clearPlayerState
                    // clears the flag again.
                    if (!decryptFailed) {
                        BiTracker.getInstance().trackErrorReport(null, "com.quavivik.ocs", String.valueOf(response), "[" + item.mLessonID + "]");
                        AnalyticsTracker.reportEventWithParams("ocs_player_error", new String[]{"lessonId", "tenantId",
                                "userSign", "errorInfo"}, new String[]{String.valueOf(item.mLessonID),
                                item.mXTenantID, item.mXUserSign, errorMessage});
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                showError(OCSPlayerErrors.DATA_PARSE_ERROR);
                if (playerCallback != null) {
                    playerCallback.onError(OcsPlayerModel.getInstance().getCurrentItem(),
                            OCSPlayerErrors.DATA_PARSE_ERROR.toIntValue(),
                            getResources().getString(R.string.ocs_error_parse));
                }
                BiTracker.getInstance().trackErrorReport(null, "com.quavivik.ocs", OCSPlayerErrors.DATA_PARSE_ERROR.toString(), "[" + item.mLessonID + "]");
            }
        }.execute();
    }

    /**
     * Shared between decryptLesson on the worker and onPostExecute on the UI thread; cleared only
     * in clearPlayerState.
     */
    private boolean decryptFailed;

    /**
     * Runs on the worker thread and returns a status code for onPostExecute. It fills in a missing
     * user sign from the provider and fetches the decrypted courseware, online or from the offline
     * cache with a network fallback. It then applies the offline expiry check and, on success,
     * stores the model and returns the result of prepareLesson. A decryption time event is
     * reported after both success and failure.
     */
    private int decryptLesson(OCSItemEntity item) {
        if (item == null) {
            showError(OCSPlayerErrors.DATA_SOURCE_ERROR);
            playerCallback.onError(item, -2,
                    getResources().getString(R.string.ocs_error_parse));
            return -1;
        }
        long startDecryptTime = System.currentTimeMillis();

        // 判断是否已传入 UserSign 信息
        if (TextUtils.isEmpty(item.mXUserSign)) {
            String userSign = null;
            if (AppContextHolder2.getInstance().userInfoProvider != null) {
                userSign = AppContextHolder2.getInstance().userInfoProvider.getUserSign(item.mUserID, item.mXTenantID, item.mLessonID);
            }
            // With no user sign from either source, it returns PARAM_NULL before any fetch is
            // attempted.
            if (TextUtils.isEmpty(userSign)) {
                OcsConfig.getInstance().reportMode("" + item.mLessonID, OcsConfig.ClientCodes.ClientPlayCodes.getClientPlayModule(), "1000102", !OcsPlayerModel.getInstance().isOnline() ? "2" : "1");
                return OCSPlayerErrors.PARAM_NULL.toIntValue();
            }
            item.mXUserSign = userSign;
        }

        OCSDecryptData response = null;

        // 在线模式直接获取课件数据；离线模式先读取本地数据
        if (OcsPlayerModel.getInstance().isOnline()) {
            response = fetchDecryptData(item, false, true);
        } else {
            response = OCSDecrypter.getInstance().getCachedCourseware(item.mUserID, item.mLessonID, item.mXUserSign, item.mXTenantID);
            // Statuses 0 and -995 both count as usable here, the same as in the success test
            // below.
            if (response.status != 0
                    && response.status != -995
                    && NetworkUtils.isNetworkAvailable(context2)) { // 本地数据不可用时联网再试一次
                response = fetchDecryptData(item, false, true);
            }
        }

        int status = response.status;
        if (response.data != null && response.data.userSign != null) {
            try {
                long offlineExpired = Long.parseLong(response.data.userSign.offlineExpired);
                long currentTime = System.currentTimeMillis() / 1000;
                // offlineExpired is compared in seconds. For example, 1000 against a current time
                // of 2000 turns the status into USER_PLAYBACK_RIGHTS_EXPIRE. A value of 0 or below
                // skips the check, and a value that does not parse leaves the status unchanged.
                if (offlineExpired > 0 && offlineExpired < currentTime) {
                    status = OCSPlayerErrors.USER_PLAYBACK_RIGHTS_EXPIRE.toIntValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 数据可用
        if (status == 0
                || status == -995) {
            OcsPlayerModel.getInstance().setCoursewareModel(response.data);

            // On success the returned status comes from prepareLesson, so a preparation failure
            // still reaches onPostExecute as an error code.
            status = OcsPlayerModel.getInstance().prepareLesson();
        } else {
            // The report code depends on the raw fetch status; a status replaced by the expiry
            // check still takes the 1000103 branch unless the raw status was -987.
            if (response.status == -987) {
                OcsConfig.getInstance().reportMode("" + item.mLessonID, OcsConfig.ClientCodes.ClientPlayCodes.getClientPlayModule(), "1000102", !OcsPlayerModel.getInstance().isOnline() ? "2" : "1");
            } else {
                OcsConfig.getInstance().reportMode("" + item.mLessonID, OcsConfig.ClientCodes.ClientPlayCodes.getClientPlayModule(), "1000103", !OcsPlayerModel.getInstance().isOnline() ? "2" : "1");
            }
            // 课件解密失败
            OCSDecrypter.getInstance().clearCache(item.mUserID, item.mLessonID);
            decryptFailed = true;
            if (response.data != null) {
                BiTracker.getInstance().trackErrorReport(null, "com.quavivik.ocs", OCSPlayerErrors.DATA_PARSE_ERROR.toString(),
                        "lessonID: " + item.mLessonID + " status: " + response.status);
            } else {
                BiTracker.getInstance().trackErrorReport(null, "com.quavivik.ocs", OCSPlayerErrors.DATA_PARSE_ERROR.toString(), "" + item.mLessonID);
            }

            // Local date-time text attached to the decryption error report.
            SimpleDateFormat clientFormat = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5 HH:mm:ss");
            String clientTime = clientFormat.format(new Date(System.currentTimeMillis()));

            AnalyticsTracker.reportEventWithParams("ocs_decryption_error", new String[]{"lessonId", "tenantId",
                            "userSign", "errorInfo"}, new String[]{String.valueOf(item.mLessonID),
                            item.mXTenantID, item.mXUserSign, " status: " +
                            response.status + " ,message: " +
                            response.message + " ,client time: " + clientTime}
            );
        }

        long decryptTime = System.currentTimeMillis() - startDecryptTime;
        // 上报
        AnalyticsTracker.reportEventWithParams("ocs_decryption_time", new String[]{"lessonId", "tenantId",
                "userSign", "other", "playerMode", "duration"},
                new String[]{String.valueOf(item.mLessonID), item.mXTenantID,
                        item.mXUserSign, "status:" + response.status + ", message:" +
                        response.message, item.mIsOnline ? "onine" : "offine", String.valueOf(decryptTime)});


        return status;
    }

    /**
     * Fetches decrypted courseware, from the remote source when remote is true or through
     * getCoursewareWithCheck otherwise. With compensate set, status -996 switches the decrypter to
     * the next courseware host for later calls, but does not retry this one.
     */
    private OCSDecryptData fetchDecryptData(final OCSItemEntity item, boolean remote, boolean compensate) {
        if (item == null) {
            showError(OCSPlayerErrors.DATA_SOURCE_ERROR);
            playerCallback.onError(item, -2,
                    getResources().getString(R.string.ocs_error_parse));
            return null;
        }

        OCSDecryptData response;
        if (remote) {
            response = OCSDecrypter.getInstance().getRemoteCourseware(item.mUserID, item.mLessonID, item.mXUserSign, item.mXTenantID);
        } else {
            response = OCSDecrypter.getInstance().getCoursewareWithCheck(item.mUserID, item.mLessonID, item.mXUserSign, item.mXTenantID);
        }
        int status = response.status;


        if (compensate && response.status == -996) {
            String currentHost = OCSDecrypter.getInstance().getHostUrl();
            String nextHost = OcsHostManager.getInstance().nextCoursewareHost(currentHost);
            if (!TextUtils.isEmpty(nextHost)) {
                OCSDecrypter.getInstance().setHostUrl(nextHost);
                OcsHostManager.getInstance().reportHostSwitch("" + item.mLessonID, currentHost, "");
            }
        }


        // For these three statuses the host is asked for a fresh user sign; if it returns one, the
        // item is updated and the fetch is retried once. The second response is returned whatever
        // its status.
        if (status == -2127560622 || status == -2127560623 || status == -888) {
            if (playerCallback != null) {
                String userSign = playerCallback.onRefreshUserSign(item);
                if (!TextUtils.isEmpty(userSign)) {
                    item.mXUserSign = userSign;
                    if (remote) {
                        response = OCSDecrypter.getInstance().getRemoteCourseware(item.mUserID, item.mLessonID, item.mXUserSign, item.mXTenantID);
                    } else {
                        response = OCSDecrypter.getInstance().getCoursewareWithCheck(item.mUserID, item.mLessonID, userSign, item.mXTenantID);
                    }
                }
            }
        }

        return response;
    }

    /**
     * Asks the host whether an offline lesson's business data is still valid. It runs only with an
     * item, a callback and a network, and the fetch happens on the worker.
     */
    private void checkOfflineStatus(final OCSItemEntity item) {
        if (item == null) {
            return;
        }

        if (playerCallback == null) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(context2)) {
            return;
        }

        new AsyncTask2() {
            @Override
            public Object doInBackground() throws Exception {
                return OCSDecrypter.getInstance().getBizData(item.mUserID,
                        item.mLessonID, item.mXUserSign, item.mXTenantID);
            }

            @Override
            public void onPostExecute(Object rawResponse) {
                if (rawResponse == null) {
                    return;
                }
                BizDataModel info = (BizDataModel) rawResponse;
                int status = info.status;
                String bizData = "";
                if (info.data != null) {
                    bizData = info.data;
                }
                // 外层回调检查结果
                boolean ok = playerCallback.onOfflineCheck(status, bizData, customLayout);
                // The reload path runs only when the host accepts the result and the status is
                // -994. The flag makes a later onReady stop as well, and after 100 ms a player
                // that already exists is reset and the resource-changed error is shown.
                if (ok && status == -994) {
                    needResourceReload = true;

                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (PlayerController2.getInstance().getProxy() != null) {
                                PlayerController2.getInstance().reset();
                                showError(OCSPlayerErrors.RESOURCE_CHANGED_ERROR);
                            }
                        }
                    }, 100);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        }.execute();
    }

    /**
     * Refreshes business data after a successful online start. It fetches remotely without host
     * switching, replaces the courseware model on success, and passes the new bizData to the host.
     */
    private void fetchBusinessData(final OCSItemEntity item) {
        if (playerCallback == null) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(context2)) {
            return;
        }

        new AsyncTask2() {
            @Override
            public Object doInBackground() throws Exception {
                return fetchDecryptData(item, true, false);
            }

            @Override
            public void onPostExecute(Object rawResponse) {
                if (rawResponse == null) {
                    return;
                }

                // Checked again because the callback may have been cleared while the fetch ran.
                if (playerCallback == null) {
                    return;
                }

                OCSDecryptData response = (OCSDecryptData) rawResponse;
                if ((response.status == 0 || response.status == -995)
                        && response.data != null && response.data.userSign != null) {
                    OcsPlayerModel.getInstance().setCoursewareModel(response.data);

                    String bizData = response.data.userSign.bizData;

                    // 外层回调业务数据
                    playerCallback.onBusinessData(bizData, customLayout);
                }

            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        }.execute();
    }

    /**
     * Returns the TrunkFileUtils permission result. When that result is 0, it also requires
     * index.hjmp3 in the lesson folder, using the parent folder when lessonPath names a file, and
     * returns -2 if the file is missing.
     */
    private int checkCoursewarePermission(String userId, String userToken, long lessonId, String lessonPath) {
        int result = TrunkFileUtils.checkPermission(AppContextHolder2.getInstance().getApplication(), lessonId, userId, userToken);
        if (result == 0) {
            String path = lessonPath;
            if (new File(path).isFile()) {
                path = FileUtils2.getParentDirectory(path);
            }
            File file = new File(path, "index.hjmp3");
            if (!file.exists()) {
                return -2;
            }
        }

        return result;
    }

    /**
     * 开始播放
     *
     * @param restart 是否重新开始
     */
    private void startPlayback(boolean restart) {
        if (OcsPlayerModel.getInstance().getCurrentItem() == null) {
            showError(OCSPlayerErrors.DATA_SOURCE_ERROR);
            if (playerCallback != null) {
                playerCallback.onError(null, OCSPlayerErrors.DATA_SOURCE_ERROR);
            }
            return;
        }
        hideGestureView();
        playerBox.refreshLayout();
        playerBox.setVisibility(VISIBLE);

        if (OcsPlayerModel.getInstance().hasMediaSource()) {
            showLoadingState(R.string.ocs_player_state_initialized);

            if (!restart) {
                List<StoryHistory> histories = getStoryHistories2();
                if (histories != null && histories.size() > 0) {
                    StoryHistory history = histories.get(histories.size() - 1);

                    LessonInfo info = OcsPlayerModel.getInstance().getLessonInfo();

                    if (info != null && history != null) {

                        HashMap<String, StoryInfo> infos = info.getStoryInfoMap();

                        if (infos != null) {
                            for (Map.Entry<String, StoryInfo> entry : infos.entrySet()) {
                                if (entry.getKey().equals(history.storyId)) {
                                    // The whole history list is installed only when the last entry
                                    // matches; otherwise playback starts without history.
                                    ContentConfig.getInstance().setStoryHistories(histories);
                                    break;
                                }
                            }
                        }

                    }

                }
            } else {
                OcsPlayerModel.getInstance().reload();
            }
            resumePlayback();
        } else {
            hideLoadingState();
            PlayerEventNotifier.getInstance().notifyElementPaused(null);
        }

        PathProvider.getInstance().loadFonts();
        // Same mode value that the resume branch of onControlAction sets.
        PlayerController2.getInstance().mode = 1;
        setGestureEnabled(OcsPlayerModel.getInstance().canUseVideoGesture());

        // Checked on every start, in the background; it may open the feedback dialog.
        checkFeedbackNeeded();

    }

    /**
     * 重置控件和媒体上下文开始播放
     */
    private void resetAfterSeek() {
        clearPlayerState();
        startPlayback(true);
    }

    /**
     * 获取当前播放时间
     */
    private int getCurrentPosition() {
        if (controlView != null && controlView.getCurrentPosition() > 0) {
            return controlView.getCurrentPosition();
        }

        OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
        if (item == null) {
            return 0;
        }

        int duration = PlayerController2.getInstance().getDuration();
        int startTime = item.mPlayPosition;

        if (startTime >= 0 && startTime <= duration) {
            return startTime;
        }

        StoryHistory history = ContentConfig.getInstance().getCurrentHistory();
        startTime = 0;
        if (history != null) {
            startTime = (int) history.time;
        }

        int pageIndex = getCurrentPageIndex();
        if (startTime > 0) {
            OCSPageInfo pageInfo = OcsPlayerModel.getInstance().getPageInfoAt(pageIndex);
            if (pageInfo != null) {
                startTime = Math.max(startTime, pageInfo.startTime);
            }
        }

        return startTime;
    }

    /**
     * 获取当前页
     *
     * @return 页码
     */
    private int getCurrentPageIndex() {

        if (controlView != null && controlView.getCurrentPosition() > 0) {
            int timeIndex = controlView.getCurrentPosition();
            int pageIndex = OcsPlayerModel.getInstance().findPageIndexAt(timeIndex);
            return pageIndex;
        }

        OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
        int duration = PlayerController2.getInstance().getDuration();
        int startTime = item.mPlayPosition;

        if (startTime >= 0 && startTime <= duration) {
            return OcsPlayerModel.getInstance().findPageIndexAt(startTime);
        }

        StoryHistory history = ContentConfig.getInstance().getCurrentHistory();

        return history != null ? history.pageIndex : 0;
    }

    private List<StoryHistory> getStoryHistories2() {

        // loadPlayData is called once for the check and again for the read.
        if (OcsPlayerModel.getInstance().loadPlayData() != null) {
            return OcsPlayerModel.getInstance().loadPlayData().getStoryHistories();
        }

        return null;
    }


    /**
     * 加载当前课件
     *
     * @param item
     */
    public void openLesson(OCSItemEntity item) {
        List<OCSItemEntity> array = new ArrayList<OCSItemEntity>();
        array.add(item);
        openLessons(array);
    }

    /**
     * 加载课件列表
     *
     * @param items
     */
    public void openLessons(List<OCSItemEntity> items) {
        openLessonAt(items, 0);
    }

    /**
     * 指定当前课件
     *
     * @param items
     * @param index
     */
    public void openLessonAt(List<OCSItemEntity> items, int index) {
        showLoadingState(R.string.ocs_player_state_loading);
        // Recorded before anything else changes, so the pause callbacks can tell whether a player
        // was already running when this open began.
        hadPreviousPlayer = PlayerController2.getInstance().getProxy() != null;

        if (items == null || items.size() == 0) {
            showError(OCSPlayerErrors.DATA_SOURCE_ERROR);
            if (playerCallback != null) {
                playerCallback.onError(null, OCSPlayerErrors.DATA_SOURCE_ERROR);
            }
            return;
        }

        if (index < 0 || index >= items.size()) {
            index = 0;
        }

        OCSItemEntity item = items.get(index);
        if (item == null) {
            showError(OCSPlayerErrors.DATA_SOURCE_ERROR);
            if (playerCallback != null) {
                playerCallback.onError(item, OCSPlayerErrors.DATA_SOURCE_ERROR);
            }
            return;
        }

        OCSPlayerConfig config = AppContextHolder2.getInstance().getConfig();
        AnalyticsTracker.setTenantId(item.mXTenantID);

        OcsPlayerModel.getInstance().setLessonItems(items);
        // The list index is stored as the model's current page index; retryClickListener later
        // reads it back from there to reopen the same item.
        OcsPlayerModel.getInstance().setCurrentPageIndex(index);

        if (playerCallback != null) {
            playerCallback.onOpen(item);
        }

        if (config.isVideoMode()) {
            openVideoLesson(item);
        } else {
            playerBox.setVideoMode(false);
            loadLesson(item, false);
        }
    }


    /**
     * Plays a direct video without decryption. It builds a minimal VIDEO LessonInfo from the item,
     * uses a 1280x720 canvas, and posts the start to the UI queue so that it runs after the
     * current call returns.
     */
    private void openVideoLesson(final OCSItemEntity item) {
        controlView.setTitle(item.mLessonName);

        LessonInfo li = new LessonInfo(
                String.valueOf(item.mClassID),
                String.valueOf(item.mLessonID),
                item.mLessonName,
                item.mMediaPath,
                0.0,
                MediaType.VIDEO,
                0,
                null,
                XmlVersion.FIFTH,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null);
        OcsPlayerModel.getInstance().setLessonInfo(li);
        ScreenMetrics.getInstance().setDefaultSize(1280, 720);
        ContentConfig.getInstance().startLesson(li);

        post(new Runnable() {
            @Override
            public void run() {
                setOrientationEnabled(true);
                playerBox.setVideoMode(true);
                UserPlayState.getInstance().loadUserPlayData();
                startPlayback(false);
                AnalyticsTracker.reportEventWithParams("10000112", new String[]{"lessonId", "url", "currentTime"}, new String[]{String.valueOf(item.mLessonID), item.mMediaPath, String.valueOf(getCurrentPosition())});
            }
        });
    }

    /**
     * 设置播放参数
     *
     * @param config
     */
    public void setPlayerConfig(OCSPlayerConfig config) {
        AppContextHolder2.getInstance().setConfig(config);
        if (config != null) {
            controlView.setFullScreenChecked(config.isBarrageOn());
        }
    }

    public boolean isPlaying() {
        return PlayerController2.getInstance().isPlaying();
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        if (PlayerController2.getInstance().isPlaying()) {
            PlayerController2.getInstance().pause();
        }

        if (playerBox != null) {
            playerBox.clearTimerProgress();
        }
    }

    /**
     * 清空音频播放回调
     */
    public void clearCoursewareListener() {
        AudioPlaybackManager.getInstance().attachView(null);
    }

    /**
     * 清空录音播放回调
     */
    public void clearRecordView() {
        EvaluationRecorder.getInstance().notifyEvaluatorsView((EleBaseRecordView) null);
    }

    /**
     * Saves the resume point. It does nothing while the duration is unknown (0 or less). A
     * position equal to the duration is saved as 0 with page 0, so a finished lesson reopens from
     * the start. The speed written under ocs_play_speed_<lessonId> is the fixed 1.0f.
     */
    private void savePlaySpeed() {
        if (PlayerController2.getInstance().getDuration() <= 0) {
            return;
        }

        int currentPosition = 0;
        if (controlView != null) {
            currentPosition = controlView.getCurrentPosition();
        }

        if (currentPosition == PlayerController2.getInstance().getDuration()) {
            OcsPlayerModel.getInstance().setCurrentPageIndex(0);
            currentPosition = 0;
        }

        OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
        float playSpeed = 1.0f;
        if (item != null) {
            String key = String.format("ocs_play_speed_%s", item.mLessonID);
            OcsPrefs.putFloat2(key, playSpeed);
        }

        OcsPlayerModel.getInstance().savePlayData(currentPosition );
    }

    @Override
    public void disableOrientationListener() {
        super.disableOrientationListener();

        PathProvider.getInstance().releaseFonts();
        TaskExecutor3.getInstance().shutdown();
        TriggerManager.getInstance().clearValues();

        savePlaySpeed();

        if (playerBox != null) {
            playerBox.release();
        }

        if (coursewareView != null) {
            coursewareView.release();
        }

        if (AppContextHolder2.getInstance().getConfig().isBarrageOn()) {
            bulletHellView.release();
        }

        // Drops any pending buffering message so that it cannot show the loading view after
        // release.
        removeCallbacks(bufferingRunnable);

        OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();

        int sessionStudyTime = OcsPlayerModel.getInstance().getSessionStudyTime();
        int userStudyTime = OcsPlayerModel.getInstance().getUserStudyTime();
        if (item != null && OcsPlayerModel.getInstance().loadPlayData() != null) {
            int exitItemPosition = OcsPlayerModel.getInstance().loadPlayData().getExitTimeInMills();
            AnalyticsTracker.reportEventWithParams("10000111", new String[]{"lessonId", "studyTime", "currentTime"}, new String[]{String.valueOf(item.mLessonID), String.valueOf(userStudyTime), String.valueOf(exitItemPosition)});
            AnalyticsTracker.reportEventWithParams("10000108", new String[]{"lessonId", "studyTime", "currentTime"}, new String[]{String.valueOf(item.mLessonID), String.valueOf(sessionStudyTime), String.valueOf(exitItemPosition)});
        }

        if (playerCallback != null) {
            playerCallback.onClose(item,
                    PlayerController2.getInstance().getDuration(),
                    PlayerController2.getInstance().getCurrentPosition(),
                    sessionStudyTime,
                    userStudyTime
            );
        }

        if (AudioPlaybackManager.getInstance().getCurrentPlayer() != null) {
            AudioPlaybackManager.getInstance().getCurrentPlayer().release();
        }

        resetGesture();
        // The player is stopped and destroyed only if a proxy was ever created.
        if (PlayerController2.getInstance().getProxy() != null) {
            PlayerController2.getInstance().stop();
            PlayerController2.getInstance().destroy();
        }
        AppContextHolder2.getInstance().setConfig(null);
        UserPlayState.getInstance().reset();

        OcsPlayerModel.getInstance().setLessonItems(null);
        OcsPlayerModel.getInstance().release();

        AnalyticsTracker.resetSessionId();
        AppContextHolder2.getInstance().setConfig(null);
    }

    /**
     * 恢复播放
     */
    public void resumePlayback() {
        OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
        if (item == null) {
            return;
        }
        if (OcsPlayerModel.getInstance().isCurrentPageUnlocked() &&
                (!UserPlayState.getInstance().isCurrentPageAvailable() || !item.mPlayWhenQuestionPage)) {
            showGuideStep(0);
            PlayerController2.getInstance().pause();
        } else {
            PlayerController2.getInstance().play();
        }

    }

    public void seekToPosition(int position, boolean isPlay) {
        // An online lesson with no network does not seek; after 100 ms it shows the network error
        // and reports it to the host.
        if (OcsPlayerModel.getInstance().isOnline() && !NetworkUtils.isNetworkAvailable(context2)) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    showError(OCSPlayerErrors.NETWORK_UNAVAILABLE_ERROR);
                    if (playerCallback != null) {
                        playerCallback.onError(OcsPlayerModel.getInstance().getCurrentItem(), OCSPlayerErrors.NETWORK_UNAVAILABLE_ERROR);
                    }
                }
            }, 100);
            return;
        }
        PlayerController2.getInstance().seekTo(position, isPlay);
    }

    /**
     * Seeks back 5000 ms, but not below 0 and not before the start of the current page when that
     * page forbids going backward. Example: position 12000 gives 7000, raised to 9000 if the page
     * starts at 9000 and backward is disabled. Position 3000 gives 0.
     */
    public void rewindFiveSeconds() {
        int target = PlayerController2.getInstance().getCurrentPosition() - 5000;
        if (target <= 0) {
            target = 0;
        }

        int pageIndex = OcsPlayerModel.getInstance().getCurrentPageIndex();
        PageInfo pageInfo = OcsPlayerModel.getInstance().getPageInfo(pageIndex);
        OCSPageInfo ocsPageInfo = OcsPlayerModel.getInstance().getPageInfoAt(pageIndex);
        if (pageInfo != null && !pageInfo.getPageBackwardEnabled() && target <= ocsPageInfo.startTime) {
            target = ocsPageInfo.startTime;
        }
        int ClickPosition = target;
        OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
        AnalyticsTracker.reportEventWithParams("10000104", new String[]{"lessonId", "currentTime"}, new String[]{String.valueOf(item.mLessonID), String.valueOf(target)});
        boolean lockedPage = OcsPlayerModel.getInstance().isPositionUnlocked(target);

        // Auto-plays if the target reports isPositionUnlocked false and the player is not in timed
        // mode. When an audio view is playing and the target stays on the current page, it keeps
        // the current playing state instead.
        boolean shouldAutoPlay = !lockedPage && !PlayerController2.getInstance().isModeTimed();
        MediaViewManager mm = AudioPlaybackManager.getInstance().getCurrentPlayer();
        if (mm != null && mm.findPlayingView() && OcsPlayerModel.getInstance().findPageIndexAt(ClickPosition) == OcsPlayerModel.getInstance().getCurrentPageIndex()) {
            shouldAutoPlay = PlayerController2.getInstance().isPlaying();
        }
        PlayerController2.getInstance().seekTo(target, shouldAutoPlay);
    }

    /**
     * Closes the current lesson but keeps the session: it saves the position, stops background
     * tasks and hides the UI, reports study time and calls onReset on the host, then releases
     * lesson data. It does nothing without a current item.
     */
    public void reset() {
        OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
        if (item == null) {
            return;
        }
        hideErrorView();

        savePlaySpeed();

        TaskExecutor3.getInstance().shutdown();
        TriggerManager.getInstance().clearValues();

        if (controlView != null) {
            controlView.setItem(item, 0, 0);
            ((View) controlView).setVisibility(GONE);
        }

        if (alertView.getVisibility() == VISIBLE) {
            alertView.setVisibility(GONE);
        }

        removeCallbacks(bufferingRunnable);

        resetGesture();
        int sessionStudyTime = OcsPlayerModel.getInstance().getSessionStudyTime();
        int userStudyTime = OcsPlayerModel.getInstance().getUserStudyTime();
        // Read before clearPlayerState, while the control bar and model still hold the position.
        int ExitPosition = getCurrentPosition();
        AnalyticsTracker.reportEventWithParams("10000111", new String[]{"lessonId", "studyTime", "currentTime"}, new String[]{String.valueOf(item.mLessonID), String.valueOf(userStudyTime), String.valueOf(ExitPosition)});
        if (playerCallback != null) {
            playerCallback.onReset(item,
                    PlayerController2.getInstance().getDuration(),
                    PlayerController2.getInstance().getCurrentPosition(),
                    sessionStudyTime,
                    userStudyTime
            );
        }

        clearPlayerState();

        OcsPlayerModel.getInstance().setLessonInfo(null);
        OcsPlayerModel.getInstance().release();
    }

    /**
     * Releases the pager, the box, the player and the model for the next load. decryptFailed is
     * cleared here so that the next load files its error reports again.
     */
    private void clearPlayerState() {

        if (coursewareView != null) {
            coursewareView.release();
        }

        OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();

        if (controlView != null) {
            controlView.setItem(item, 0, 0);
            ((View) controlView).setVisibility(GONE);
        }

        if (playerBox != null) {
            playerBox.reset();
        }

        if (PlayerController2.getInstance().getProxy() != null) {
            PlayerController2.getInstance().reset();
            OcsPlayerModel.getInstance().setLessonInfo(null);
            OcsPlayerModel.getInstance().reset();
        }

        OcsPlayerModel.getInstance().reset();

        // The barrage is stopped only after it is prepared, which also covers barrage being off,
        // when the view is null.
        if (bulletHellView != null && bulletHellView.isPrepared()) {
            bulletHellView.stop();
            bulletHellView.clear();
        }

        AnalyticsTracker.resetSessionId();
        decryptFailed = false;
    }

    /**
     * Goes back one page, or on the first page pops the story history and restarts when more than
     * one story is stacked; with neither, nothing happens.
     */
    public void gotoPreviousPage() {
        int pageIndex = OcsPlayerModel.getInstance().getCurrentPageIndex();
        boolean hasHistory = ContentConfig.getInstance().getHistoryCount() > 1;
        if(pageIndex > 0){
            PlayerController2.getInstance().pageBackward();
        }else if(hasHistory){
            ContentConfig.getInstance().popHistory();
            resetAfterSeek();
        }
    }

    /**
     * Moves forward only if the current page is available and is not the last one; an unavailable
     * page shows the answer tip instead.
     */
    public void gotoNextPage() {
        int pageIndex = OcsPlayerModel.getInstance().getCurrentPageIndex();
        int pageCount = OcsPlayerModel.getInstance().getPageCount();
        if (UserPlayState.getInstance().isCurrentPageAvailable()) {
            if (pageIndex < pageCount - 1) {
                PlayerController2.getInstance().pageForward();
            }
        } else {
            AnswerTipHelper.showAnswerTip(getContext());
        }
    }

    /**
     * 获取当前播放位置
     *
     * @return
     */
    public long getCurrentTime() {
        return PlayerController2.getInstance().getCurrentPosition();
    }

    /**
     * 获取当前播放媒体的总时长
     *
     * @return
     */
    public long getDuration() {
        return PlayerController2.getInstance().getDuration();
    }

    /**
     * Offered when a lesson ends and another item follows. Playback is paused and a second dialog
     * is not opened while one is showing. The second button hides the box and loads the next item
     * with partial set, so reset runs first.
     */
    private void showContinueDialog() {
        if (!OcsPlayerModel.getInstance().hasNextItem()) {
            return;
        }

        if (PlayerController2.getInstance().isPlaying()) {
            pausePlayback();
        }

        if (continueDialog != null && continueDialog.isShowing()) {
            return;
        }

        continueDialog = DialogUtils.showQuestionDialog(context2, getResources().getString(R.string.ocs_continue_to_next), false,
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        continueDialog.dismiss();
                    }
                },
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        continueDialog.dismiss();
                        playerBox.setVisibility(GONE);
                        loadLesson(OcsPlayerModel.getInstance().nextItem(), true);
                    }
                });
    }

    private void dismissAlert() {
        alertView.showStudyComplete();
    }

    /**
     * Shows the container if it is hidden, then sets the message from the given string resource.
     */
    private void showLoadingState(int resId) {
        if (loadingContainer != null && !loadingContainer.isShown()) {
            loadingContainer.setVisibility(VISIBLE);
        }

        if (loadingView != null) {
            loadingView.onShowMessage(getResources().getString(resId));
        }
    }

    private void hideLoadingState() {
        if (loadingView != null) {
            loadingView.onRetry();
        }

        if (loadingContainer != null && loadingContainer.getVisibility() == VISIBLE) {
            loadingContainer.setVisibility(GONE);
        }
        // Restores a transparent background; initPlayer set it to white for the first load.
        loadingContainer.setBackgroundColor(0);
    }

    private void showError(OCSPlayerErrors errors) {
        showErrorView(errors, errors.toIntValue());
    }

    /**
     * 显示错误提示信息页面
     *
     * @param errors
     * @param errorCode
     */
    private void showErrorView(final OCSPlayerErrors errors, int errorCode) {
        hideLoadingState();
        currentError = errors;
        if (playErrorView == null) {
            playErrorView = new OCSPlayErrorView(context2);
            playErrorView.setOCSPlayErrorListener(new OCSPlayErrorView.ErrorActionListener() {
                @Override
                public void onBack(View v) {
                    OCSPlayerView.this.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                }

                @Override
                public void onRefresh(View v) {
                    if (currentError == OCSPlayerErrors.RESOURCE_CHANGED_ERROR) {
                        return;
                    }
                    playErrorView.showLoading();
                    retryClickListener.onClick(v);
                }
            });
            addView(playErrorView);
        }
        int message = R.string.ocs_loading_error;
        int refresh = R.string.ocs_refresh;
        switch (errors) {
            case USER_PLAYBACK_RIGHTS_EXPIRE:
                message = R.string.ocs_error_layback_rights_expire;
                break;
            case DECRYPT_ERROR:
                message = R.string.ocs_decrypt_error;
                break;
            case NETWORK_UNAVAILABLE_ERROR:
                message = R.string.ocs_network_unvailable;
                refresh = R.string.ocs_retry;
                break;
            case RESOURCE_CHANGED_ERROR:
                message = R.string.ocs_error_resource_changed;
                break;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(getResources().getString(message));

        if (AppContextHolder2.getInstance().getConfig().includeErrorCode()) {
            String codeStr = " (" + errorCode + ")";
            ssb.append(codeStr);
            ForegroundColorSpan codeSpan = new ForegroundColorSpan(
                    getResources().getColor(R.color.ocs_exe_text_bg_wrong_stoke));
            // The span covers only the appended code text, from the end of the message minus its
            // length to the end.
            ssb.setSpan(codeSpan, ssb.length() - codeStr.length(), ssb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (uiConfig != null && !uiConfig.isShowBack) {
            playErrorView.hideBackButton();
        }
        playErrorView.showStyledError(ssb, getResources().getString(refresh));
    }

    private void hideErrorView() {
        if (playErrorView != null) {
            playErrorView.hideError();
        }
    }

    /**
     * Makes the controls visible and attaches the guide view, created on first use. A view that
     * already has a parent must be removed before addView, otherwise Android throws
     * IllegalStateException.
     */
    private void showGuide() {
        ((View) controlView).setVisibility(VISIBLE);

        if (guideView == null) {
            guideView = new OCSGuideView(context2);
            guideView.setOnDismissListener(new OCSGuideView.DismissListener() {
                @Override
                public void onActionClick() {
                    if (controlView != null) {
                        controlView.showControlView();
                    }
                }

                @Override
                public void onDismiss(View v) {
                    if (v != null) {
                        v.setVisibility(GONE);
                        removeView(v);
                    }

                    // After the guide closes, playback resumes unless the player is in timed mode.
                    if (!PlayerController2.getInstance().isModeTimed()) {
                        resumePlayback();
                    }
                }
            });
        }

        if (guideView.getParent() != null) {
            ((ViewGroup) guideView.getParent()).removeView(guideView);
        }
        addView(guideView);
    }

    /**
     * Posted 300 ms after an online seek that leaves the buffer, so short seeks do not flash the
     * loading view; removed when buffering ends, on reset and on teardown.
     */
    private Runnable bufferingRunnable = new Runnable() {
        @Override
        public void run() {
            showLoadingState(R.string.ocs_player_state_buffering);
        }
    };

    /**
     * Retry from the error page. With no progress yet it reopens the item at the stored index;
     * otherwise it seeks back to the last position and plays. Both paths set manuallyStarted, so
     * onReady restores the saved speed.
     */
    private View.OnClickListener retryClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (controlView == null) {
                return;
            }

            manuallyStarted = true;
            int currentTime = controlView.getCurrentPosition();
            if (currentTime == 0) {
                openLessonAt(OcsPlayerModel.getInstance().getLessonItems(), OcsPlayerModel.getInstance().getCurrentPageIndex());
            } else {
                seekToPosition(currentTime, true);
            }
        }
    };

    /**
     * Opens the guide at step 0 without checking first-run preferences, pausing playback first.
     */
    public void startGuide() {
        pausePlayback();
        showGuide();
        guideView.setStep(0);
        if (!guideView.isShown()) {
            guideView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the guide at a step only on the first run for that step's preference key; returns
     * whether it was shown.
     */
    private boolean showGuideStep(int step) {
        if (!shouldShowGuideStep(step)) {
            return false;
        }

        showGuide();
        guideView.setStep(step);
        if (!guideView.isShown()) {
            guideView.setVisibility(View.VISIBLE);
        }
        return true;
    }

    private boolean shouldShowGuideStep(int step) {
        return (step == 0 && OcsPrefs.isFirstRunForVersion(context2, "guide_first"))
                || (step == 1 && OcsPrefs.isFirstRunForVersion(context2, "guide_second"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (guideView != null && guideView.isShown()) {
                guideView.dismissWithAnimation();
                return true;
            } else if (alertView.getVisibility() == VISIBLE) {
                alertView.hideIfCancelable();
                return true;
            }
            if (controlView != null && controlView.getControlViewListener() != null) {
                controlView.getControlViewListener().onBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onItemStart(OCSItemEntity item) {
    }

    @Override
    public void onItemUpdate(OCSItemEntity item, int time, int duration, int step) {

    }

    @Override
    public void onPositionChanged(long position) {

    }

    @Override
    public void onItemEnd(OCSItemEntity item) {
        alertView.showQuestionAlert();
        alertView.setOnButtonClickListener(new OCSAlertView.OnButtonClickListener() {
            @Override
            public void onButtonClick(View v) {
                if (v.getId() == R.id.left_button) {
                    int index = UserPlayState.getInstance().getNextQuestionIndex();
                    OCSPlayerView.this.pendingSeek = true;
                    OCSPlayerView.this.coursewareView.setCurrentItem(index, true);
                }
            }
        });
    }

    @Override
    public void onItemIndex(int index) {
        if (controlView != null) {
            controlView.updateProgress(index, OcsPlayerModel.getInstance().getPageCount());
        }

        if (coursewareView != null) {
            coursewareView.setItemClamped(index, OcsPlayerModel.getInstance().getPageCount());
        }
        boolean hasSummaryEle = OcsPlayerModel.getInstance().hasSummaryControlAt(index);
        Logger.d("SatisfactionUtils pageIndex = " + index + " hasSummaryEle = " + hasSummaryEle);
        if (NetworkUtils.isNetworkAvailable(context2.getApplicationContext())) {
            if (hasSummaryEle) {
                showFeedbackDialog();
            }
        }

    }

    /**
     * Asks on the worker whether satisfaction feedback exists; a result of false opens the dialog
     * if this view is shown and the lesson has a summary control.
     */
    private void checkFeedbackNeeded() {

        new AsyncTask2() {

            @Override
            public Object doInBackground() throws Exception {
                return fetchSatisfaction();
            }

            public Boolean fetchSatisfaction() {
                OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
                if (item != null) {
                    String uid = item.mUserID;
                    String bizId = item.mClassID + "";
                    String ocsId = item.mBusinessId + "";

                    return SatisfactionUtils.checkSatisfaction(uid, bizId, ocsId);
                }
                return false;
            }

            @Override
            public void onPostExecute(Object response) {
                if (response != null && response instanceof Boolean) {
                    if ((Boolean) response == false) {
                        if (isShown() && OcsPlayerModel.getInstance().hasSummaryControl()) {
                            showFeedbackDialog();
                        }
                    }
                }
                super.onPostExecute(response);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
            }

        }.execute();

    }

    /**
     * Shows the satisfaction dialog only for a completed lesson or an exam lesson, and only when
     * isSatisfactionSaved returns true for this user, class and evaluate ID. Exceptions are
     * printed and otherwise ignored.
     */
    private void showFeedbackDialog() {
        boolean isFinishStudy = OcsPlayerModel.getInstance().isLessonCompleted();
        boolean isExamPager = OcsPlayerModel.getInstance().isExamLesson();

        Logger.d("SatisfactionUtils isStudyStatus = " + isFinishStudy);
        // 未完成学习且非考试类时不显示
        if (!isFinishStudy && !isExamPager) return;

        try {
            OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
            if (item == null) return;

            String uid = item.mUserID;
            String bizId = item.mClassID + "";
            String ocsId = item.mEvaluateBusinessId + "";

            boolean isShowEvaluation = SatisfactionUtils.isSatisfactionSaved(uid, bizId, ocsId);
            Logger.d("----->SatisfactionUtils get isShow ", isShowEvaluation + "");
            if (!isShowEvaluation) return;

            String formatUrl = SatisfactionUtils.buildEvaluationUrl(uid, bizId, ocsId);

            // The dialog is reused while the evaluation URL stays the same.
            if (feedBackDialog == null || !TextUtils.equals(formatUrl, feedBackUrl)) {
                if (feedBackDialog != null && feedBackDialog.isShowing()) {
                    feedBackDialog.dismiss();
                }
                feedBackDialog = new OCSFeedBackDialog(context2, formatUrl, feedBackListener);
                feedBackUrl = formatUrl;
                feedBackDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
            }
            feedBackDialog.setContentBackgroundColor(Color.WHITE);
            feedBackDialog.setExitButtonImage(R.drawable.ocs_btn_close_expand_selector);

            if (!feedBackDialog.isShowing()) {
                feedBackDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OCSFeedBackDialog feedBackDialog;

    private String feedBackUrl;

    OCSFeedBackDialog.FeedBackCallback feedBackListener = new OCSFeedBackDialog.FeedBackCallback() {
        @Override
        public void onDismiss() {

        }

        @Override
        public void onMessage(String data) {
            // The page's JSON message with isEvaluate equal to 1 stores a false flag under the key
            // built from the same three IDs that showFeedbackDialog uses; any parse error is
            // printed and ignored.
            try {
                JSONObject dataObj = new JSONObject(data);
                if (dataObj.has("isEvaluate")) {
                    int isEvaluate = dataObj.getInt("isEvaluate");
                    if (isEvaluate == 1) {
                        OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
                        if (item == null) return;
                        String uid = item.mUserID;
                        String bizId = item.mClassID + "";
                        String ocsId = item.mEvaluateBusinessId + "";
                        SatisfactionUtils.saveFlag(SatisfactionUtils.buildCacheKey(uid, bizId, ocsId), false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void close() {
            feedBackDialog.dismiss();
        }
    };

    @Override
    public void onControlAction(int what, int[] ints, Object obj) {
        final OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
        switch (what) {
            // 学习完成
            case 1004: {
                OCSPlayerCallback callback = playerCallback;
                if (null != callback) {
                    callback.onCompleteLearning(OcsPlayerModel.getInstance().getCurrentItem());
                }
                UserPlayState.getInstance().getUserPlayData().setIsStudyCompleted(true);
                break;
            }
            // 从头开始
            case 1010:
                OcsPlayerModel.getInstance().clearSavedPlayData();
                OcsPlayerModel.getInstance().setCurrentPageIndex(0);
                seekToPosition(0, true);
                break;
            // 重新播放
            case 1011:
                resetAfterSeek();
                break;
            // 显示笔记
            case 1020:
                alertView.showNote((String) obj,ints[0]);
                break;
            // 当前页播放结束
            case 1006: {
                int delay = 0;
                // Waits 1500 ms when ints is null or ints[0] is non-zero, and 0 ms otherwise.
                if (null == ints || ints[0] != 0) {
                    delay = 1500;
                }
                if (coursewareView != null) {
                    final int pageIndex = coursewareView.getCurrentItem();
                    coursewareView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 过滤掉过时消息
                            int currentIndex = coursewareView.getCurrentItem();
                            // The page index is captured before the delay; if the pager has moved
                            // in the meantime, the delayed action is dropped.
                            if (pageIndex == currentIndex) {

                                if (item != null && item.mPlayWhenQuestionPage) {
                                    resumePlayback();
                                } else {
                                    coursewareView.setCurrentItem(currentIndex + 1, true);
                                }
                            }
                        }
                    }, delay);
                }
                break;
            }
            // 提交总结页
            case 1007: {
                int activeScore = ints[0];
                int passScore = ints[1];
                int maxScore = ints[2];
                if (playerCallback != null) {
                    playerCallback.onSubmitSummaryPage(OcsPlayerModel.getInstance().getCurrentItem(), activeScore, passScore, maxScore);
                }
                break;
            }
            // 更新进度
            case 1012: {
                int seekToPosition = ints[0];
                if (controlView != null) {
                    controlView.setBufferProgress(seekToPosition, PlayerController2.getInstance().getDuration());
                }
                break;
            }
            // 切换控制栏
            case 1000:
                if (AppContextHolder2.getInstance().getConfig().isClickToToggleControl()) {
                    if (controlView != null) {
                        controlView.toggleControlView();
                    }
                }
                break;
            // 播放/暂停
            case 1002:
                // When the current page reports isCurrentPageUnlocked and is not playable in
                // place, the button turns the page or shows the answer tip. Otherwise it toggles
                // play and pause and switches the mode value between 2 and 1.
                if (!OcsPlayerModel.getInstance().isPlaybackLocked()) {
                    if (OcsPlayerModel.getInstance().isCurrentPageUnlocked() &&
                            (!UserPlayState.getInstance().isCurrentPageAvailable() || !item.mPlayWhenQuestionPage)) {
                        if (UserPlayState.getInstance().isCurrentPageAvailable()) {
                            PlayerController2.getInstance().pageForward();
                        } else {
                            AnswerTipHelper.showAnswerTip(getContext());
                        }
                    } else {
                        if (PlayerController2.getInstance().isPlaying()) {
                            /*
                             * 暂停播放，进入手动模式
                             */
                            PlayerController2.getInstance().pause();
                            PlayerController2.getInstance().mode = 2;
                            if (null != manualPauseListener) {
                                manualPauseListener.onManualClickPause(getContext());
                            }
                            DialogUtils.showShortToast(context2, R.string.ocs_tip_play_pause);
                        } else {
                            /*
                             * 恢复播放，进入自动模式
                             */
                            PlayerController2.getInstance().mode = 1;
                            // At the end of the lesson, resuming starts over from 0, with
                            // auto-play when page 0 reports isPageUnlocked false.
                            if (null != controlView && controlView.getCurrentPosition() == PlayerController2.getInstance().getDuration()) {
                                PlayerController2.getInstance().seekTo(0, !(OcsPlayerModel.getInstance().isPageUnlocked(0)));
                            } else {
                                PlayerController2.getInstance().play();
                            }
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onPreparing(Player player) {
        // The connecting message appears only for online lessons; the control bar shows its own
        // loading state in every case.
        if (OcsPlayerModel.getInstance().isOnline()) {
            showLoadingState(R.string.ocs_player_state_connecting);
        }
        if (controlView != null) {
            controlView.showLoading();
        }

        if (playerCallback != null) {
            playerCallback.onConnecting(OcsPlayerModel.getInstance().getCurrentItem());
        }
    }

    @Override
    public void onElementStart(Player player) {
        if (NetworkUtils.isNetworkAvailable(context2) && buffering) {
            hideLoadingState();
        }
        hideErrorView();
        if (controlView != null) {
            controlView.onPlayStart();
        }

        if (playerCallback != null) {
            playerCallback.onPlay(OcsPlayerModel.getInstance().getCurrentItem(), PlayerController2.getInstance().getDuration());
        }

        // A start while hidden pauses again unless background playback is enabled, and so does a
        // start while the guide is open.
        if (!isShown() && !AppContextHolder2.getInstance().getConfig().isEnableBackgroundPlay()) {
            pausePlayback();
        }

        if (guideView != null && guideView.isShown()) {
            pausePlayback();
        }
        resumeBarrage();
    }

    @Override
    public void onBufferUpdate(Player player, int value) {
        // The percentage becomes milliseconds. For example, a duration of 200000 at 30 gives
        // 60000. The multiplication uses long values before the division.
        bufferedTime = (int) (player.getDuration() * value / 100L);

        if (controlView != null) {
            controlView.setPlaySpeed((int) ((value / 100.0f) * PlayerController2.getInstance().getDuration()));
        }

        if (playerCallback != null) {
            playerCallback.onBufferingUpdate(OcsPlayerModel.getInstance().getCurrentItem(), value);
        }
    }

    @Override
    public void onBufferingInfo(Player player, int bufferType, int percentage) {
        if (!OcsPlayerModel.getInstance().isOnline()) {
            return;
        }
        OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
        if (NetworkUtils.isNetworkAvailable(context2)) {
            // 701: 开始缓冲
            if (bufferType == 701) {
                if (!seekInBuffer) {
                    showLoadingState(R.string.ocs_player_state_buffering);
                }
                buffering = false;

                if (seekDirection == 0) {
                    AnalyticsTracker.reportEventWithParams("ocs_playback_stalling", new String[]{"lessonId", "currentTime"}, new String[]{String.valueOf(item.mLessonID), String.valueOf(player.getCurrentPosition())});
                }
            // 702: 缓冲结束
            } else if (bufferType == 702) {
                removeCallbacks(bufferingRunnable);
                hideLoadingState();
                // Re-seeks only while this view is shown and the player is loaded; it auto-plays
                // when the position reports isPositionUnlocked false.
                if (!(!isShown() || !PlayerController2.getInstance().isLoaded()))
                {
                    int currentTime = 0;
                    if (controlView != null) {
                        currentTime = controlView.getCurrentPosition();
                    }
                    PlayerController2.getInstance().seekTo(currentTime, !(OcsPlayerModel.getInstance().isPositionUnlocked(currentTime)));
                }
                buffering = true;
            }
        } else {
            if (!seekInBuffer) {
                showError(OCSPlayerErrors.NETWORK_UNAVAILABLE_ERROR);
                if (playerCallback != null) {
                    playerCallback.onError(item, OCSPlayerErrors.NETWORK_UNAVAILABLE_ERROR);
                }
            }
        }
    }

    @Override
    public void onReady(Player player) {
        if (needResourceReload) {
            pausePlayback();
            showError(OCSPlayerErrors.RESOURCE_CHANGED_ERROR);
            return;
        }
        hideLoadingState();
        hideErrorView();
        ((View) controlView).setVisibility(VISIBLE);
        OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
        int duration = PlayerController2.getInstance().getDuration();
        // The model keeps the lesson duration for later page timing.
        OcsPlayerModel.getInstance().lessonDuration = duration;

        int startTime = getCurrentPosition();
        int startPage = getCurrentPageIndex();

        if (controlView != null) {
            int pageCount = OcsPlayerModel.getInstance().getPageCount();
            controlView.setItem(item, startTime, duration);
            controlView.updateProgress(startPage, pageCount);
        }

        if (playerCallback != null) {
            playerCallback.onInitialized(item);
        }

        if (startTime > 0)
        {
            // A saved start on a page the user cannot access rewinds to 0 and ends the item,
            // unless the model hides the continue dialog; otherwise it seeks to the saved start.
            if (!OcsPlayerModel.getInstance().shouldHideContinueDialog() &&
                    !UserPlayState.getInstance().isPageAccessible(startPage)) {
                if (OcsPlayerModel.getInstance().hasMediaSource()) {
                    seekToPosition(0, false);
                }
                ItemEntityNotifier.getInstance().notifyItemEnd();
            } else {
                boolean interruptTry = OcsPlayerModel.getInstance().isPageUnlocked(startPage);
                // The seek completion from this resume must not move the pager, because
                // setCurrentItem below already does that.
                pendingSeek = true;
                if (OcsPlayerModel.getInstance().hasMediaSource()) {
                    seekToPosition(startTime, !interruptTry);
                }
            }
        }

        if (coursewareView != null) {
            coursewareView.setupPager();
            coursewareView.setCurrentItem(startPage, false, false);
        }

        if (AppContextHolder2.getInstance().getConfig().isBarrageOn()) {
            loadBarrage();
        }

        if (player != null) {
            float speed = 1.0f;
            // Only a manual retry restores the stored speed; other starts use 1.0.
            if (manuallyStarted) {
                String key = String.format("ocs_play_speed_%s", item.mLessonID);
                speed = OcsPrefs.getFloat2(key, 1.0f);
            }
            PlayerController2.getInstance().setSpeed(speed);
        }

        manuallyStarted = false;

        if (playerCallback != null
                && OcsPlayerModel.getInstance().getCoursewareModel() != null
                && OcsPlayerModel.getInstance().getCoursewareModel().userSign != null
                ) {
            String bizData = OcsPlayerModel.getInstance().getCoursewareModel().userSign.bizData;
            // 外层回调业务数据
            playerCallback.onBusinessData(bizData, customLayout);
        }

        // 拉取业务方数据
        if (NetworkUtils.isNetworkAvailable(context2) && OcsPlayerModel.getInstance().isOnline()) {
            fetchBusinessData(item);
        }
    }

    /**
     * For version "3" items, the user sign is refreshed on the worker for the barrage business ID.
     * The barrage is then initialized and started on the UI thread; a user ID that does not parse
     * as a number skips setUserId.
     */
    private void loadBarrage() {
        new AsyncTask2() {

            @Override
            public Object doInBackground() {
                OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
                if (item != null
                        && AppContextHolder2.getInstance().userInfoProvider != null
                        && NetworkUtils.isNetworkAvailable(context2)
                        ) {
                    if ("3".equals(item.mVersion)) {
                        String userSign = AppContextHolder2.getInstance().userInfoProvider.getUserSign(item.mUserID, item.mXTenantID, item.mBarrageBusinessId);
                        if (!TextUtils.isEmpty(userSign)) {
                            item.mXUserSign = userSign;
                        }
                    }
                }
                return null;
            }

            @Override
            public void onPostExecute(Object response) {
                OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();

                if (item != null) {
                    bulletHellView.init(
                            item.mXUserSign,
                            item.mXTenantID,
                            item.mBarrageBusinessId);

                    try {
                        bulletHellView.setUserId(Long.parseLong(item.mUserID));
                    } catch (NumberFormatException e) {

                    }
                    bulletHellView.start();
                }
            }
        }.execute();
    }

    @Override
    public void onSeekUpdate(Player player, int position) {
        int currentPosition = PlayerController2.getInstance().getCurrentPosition();
        seekDirection = position > currentPosition ? 1 : -1;

        if (OcsPlayerModel.getInstance().isOnline()) {
            seekInBuffer = position >= currentPosition && position <= bufferedTime;
            if (!seekInBuffer) {
                buffering = false;
                if (NetworkUtils.isNetworkAvailable(context2)) {
                    if (PlayerController2.getInstance().isReady()) {
                        postDelayed(bufferingRunnable, 300);
                    } else {
                        showLoadingState(R.string.ocs_player_state_buffering);
                    }
                } else {
                    showError(OCSPlayerErrors.NETWORK_UNAVAILABLE_ERROR);
                    if (playerCallback != null) {
                        playerCallback.onError(OcsPlayerModel.getInstance().getCurrentItem(), OCSPlayerErrors.NETWORK_UNAVAILABLE_ERROR);
                    }
                }
            }
        }

        // 上报
        int duration = PlayerController2.getInstance().getDuration();
        AnalyticsTracker.reportEventWithParams("10000113", new String[]{"currentTime", "duration"}, new String[]{String.valueOf(position), String.valueOf(duration)});
        // Targets below 0 or beyond the duration are also reported separately.
        if (position < 0 || position > duration) {
            AnalyticsTracker.reportEventWithParams("10000115", new String[]{"currentTime", "duration"}, new String[]{String.valueOf(position), String.valueOf(duration)});
        }

        seekBarrage(position);
    }

    @Override
    public void onSeekCompleted(Player player, int position) {
        int pageIndex = OcsPlayerModel.getInstance().getCurrentPageIndex();
        int pageCount = OcsPlayerModel.getInstance().getPageCount();
        if (pendingSeek) {
            pendingSeek = false;
            if (controlView != null) {
                controlView.setProgress(position);
                controlView.updateProgress(pageIndex, pageCount);
            }
            return;
        }
        int playingIndex = OcsPlayerModel.getInstance().findPageIndex(position, seekDirection == 1);
        if (controlView != null) {
            controlView.setProgress(position);
            if (playingIndex != pageIndex) {
                controlView.updateProgress(playingIndex, pageCount);
            }
        }
        if (coursewareView != null) {
            coursewareView.syncPlayTime(position);
            if (coursewareView.getCurrentItem() != playingIndex) {
                coursewareView.setCurrentItem(playingIndex, false, false);
            }
        }
        if (guideView != null && guideView.isShown()) {
            pausePlayback();
        }

        int duration = PlayerController2.getInstance().getDuration();
        int currentPosition = PlayerController2.getInstance().getCurrentPosition();
        AnalyticsTracker.reportEventWithParams("10000114", new String[]{"currentTime", "duration"}, new String[]{String.valueOf(currentPosition), String.valueOf(duration)});
        seekDirection = 0;
    }


    @Override
    public boolean onErrorOccurred(OCSPlayerErrors errors) {
        showError(errors);
        if (controlView != null) {
            controlView.showErrorMsg(errors);
        }

        OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
        if (playerCallback != null) {
            playerCallback.onError(item, errors);
        }

        if (item != null) {
            OcsConfig.getInstance().reportMode("" + item.mLessonID, OcsConfig.ClientCodes.ClientDownloadCodes.getClientDownloadModule(), "", OcsPlayerModel.getInstance().isOnline() ? "1" : "2");
            AnalyticsTracker.reportEventWithParams("10000109", new String[]{"lessonId", "errorData"}, new String[]{String.valueOf(item.mLessonID), errors.toString()});
            AnalyticsTracker.reportEventWithParams("ocs_player_error", new String[]{"lessonId", "tenantId",
                    "userSign", "errorInfo"}, new String[]{String.valueOf(item.mLessonID),
                    item.mXTenantID, item.mXUserSign, errors.toString()});
        }
        pauseBarrage();
        if (NetworkUtils.isNetworkAvailable(context2) && OcsPlayerModel.getInstance()
                .isOnline() && (errors == OCSPlayerErrors.PLAYER_ERROR || errors == OCSPlayerErrors.UNEXPECTED_ERROR)) {
            cacheM3u8Url();
        }
        return false;
    }

    /**
     * Uses the first m3u8 entry. A full URL switches to the host that matches its base URL;
     * anything else moves to the next file host after the current media host. Either way the
     * switch is reported.
     */
    private void cacheM3u8Url() {
        CoursewareModel model = OcsPlayerModel.getInstance().getCoursewareModel();
        if (model != null && model.m3u8s != null && model.m3u8s.size() != 0) {
            if (UrlChecker.isUrl(model.m3u8s.get(0).url)) {
                String baseUrl = OcsHostManager.getBaseUrl(model.m3u8s.get(0).url);
                OcsHostManager.getInstance().findMatchingHost(baseUrl);
                OcsHostManager.getInstance().reportHostSwitch("" + model.coursewareId, baseUrl, model.m3u8s.get(0).url);
            } else {
                OcsHostManager.getInstance().nextHjFileHost(CdnHostResolver.getHost(HostType.MEDIA));
                OcsHostManager.getInstance().reportHostSwitch("" + model.coursewareId, CdnHostResolver.getHost(HostType.MEDIA), "");
            }
        }
    }

    @Override
    public void onPlayerPaused() {
        // Hides loading only when no earlier player existed at open time.
        if (NetworkUtils.isNetworkAvailable(context2) && !hadPreviousPlayer) {
            hideLoadingState();
        }
        if (controlView != null) {
            controlView.onPlayFinished();
        }
        pauseBarrage();
    }

    @Override
    public void onPlaybackComplete() {

        if (controlView != null) {
            controlView.onPlayComplete();
            // The end position is saved so that savePlaySpeed and the next open see the finished
            // state.
            OcsPlayerModel.getInstance().savePlayData(controlView.getCurrentPosition());
        }

        if (playerCallback != null) {
            playerCallback.onComplete(OcsPlayerModel.getInstance().getCurrentItem(),
                    PlayerController2.getInstance().getDuration());
        }

        // 显示结课提示窗
        showContinueDialog();

    }

    @Override
    public void onPlayPaused() {
        if (NetworkUtils.isNetworkAvailable(context2) && buffering && !hadPreviousPlayer) {
            hideLoadingState();
        }
        if (controlView != null) {
            controlView.toHideControlViewNow();
        }
        if (coursewareView != null) {
            coursewareView.showCurrentPage();
        }

        if (playerCallback != null) {
            playerCallback.onPause(OcsPlayerModel.getInstance().getCurrentItem(),
                    PlayerController2.getInstance().getCurrentPosition(),
                    PlayerController2.getInstance().getDuration());
        }

        pauseBarrage();
    }

    @Override
    public void onViewportChanged(int position, int duration) {
        if (PlayerController2.getInstance().isPlaying() && loadingContainer.getVisibility() == View.VISIBLE) {
            hideLoadingState();
        }

        if (controlView != null) {
            controlView.setBufferProgress(position, duration);
        }

        OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
        int pageIndex = OcsPlayerModel.getInstance().getCurrentPageIndex();
        final int pageCount = OcsPlayerModel.getInstance().getPageCount();

        if (playerCallback != null) {
            playerCallback.onProgressChanged(item, position, duration);
        }

        // 当跳到答题页时，不要随进度改变页码
        if (pageIndex >= 0 && pageIndex <= pageCount - 1 && !pendingSeek) {
            int playingIndex = OcsPlayerModel.getInstance().findPageIndexAt(position);
            if (pageIndex < playingIndex) {
                if (pageIndex < playingIndex - 1) {
                    // 每次最多前进一页
                    playingIndex = pageIndex + 1;
                    int newPageStartTime = OcsPlayerModel.getInstance().getPageInfoAt(playingIndex).startTime;
                }

                if (controlView != null) {
                    controlView.updateProgress(playingIndex, pageCount);
                }
                if (coursewareView != null) {
                    coursewareView.setCurrentItem(playingIndex, false);
                }
            }
        }
    }

    @Override
    public void onPageChanged(int position, int duration) {
        int pageIndex = OcsPlayerModel.getInstance().getCurrentPageIndex();
        OCSPageInfo info = OcsPlayerModel.getInstance().getPageInfoAt(pageIndex);
        PageInfo pageInfo = OcsPlayerModel.getInstance().getPageInfo(pageIndex);
        // 不允许向后翻页的页面播放到页尾时暂停
        if (null != info && null != pageInfo && !pageInfo.getPageForwardEnabled()) {
            if (info.endTime - position <= 50) {
                PlayerController2.getInstance().pause();
            }
        }

        if (coursewareView != null) {
            coursewareView.onPlayProgress(position, duration);
        }
    }

    /**
     * Hides a prepared barrage; before preparation it sets the suspension flag so that onPrepared
     * keeps it hidden.
     */
    public void enableBarrage() {
        if (bulletHellView != null) {
            if (bulletHellView.isPrepared()) {
                bulletHellView.hide();
            } else {
                barrageSuspended = true;
            }
        }
    }

    /**
     * 判断当前课件是否可拖动、回看
     *
     * @return
     */
    public boolean isVideoAvailable() {
        // False when no player proxy exists; otherwise the proxy decides.
        if (PlayerController2.getInstance().getProxy() == null) {
            return false;
        }
        return PlayerController2.getInstance().getProxy().isSeekable();
    }

    private void resumeBarrage() {
        if (AppContextHolder2.getInstance().getConfig().isBarrageOn()) {
            // Resumes only outside timed mode and when the current page does not report
            // isCurrentPageUnlocked.
            if (bulletHellView.isPrepared() && !PlayerController2.getInstance().isModeTimed() && !OcsPlayerModel.getInstance().isCurrentPageUnlocked()) {
                bulletHellView.resume();
            }
        }
    }

    /**
     * Clears the suspension and shows the barrage view if it exists.
     */
    public void disableBarrage() {
        barrageSuspended = false;
        if (bulletHellView != null) {
            bulletHellView.show();
        }
    }

    private void pauseBarrage() {
        if (AppContextHolder2.getInstance().getConfig().isBarrageOn()) {
            if (bulletHellView.isPrepared()) {
                bulletHellView.pause();
                // Pages that report isCurrentPageUnlocked also get their on-screen barrage
                // cleared.
                if (OcsPlayerModel.getInstance().isCurrentPageUnlocked()) {
                    bulletHellView.clear();
                }
            }
        }
    }

    private void seekBarrage(long position) {
        // Ignored until the barrage engine is prepared; onPrepared repeats the seek to the current
        // position.
        if (AppContextHolder2.getInstance().getConfig().isBarrageOn()) {
            if (bulletHellView.isPrepared()) {
                bulletHellView.seekTo(position);
            }
        }
    }

    private OCSManualPauseListener manualPauseListener;

    /**
     * 由于用户手动暂停时添加播放监听
     *
     * @param manualPauseListener
     */
    public void setManualPauseListener(OCSManualPauseListener manualPauseListener) {
        this.manualPauseListener = manualPauseListener;
    }

    /**
     * Starts an async bitmap capture of this view, passing the control layout as the extra view
     * array; the result goes to the callback.
     */
    public void applyDisplayMode(BitmapCallback2 callback) {
        ScreenCapture.captureBitmapAsync(this, new View[]{controlLayout}, callback);
    }

}
