/*
 * Runs a full-screen landscape lesson player that pairs a paged courseware view with audio or
 * video from a bound service, plus optional bullet comments (barrage), feedback and satisfaction
 * dialogs. Startup runs in this order: onCreate, then onCreateImpl, then a background lesson load,
 * then the service bind, then prepareAudio, then initPager, which restores the saved exit point
 * and starts a once-a-second progress loop. Each tick updates playPosition and study time, then
 * posts an empty message to a WeakHandler built with this activity as its callback.
 * onMessageReceived then moves the seek bar, advances pages when a page's end time passes, and
 * stops for questions or countdowns. State is shared between this activity's flags (isPlaying,
 * playbackComplete, isWaitingAnswer, syncProgressOnPageChange) and the OcsPlayerModel and
 * UserPlayState singletons, which finish saves and resets.
 */
package com.quavivik.ocs.player.activity;

import android.animation.ObjectAnimator;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.quavivik.ocs.OCSPlayerCallback;
import com.quavivik.ocs.OCSPlayerUIConfig;
import com.quavivik.ocs.bullethell.LMSBulletHellView;
import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.adapter.OCSPagerAdapter;
import com.quavivik.ocs.player.djinni.PageType;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.player.media.OCSPlayerAudioService;
import com.quavivik.ocs.player.receiver.PlayerReceiver;
import com.quavivik.ocs.playv5.ui.page.OCSViewPager;
import com.quavivik.ocs.player.ui.PlayerControlPane;
import com.quavivik.ocs.player.ui.PlayerTopBarPane;
import com.quavivik.ocs.player.ui.QuestionAlertDialog;
import android.support.v4.view.ViewPager;
import com.quavivik.ocs.player.ui.page.BasePageView;
import com.quavivik.ocs.playv5.media.OCSPlayerConfig;
import com.quavivik.ocs.playv5.widget.OCSFeedBackDialog;
import com.quavivik.supermenu.controller.SplitController;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import app.proto.AppContextHolder2;
import app.proto.AspectManager;
import app.proto.Barrage;
import app.proto.BarrageSendDialog;
import app.proto.BizDataApi;
import app.proto.ControlListener2;
import app.proto.DialogUtils;
import app.proto.FileCache;
import app.proto.IntentExtraKeys;
import app.proto.Logger;
import app.proto.PlayerBase;
import app.proto.OcsPlayerModel;
import app.proto.OcsPrefs;
import app.proto.PlayerActivityClosure;
import app.proto.PreferenceUtils;
import app.proto.QuestionHost;
import app.proto.SatisfactionUtils;
import app.proto.ScreenCapture;
import app.proto.SearchMenuController;
import app.proto.SuperMenuConfig;
import app.proto.TaskScheduler;
import app.proto.TipsDialog;
import app.proto.UserPlayState;
import app.proto.WeakHandler;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * onEvent receives numbered commands from page views, and initPager passes this activity to
 * BasePageView.setNotifyCommandListener; onMessageReceived is the per-tick UI update.
 */
public class OCSPlayerActivity extends FragmentActivity implements WeakHandler.MessageCallback, QuestionHost.PlayerCallback {
    /**
     * Used to turn whole seconds into milliseconds, as the progress loop period, and as the study
     * time added per playing tick.
     */
    private static final int MILLIS_PER_SECOND = 1000;
    /**
     * Broadcast action that closeReceiver listens for; any broadcast with this action finishes the
     * player.
     */
    public static final String ACTION_CLOSE = "com.quavivik.ralnotor.ocsplayer.close";

    static {
        // Runs once per process when the class loads, so these global menu settings apply to every
        // player instance; the language set here is replaced by the lesson's own language once
        // courseware loads.
        SearchMenuController.setLanguage("en");
        SuperMenuConfig.autoHideEnabled = false;
        SuperMenuConfig.cursorMenuEnabled = false;
        SuperMenuConfig.showSelectionCursor = false;
        // Extra split characters handed to SplitController: newline, colon, ASCII comma and
        // full-width comma.
        List<Character> whiteList = new ArrayList<>();
        whiteList.add('\n');
        whiteList.add(':');
        whiteList.add(',');
        whiteList.add('，');
        SplitController.extensionFeatureChar(whiteList);
    }

    /**
     * Created and registered only once the audio service connects, so releaseBindings may meet it
     * still null or unregistered.
     */
    private PlayerReceiver playerReceiver;

    private LinearLayout frgContainer;
    protected OCSItemEntity currentItem;
    private LinearLayout loadingLayout;
    /**
     * Appended to the item's media path to form the file the service plays, in both prepareAudio
     * and getMediaPath.
     */
    private String mediaFileName = "/index.hjmp3";

    /**
     * Visible only during an answer countdown; its max is the countdown length, and each onTick
     * animates it toward the time left.
     */
    private ProgressBar timerProgressBar;
    /**
     * Non-null while a countdown is active; onMessageReceived skips its updates while this is set,
     * and cancelCountdown nulls it.
     */
    private CountDownTimer countDownTimer;
    private QuestionAlertDialog questionDialog;
    private TipsDialog tipDialog;

    private Context context;
    /**
     * Set from the model after a lesson loads and reset to 0 by resetState; the tick and the page
     * listener compare indices with pageCount - 1 to find the last page.
     */
    private int pageCount;
    private WeakHandler messageHandler;
    private Timer timer;
    /**
     * Media length in ms, read from the service in initPager and used as the seek bar max; a user
     * drag to exactly this value counts as completion.
     */
    private int duration;
    /**
     * Position in ms last pushed to the seek bar by onMessageReceived; reported to the callback on
     * pause and close.
     */
    private int currentPosition;
    /**
     * Seek bar value when a drag began; seekToTime puts the bar back to it when the drag lands on
     * a page that is not open yet.
     */
    private int trackingStartProgress;
    /**
     * The progress runnable writes this (its first run is on a separate thread), and the UI thread
     * reads and writes it, hence volatile.
     */
    private volatile int playPosition;
    /**
     * Set when a stop time of 0 is reached; blocks tick updates until play is requested or the
     * page changes.
     */
    private boolean isWaitingAnswer;
    /**
     * Set when a tick changes the page while the activity is paused, so onResume refreshes the
     * adapter once.
     */
    private boolean needsRefresh;
    /**
     * Records whether audio was playing when a barrage or feedback dialog opened, so its dismiss
     * listener resumes only then; both dialogs share this one field.
     */
    private boolean resumeAfterDialog;
    /**
     * Read by onPageSelected. setCurrentPage changes it only for the duration of
     * pager.setCurrentItem, so code-driven page moves can skip re-seeking, then restores true.
     */
    private boolean syncProgressOnPageChange = true;
    private boolean isPaused;
    /**
     * Starts negative so the very first tick, even at position 0, differs and notifies the current
     * page; resetState restores it for each new lesson.
     */
    private int lastPosition = -100;
    /**
     * Gates the progress loop: only while true does a tick post a UI message and add study time.
     * Several paths set it without touching the audio itself.
     */
    private boolean isPlaying = true;
    /**
     * For media type 5, the first playing tick reads the service position; later ticks count up
     * from it.
     */
    private boolean isFirstVideoTick = true;
    /**
     * Stops the progress loop at its next run and tells onDestroy that finish already cleaned up.
     */
    private boolean isFinished = false;
    /**
     * Study time in ms for this lesson, grown by 1000 per playing tick and reset to 0 when the
     * next lesson loads.
     */
    private int elapsedTime;
    /**
     * True after completion; play then rewinds to the start, and leaving the last page or seeking
     * clears it.
     */
    private boolean playbackComplete;
    private boolean hasBoolExtra;
    private OCSPlayerConfig playerConfig;

    private QuestionAlertDialog nextLessonDialog;
    /**
     * Gates onBackPressed: false while courseware loads and while the next-lesson prompt waits,
     * true once the service connects or the prompt is answered.
     */
    protected boolean backAllowed = false;
    private OCSPlayerAudioService audioService;

    private LMSBulletHellView bulletHellView;
    private OCSFeedBackDialog feedbackDialog;
    private OCSFeedBackDialog satisfactionDialog;
    /**
     * URL of the cached satisfaction dialog; a different URL makes showSatisfactionDialog build a
     * new dialog.
     */
    private String satisfactionUrl;
    private BarrageSendDialog barrageInputDialog;

    protected PlayerControlPane controlPane;
    private OCSPlayerCallback playerCallback;

    /**
     * Stores the switch state first, even on pages where barrage cannot show, so the choice still
     * applies when a later page or onPrepared reads it.
     */
    CompoundButton.OnCheckedChangeListener barrageSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            PreferenceUtils.putBooleanPreference("com.quavivik.ocs.barrage.switch", isChecked);
            if (!canShowBarrage()) {
                return;
            }

            if (isChecked) {
                showBarrage();
            } else {
                hideBarrage();
            }
        }
    };

    /**
     * Pauses for the barrage input dialog and resumes on dismiss only if audio was playing when it
     * opened.
     */
    View.OnClickListener writeBarrageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            getPagerAdapter().cancelAllLoads();
            // Captured before pausing, so the dismiss listener knows whether to resume.
            resumeAfterDialog = audioService.isPlaying();
            if (resumeAfterDialog) {
                pausePlayback();
            }
            if (barrageInputDialog == null) {
                // Built once and reused; its listener adds each sent barrage straight to the view.
                barrageInputDialog = new BarrageSendDialog(context, new ControlListener2() {
                    @Override
                    public void onBarrageAdd(Barrage barrage) {
                        bulletHellView.addBarrage(barrage);
                    }
                });
                barrageInputDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        if (resumeAfterDialog) {
                            resumePlayback();
                        }
                    }
                });
            }
            // Play time is whole seconds times 1000, e.g. 45678 ms of audio gives 45000.
            barrageInputDialog.setPlayTime(getCurrentSeconds() * MILLIS_PER_SECOND);
            pausePlayback();
            barrageInputDialog.show();
        }
    };


    /**
     * Registered in onCreateImpl and unregistered in releaseBindings.
     */
    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_CLOSE.equals(intent.getAction())) {
                finish();
            }
        }
    };

    private PlayerTopBarPane topBarPane;

    /**
     * Finishes directly instead of going through onBackPressed; the top bar stays unclickable
     * until the service connects.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            OCSPlayerActivity.this.finish();
        }
    };

    private PlayerControlPane.ControlCallback controlPaneListener = new PlayerControlPane.ControlCallback() {
        @Override
        public void onPlayRequested() {
            // After completion the position sits at the end, so play first rewinds to position 0
            // and page 0.
            if (playbackComplete) {
                resetToStart();
            }
            resumePlayback();
            if (getPagerAdapter() != null) {
                getPagerAdapter().cancelAllLoads();
            }
            // A manual play overrides a running countdown or a question wait and clears both, so
            // ticks update again.
            if (countDownTimer != null) {
                cancelCountdown();
            }
            if (isWaitingAnswer) {
                resetQuestionState();
            }
        }

        @Override
        public void onPauseRequested() {
            pausePlayback();
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast requires the service's onBind to return its own ServiceBinder.
            OCSPlayerAudioService.ServiceBinder binder = (OCSPlayerAudioService.ServiceBinder) iBinder;
            audioService = binder.getService();
            // 获取audio并准备
            prepareAudio();
            // The phone and capture receiver is registered only here, once the service exists.
            registerPhoneReceiver();
            // 绑定audio成功后恢复顶部栏的点击
            topBarPane.getContentView().setClickable(true);
            backAllowed = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    private OCSViewPager pager;
    private OCSPagerAdapter pagerAdapter;
    /**
     * Saved exit time and page from UserPlayState, restored by initPager.
     */
    private int exitTimeMillis;
    private int exitPageNo;

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Dragging to the very end counts as completion instead of a seek; any other
                // position clears the completion flag and seeks.
                if (progress == duration) {
                    onPlaybackComplete();
                } else {
                    if (playbackComplete) {
                        playbackComplete = false;
                    }
                    seekTo(progress, fromUser);
                }
            }
            // The callback sees every change, user-made or not, with playPosition rather than the
            // bar value.
            if (playerCallback != null) {
                playerCallback.onProgressChanged(currentItem, playPosition, duration);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Pausing sets isPlaying false, so ticks stop moving the bar while it is being
            // dragged.
            pausePlayback();
            trackingStartProgress = seekBar.getProgress();
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (bulletHellView != null && bulletHellView.isPrepared()) {
                bulletHellView.seekTo((long) seekBar.getProgress());
            }
            if (playerCallback != null) {
                playerCallback.onSeek(currentItem, trackingStartProgress, seekBar.getProgress(), duration);
            }
            // Gating uses the service position (already moved by onProgressChanged) cut to whole
            // seconds, e.g. a drop at 45678 ms is checked as 45000.
            seekToTime(getCurrentSeconds() * MILLIS_PER_SECOND);
            // Play resumes only if that page is open; otherwise seekToTime has already rolled back
            // and shown the question dialog.
            int index = OcsPlayerModel.getInstance().findPageIndexAt(getCurrentSeconds() * MILLIS_PER_SECOND);
            if (UserPlayState.getInstance().isPageOpen(index)) {
                resumePlayback();
            }
        }
    };

    /**
     * Describes onCreate(Bundle) as a method-execution join point; onCreate builds each runtime
     * JoinPoint from it.
     */
    private static final JoinPoint.StaticPart onCreateJoinPoint;
    static {
        Factory factory = new Factory("OCSPlayerActivity.java", OCSPlayerActivity.class);
        onCreateJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.quavivik.ocs.player.activity.OCSPlayerActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 185);
    }

    public static final void onCreateImpl(OCSPlayerActivity OCSPlayerActivity, Bundle savedInstanceState, JoinPoint joinPoint) {
        // FragmentActivity.onCreate must run before anything else in this body.
        OCSPlayerActivity.superOnCreate(savedInstanceState);
        OcsPrefs.setContext(AppContextHolder2.getInstance().getContext());
        // The config is read before setupWindow, which reads its keep-screen-on flag; a missing
        // extra falls back to a default config.
        OCSPlayerActivity.playerConfig = (OCSPlayerConfig) OCSPlayerActivity.getIntent().getSerializableExtra(IntentExtraKeys.KEY_PLAYER_CONFIG);
        if (OCSPlayerActivity.playerConfig == null) {
            OCSPlayerActivity.playerConfig = new OCSPlayerConfig();
        }

        // Window features must be requested before setContentView adds content, so setupWindow
        // runs ahead of setMainLayout.
        OCSPlayerActivity.setupWindow();
        OCSPlayerActivity.setMainLayout();
        OCSPlayerActivity.context = OCSPlayerActivity;
        OCSPlayerActivity.currentItem = OcsPlayerModel.getInstance().getCurrentItem();
        // Without a current item there is nothing to play, so the activity finishes before any
        // view or loader is set up.
        if (OCSPlayerActivity.currentItem == null) {
            OCSPlayerActivity.finish();
            return;
        }

        // initViews needs currentItem for the title, and loadCourseware needs the pager and
        // loading views that initViews finds.
        OCSPlayerActivity.initViews();
        OCSPlayerActivity.onPlayerReady();
        // 加载课程(课程{slide, image} + media)
        OCSPlayerActivity.loadCourseware();
        OCSPlayerActivity.checkSatisfaction();

        if (OCSPlayerActivity.playerCallback != null) {
            OCSPlayerActivity.playerCallback.onOpen(OCSPlayerActivity.currentItem);
        }
        //注册关闭广播
        OCSPlayerActivity.registerReceiver(OCSPlayerActivity.closeReceiver, new IntentFilter(ACTION_CLOSE));

        if (OCSPlayerActivity.playerConfig.isSelectedWordOn()) {
            OCSPlayerActivity.topBarPane.enableSelectedWord();
        } else {
            OCSPlayerActivity.topBarPane.disableSelectedWord();
        }
    }

    // 经 AspectJ 织入，实际逻辑在 onCreateImpl 中
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onCreateJoinPoint, this, this, savedInstanceState);
            AspectManager aspect = AspectManager.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            // The closure carries the activity, the bundle and the join point, so the aspect's
            // around advice can run onCreateImpl.
            aspect.aroundOnCreate(new PlayerActivityClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow passes any throwable, checked or not, out of onCreate unchanged.
            throw rethrow(throwable);
        }
    }

    /**
     * Queries the satisfaction state off the UI thread. Back on the UI thread, it shows the dialog
     * only when the query returns false and the current page is a summary page; a null adapter or
     * page view skips it.
     */
    private void checkSatisfaction() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean satisfied = SatisfactionUtils.checkSatisfaction(
                        currentItem.mUserID,
                        currentItem.mClassID + "",
                        currentItem.mLessonID + "");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!satisfied && getPagerAdapter() != null && getPagerAdapter().getCurrentPageView() != null
                                && getPagerAdapter().getCurrentPageView().getPageType() == PageType.SUMMARY) {
                            showSatisfactionDialog();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Subclasses may swap the layout, but initViews looks up the fragment, loading, pager, timer
     * bar and both pane containers by id, so a replacement must keep them.
     */
    protected void setMainLayout() {
        setContentView(R.layout.ocs_player_main_container);
    }

    /**
     * Needs controlPane, so it only works after initViews has run in onCreateImpl; the same holds
     * for topBarPane below.
     */
    protected void addExtendBottomBar(View child, LinearLayout.LayoutParams params) {
        controlPane.setExtendBottomBar(child, params);
    }

    protected void addExtendTopBar(View child, LinearLayout.LayoutParams params) {
        topBarPane.setExtendTopBar(child, params);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until loading and binding finish, and while the next-lesson prompt
        // waits.
        if (backAllowed) {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // If a tick changed the page while paused, the adapter is refreshed once on return.
        if (pager != null && needsRefresh) {
            pagerAdapter.notifyDataSetChanged();
        }
        isPaused = false;
        needsRefresh = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read by the tick to decide whether a background page change needs a refresh on resume.
        isPaused = true;
    }

    /**
     * Tears down in this order: save progress, report close with study times, stop handler
     * messages and the countdown, release audio, cancel the timer, recycle pages, then reset the
     * shared singletons.
     */
    @Override
    public void finish() {
        try {
            Logger.e("finish the OCSPlayerActivity=====");
            isFinished = true;
            isPaused = false;
            needsRefresh = false;
            if (controlPane != null) {
                OcsPlayerModel.getInstance().savePlayData(controlPane.getProgress());
            }

            if (playerCallback != null) {
                playerCallback.onClose(currentItem, duration, currentPosition, OcsPlayerModel.getInstance().getSessionStudyTime(), OcsPlayerModel.getInstance().getUserStudyTime());
            }
            if (messageHandler != null) {
                messageHandler.removeCallbacksAndMessages(null);
            }
            if (countDownTimer != null) {
                cancelCountdown();
            }
            if (audioService != null) {
                audioService.release();
            }
            if (timer != null) {
                timer.cancel();
            }
            isPlaying = false;
            isFinished = true;
            if (pagerAdapter != null) {
                pagerAdapter.recycleAllPages();
            }
            UserPlayState.getInstance().reset();
            OcsPlayerModel.getInstance().release();
        } catch (Exception e) {
            if (audioService != null) {
                audioService.release();
            }
            Logger.e("onDestroy Excption" + e.toString());
        }

        releaseBindings();
        super.finish();
    }

    /**
     * Each unbind or unregister has its own try. Unregistering a receiver that was never
     * registered throws IllegalArgumentException (e.g. playerReceiver when the service never
     * connected), and one failure must not skip the rest.
     */
    private void releaseBindings() {
        try {
            unbindService(serviceConnection);
        } catch (Exception e) {
            Logger.e("unbindService(mServiceConnection) Exception" + e.toString());
        }

        try {
            unregisterReceiver(closeReceiver);
        } catch (Exception e) {
            Logger.e("unregisterReceiver(mBroadcastReceiver) Exception:" + e.toString());
        }

        try {
            unregisterReceiver(playerReceiver);
        } catch (Exception e) {
            Logger.e("unregisterReceiver(mPlayerReceiver) Exception:" + e.toString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the system destroys the activity without finish, isFinished is still false, so this
        // stops the progress loop's posts on handler and releases bindings; after finish this
        // branch is skipped.
        if (!isFinished) {
            isFinished = true;
            handler.removeCallbacksAndMessages(null);
            releaseBindings();
        }
        if (bulletHellView != null && bulletHellView.isPrepared()) {
            bulletHellView.release();
        }
    }

    private void prepareAudio() {
        // Initialises the service with the lesson file, a flag for media type 5 (the value
        // isVideoMedia checks), and completion routed to onPlaybackComplete. Runs on first connect
        // and again for each next lesson after release.
        audioService.initPlayer(this, currentItem.mMediaPath + mediaFileName, currentItem.mMediaType == 5, new PlayerBase.CompletionListener() {
            @Override
            public void onCompleted() {
                onPlaybackComplete();
            }
        });
        // For other media types, play starts and the pager is built at once; for type 5 neither
        // happens here.
        if (currentItem.mMediaType != 5) {
            resumePlayback();
            initPager();
        }
    }

    /**
     * Builds the adapter, reads the duration and restores the saved exit point before starting the
     * tick loop. A saved page number of 0 means the page is found from the saved time instead.
     */
    public void initPager() {
        loadingLayout.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
        BasePageView.setNotifyCommandListener(this);
        pagerAdapter = new OCSPagerAdapter(this, pageCount, currentItem.mLessonID + "");
        pager.setAdapter(pagerAdapter);
        // Created here, so the tick loop and onEvent's delayed page advance can only use
        // messageHandler after initPager.
        messageHandler = new WeakHandler(this);
        duration = audioService.getDuration();
        OcsPlayerModel.getInstance().lessonDuration = audioService.getDuration();
        controlPane.setSeekBarMax(duration);

        exitTimeMillis = UserPlayState.getInstance().getUserPlayData().getExitTimeInMills();
        exitPageNo = UserPlayState.getInstance().getUserPlayData().getExitPageNO();

        if (exitPageNo == 0) {
            // E.g. with no saved page and a saved time of 75000 ms, the page containing 75000 is
            // chosen.
            exitPageNo = OcsPlayerModel.getInstance().findPageIndexAt(exitTimeMillis);
            setCurrentPage(exitPageNo, false);
        } else {
            setCurrentPage(exitPageNo, false);
        }
        // 强制：在当前页的开始之前不能seek
        if (exitTimeMillis < OcsPlayerModel.getInstance().getPageInfoAt(exitPageNo).startTime) {
            // E.g. a saved page starting at 60000 ms with a saved time of 50000 ms resumes at
            // 60000.
            exitTimeMillis = OcsPlayerModel.getInstance().getPageInfoAt(exitPageNo).startTime;
        }
        seekTo(exitTimeMillis, true);
        controlPane.setProgress(exitTimeMillis);
        // An already unlocked page starts paused, undoing the resume that prepareAudio issued.
        if (OcsPlayerModel.getInstance().isPageUnlocked(exitPageNo)) {
            pausePlayback();
        }
        // Started last, because the loop uses the duration, the adapter and messageHandler.
        startProgressLoop();
    }

    /**
     * Wires the barrage controls, initialises the view with the item's sign, tenant and lesson
     * ids, and starts it; the controls stay hidden until onPrepared decides.
     */
    private void initBulletHell() {

        bulletHellView = (LMSBulletHellView) findViewById(R.id.bullet_hell);
        controlPane.setBarrageOnCheckedChangeListener(barrageSwitchListener);
        controlPane.setWriteBarrageListener(writeBarrageClickListener);
        controlPane.hideBarrageControl();
        String xUserSign = OcsPlayerModel.getInstance().getCurrentItem().mXUserSign;
        String xTennantId = OcsPlayerModel.getInstance().getCurrentItem().mXTenantID;
        long lessonId = OcsPlayerModel.getInstance().getCurrentItem().mLessonID;
        String userId = OcsPlayerModel.getInstance().getCurrentItem().mUserID;
        try {
            // A user id that does not parse as a long is only printed, and setUserId is skipped.
            bulletHellView.setUserId(Long.parseLong(userId));
        } catch (Exception e) {
            e.printStackTrace();
        }
        bulletHellView.init(xUserSign, xTennantId, lessonId);
        bulletHellView.setCallback(new DrawHandler.Callback() {
            @Override
            public void onFinished() {
            }

            @Override
            public void onPrepared() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        long currentTime = getCurrentSeconds() ;
                        // Seeks to the current whole-second time in ms; the redraw flag is true
                        // only while the current page is not unlocked and audio is playing.
                        bulletHellView.seekToWithRedraw((long) (currentTime * MILLIS_PER_SECOND),
                                !OcsPlayerModel.getInstance().isCurrentPageUnlocked() && audioService.isPlaying());


                        // Visibility follows the saved switch preference, off by default, and is
                        // applied only when saved play data exists.
                        if (OcsPlayerModel.getInstance().loadPlayData() != null) {
                            if (PreferenceUtils.getBooleanPreference("com.quavivik.ocs.barrage.switch", false)) {
                                bulletHellView.show();
                                controlPane.showBarrageControl();
                            } else {
                                bulletHellView.hide();
                                controlPane.hideBarrageControl();
                            }
                        }
                    }
                });
            }

            @Override
            public void onMessage(DanmakuTimer barrageMessage) {
            }

            @Override
            public void onAction(BaseDanmaku barrageAction) {
            }
        });
        bulletHellView.start();
    }

    /**
     * Shows the fragment container and replaces its content through the platform FragmentManager;
     * commit is asynchronous, so the fragment attaches after this returns.
     */
    public void showFragment(Fragment fragment) {
        frgContainer.setVisibility(View.VISIBLE);
        FragmentManager manager = this.getFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();

        ft.replace(R.id.frg_container, fragment);
        ft.commit();
    }

    /**
     * Hides the pager behind the loading view and blocks back while the lesson XML parses in the
     * background; the foreground step then either continues startup or reports an error and
     * finishes.
     */
    private void loadCourseware() {
        pager.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);
        backAllowed = false;

        TaskScheduler.runLegacyTask(new TaskScheduler.LegacyTask(null) {
            @Override
            public Object onDoInBackground(Object paramObject) {
                return load(paramObject);
            }

            @Override
            public void onPostExecuteForeground(Object result) {
                load((Integer) result);
            }

            protected Integer load(Object o) {
                int result = 0;
                try {
                    result = OcsPlayerModel.getInstance().loadLesson(currentItem.mMediaPath, "index.xml");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (result != 0) {
                    return result;
                } else {
                    return 0;
                }
            }

            protected void load(Integer result) {
                // A code of 0 from loadLesson is success; any other code reports an error and
                // finishes.
                if (result == 0) {
                    try {
                        // User play data must load before the service binds, because initPager
                        // reads its exit page and time after connecting.
                        resetLearningState();
                        // Binding is asynchronous; playback starts in onServiceConnected.
                        bindAudioService();
                        pageCount = OcsPlayerModel.getInstance().getPageCount();
                        // The pager is still at index 0 here, so this shows page 1 of pageCount.
                        controlPane.setPageInfo(pager.getCurrentItem() + 1, pageCount);

                        if (playerConfig.isBarrageOn()) {
                            initBulletHell();
                        } else {
                            controlPane.hideBarrageControl();
                            controlPane.getBarrageSwitch().setVisibility(View.GONE);
                        }

                        // Replaces the static "en" default with the lesson's language.
                        SearchMenuController.setLanguage(currentItem.mLessonLanguage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (playerCallback != null) {
                        playerCallback.onError(currentItem, result, "解析课件失败");
                    }
                    OCSPlayerActivity.this.finish();
                }
            }
        });
    }

    private void resetLearningState() {
        UserPlayState.getInstance().loadUserPlayData();
    }

    private void bindAudioService() {
        Intent intent = new Intent(this, OCSPlayerAudioService.class);
        // BIND_AUTO_CREATE creates the service if needed; the binding lasts until releaseBindings
        // unbinds it.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Reads the callback and UI config from the intent extras, builds both panes into their
     * containers, and installs the page listener that keeps playback, progress and overlays in
     * step with the visible page.
     */
    private void initViews() {
        frgContainer = (LinearLayout) findViewById(R.id.frg_container);
        loadingLayout = (LinearLayout) findViewById(R.id.loadingLayout);
        pager = (OCSViewPager) findViewById(R.id.pager_mainpage_container);
        timerProgressBar = (ProgressBar) findViewById(R.id.timer_progress_bar);
        playerCallback = (OCSPlayerCallback) getIntent().getSerializableExtra(IntentExtraKeys.KEY_CALLBACK);

        OCSPlayerUIConfig uiConfig = (OCSPlayerUIConfig) getIntent().getSerializableExtra(IntentExtraKeys.KEY_CONFIG_CALLBACK);
        hasBoolExtra = getIntent().getBooleanExtra(IntentExtraKeys.KEY_PLAYER_PLAYING_BACKGROUND, false);
        controlPane = new PlayerControlPane(OCSPlayerActivity.this, seekBarListener, controlPaneListener, this, uiConfig);
        LinearLayout controlContainer = (LinearLayout) findViewById(R.id.control_pane_container);
        controlContainer.addView(controlPane);
        topBarPane = new PlayerTopBarPane(OCSPlayerActivity.this, backClickListener, this, uiConfig);
        // 禁用顶部栏的点击，等课件和音频加载完再启用
        topBarPane.getContentView().setClickable(false);
        topBarPane.setTitle(currentItem.mLessonName);
        LinearLayout topBarContainer = (LinearLayout) findViewById(R.id.topbar_pane_container);
        topBarContainer.addView(topBarPane);
        topBarPane.showTopBar();
        initFeedback();
        controlPane.showBottomBar();
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int index) {
                // Steps run in order: update the model, clear completion if not on the last page,
                // handle unlocked pages, re-seek locked pages when syncing, then clear countdowns
                // and refresh overlays.
                OcsPlayerModel.getInstance().setCurrentPageIndex(index);
                SearchMenuController.hideActiveCursor();

                // Leaving the last page clears completion, e.g. with 5 pages any index below 4.
                if (index < pageCount - 1 && playbackComplete) {
                    playbackComplete = false;
                }
                if (OcsPlayerModel.getInstance().isPageUnlocked(index)) {
                    // When no play state is pending and this unlocked page is not between two
                    // unlocked neighbours, remember whether audio was playing (1) or paused (2),
                    // so a later move onto a locked page can restore it.
                    if (OcsPlayerModel.getInstance().getPendingPageIndex() == 0 && !(OcsPlayerModel.getInstance().isPageUnlocked(index - 1) && OcsPlayerModel.getInstance().isPageUnlocked(index + 1))) {
                        int attribute = audioService.isPlaying() ? 1 : 2;
                        OcsPlayerModel.getInstance().setPendingPageIndex(attribute);
                    }
                    // An unlocked page always pauses playback.
                    pausePlayback();


                    topBarPane.refreshPageState();
                    controlPane.resetProgress();
                    if (syncProgressOnPageChange) {
                        playPosition = OcsPlayerModel.getInstance().getPageInfoAt(index).startTime;
                        // Progress never moves back here: with a page start of 30000, a bar at
                        // 45000 stays at 45000, and a bar at 10000 moves to 30000.
                        controlPane.setProgress(Math.max(playPosition, controlPane.getProgress()));
                    }
                }

                if (syncProgressOnPageChange) {
                    // A locked page seeks audio to its start and applies any pending play state
                    // (resume for 1, pause for 2), then clears it to 0.
                    if (!OcsPlayerModel.getInstance().isPageUnlocked(index)) {
                        playPosition = OcsPlayerModel.getInstance().getPageInfoAt(index).startTime;
                        OcsPlayerModel.getInstance().isPageUnlocked(index - 1);

                        audioService.seekTo((int) playPosition);
                        // While paused no tick moves the bar, so it is set directly.
                        if (!isPlaying) {
                            controlPane.setProgress(playPosition);
                        }
                        if (OcsPlayerModel.getInstance().getPendingPageIndex() == 1) {
                            resumePlayback();
                            OcsPlayerModel.getInstance().setPendingPageIndex(0);
                        } else if (OcsPlayerModel.getInstance().getPendingPageIndex() == 2) {
                            pausePlayback();
                            OcsPlayerModel.getInstance().setPendingPageIndex(0);
                        }
                    }
                }

                if (countDownTimer != null) {
                    cancelCountdown();
                }
                if (isWaitingAnswer) {
                    resetQuestionState();
                }
                controlPane.setCurrentPage(index + 1);
                // Barrage shows only where canShowBarrage allows it and the switch is on.
                if (canShowBarrage() && controlPane.getBarrageSwitch().isChecked()) {
                    showBarrage();
                } else {
                    hideBarrage();
                }
                // Skipped for code-driven moves with sync off, whose caller already set the
                // position.
                if (bulletHellView != null && bulletHellView.isPrepared() && syncProgressOnPageChange) {
                    bulletHellView.seekToWithRedraw((long) (playPosition),
                            !OcsPlayerModel.getInstance().isPageUnlocked(index) && audioService.isPlaying());
                }

                refreshPageViews();

                // Reaching a summary page with a network connection offers the satisfaction
                // dialog.
                if (isNetworkConnected() && OcsPlayerModel.getInstance().isCurrentPageSummary()) {
                    showSatisfactionDialog();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void refreshPageViews() {
        // Hides extended pages on every page view the adapter holds, not only the current one.
        Iterator<Map.Entry<Integer, BasePageView>> it = getPagerAdapter().getPageViews().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Integer, BasePageView> entry = it.next();
            entry.getValue().hideExtendPages();
        }
    }

    private void hideBarrage() {
        if (bulletHellView != null) {
            bulletHellView.hide();
            controlPane.hideBarrageControl();
        }
    }

    private void showBarrage() {
        if (bulletHellView != null) {
            bulletHellView.show();
            controlPane.showBarrageControl();
        }
    }

    private boolean canShowBarrage() {
        // Barrage is allowed only on pages that are neither unlocked nor summary pages.
        return !OcsPlayerModel.getInstance().isCurrentPageUnlocked() && !OcsPlayerModel.getInstance().isCurrentPageSummary();
    }

    private void initFeedback() {
        // The feedback button is shown only when the config enables it, but its click listener is
        // installed regardless.
        if (playerConfig.isFeedbackOn()) {
            topBarPane.showFeedbackButton();
        }
        topBarPane.setQestionClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPagerAdapter().cancelAllLoads();
                // Same pause-and-resume pattern as the barrage dialog, sharing resumeAfterDialog.
                resumeAfterDialog = audioService.isPlaying();
                if (resumeAfterDialog) {
                    pausePlayback();
                }
                if (feedbackDialog == null) {
                    feedbackDialog = new OCSFeedBackDialog(OCSPlayerActivity.this);
                    feedbackDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            if (resumeAfterDialog) {
                                resumePlayback();
                            }
                        }
                    });
                }

                // A screenshot of the whole window is written to one fixed cache file before the
                // dialog opens, so each report overwrites the last one.
                String fileName = FileCache.getCacheRoot() + File.separator + "courseware_screenshot" + ".jpg";;
                ScreenCapture.saveViewAsJpeg(getWindow().getDecorView(), null, fileName);

                pausePlayback();
                feedbackDialog.show();
            }
        });
    }

    private void seekToTime(int progress) {
        // Gates a seek by page access. An open page is shown without re-sync. A page not yet open
        // rolls the bar back to the drag start, records the pending state (1 if the target
        // position is not unlocked, else 2), pauses and asks through the question dialog.
        int index = OcsPlayerModel.getInstance().findPageIndexAt(progress);
        if (UserPlayState.getInstance().isPageOpen(index)) {
            setCurrentPage(index, false);
            if (!isPlaying) {
                controlPane.setTimeProgress(progress);
            }
        } else {
            controlPane.setProgress(trackingStartProgress);
            int pendingPageIndex = !OcsPlayerModel.getInstance().isPositionUnlocked(progress) ? 1 : 2;
            OcsPlayerModel.getInstance().setPendingPageIndex(pendingPageIndex);
            pausePlayback();
            showQuestionDialog(trackingStartProgress);
        }
    }

    private void showQuestionDialog(final int position) {
        // The dialog is built once, but both buttons are set again on every call, so they use this
        // call's position.
        if (questionDialog == null) {
            questionDialog = new QuestionAlertDialog(this);
            questionDialog.setMessage("开始做题");
            questionDialog.setMessageTextSize(15.0F);
            questionDialog.setCancelable(false);
        }
        questionDialog.setPositiveButton("开始", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seeks back to the given position and jumps to the next question page from
                // UserPlayState; isPlaying turns true without starting audio.
                questionDialog.dismiss();
                controlPane.setProgress(position);
                playPosition = position;
                audioService.seekTo(position);
                int questionPageIndex = UserPlayState.getInstance().getNextQuestionIndex();
                setCurrentPage(questionPageIndex, false);
                isPlaying = true;
            }
        });
        questionDialog.setNegativeButton("继续学习", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seeks back to the given position, syncs barrage, moves to the page holding that
                // position and resumes.
                playPosition = position;
                questionDialog.dismiss();
                controlPane.setProgress(position);
                audioService.seekTo(position);
                if (bulletHellView != null && bulletHellView.isPrepared()) {
                    bulletHellView.seekTo((long) position);
                }
                setCurrentPage(OcsPlayerModel.getInstance().findPageIndexAt(playPosition), false);
                resumePlayback();
                isPlaying = true;
            }
        });
        questionDialog.show();
    }

    public void nextPage() {
        // Syncing moves, so onPageSelected re-seeks audio for the new page; previousPage works the
        // same way.
        setCurrentPage(pager.getCurrentItem() + 1, true);
    }

    public void previousPage() {
        setCurrentPage(pager.getCurrentItem() - 1, true);
    }

    public void pausePlayback() {
        // Works with a null audioService, but controlPane must exist; isPlaying false also stops
        // study time and tick messages.
        isPlaying = false;
        if (audioService != null) {
            audioService.pause();
        }
        controlPane.showPlayButton();
        if (playerCallback != null) {
            playerCallback.onPause(currentItem, currentPosition, duration);
        }

        if (bulletHellView != null && bulletHellView.isPrepared()) {
            bulletHellView.pause();
        }
    }

    public void resumePlayback() {
        // Uses audioService without a null check, so it must only run after the service connects.
        playbackComplete = false;
        audioService.start();
        controlPane.showPauseButton();
        isPlaying = true;
        if (playerCallback != null) {
            playerCallback.onPlay(currentItem, duration);
        }

        if (bulletHellView != null && bulletHellView.isPrepared()) {
            bulletHellView.resume();
        }
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Keep-screen-on is added only when the config asks; fullscreen, no title and landscape
        // always apply.
        if (playerConfig.isScreenAlwaysOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onMessageReceived(Message msg) {
        try {
            if (audioService != null) {
                if (!(isWaitingAnswer || countDownTimer != null || questionDialog != null && questionDialog.isShowing())) {
                    currentPosition = (int) playPosition;
                    controlPane.setProgress(currentPosition);

                    // The page view is notified only when the position changed since the last
                    // tick.
                    if (lastPosition != currentPosition) {
                        pagerAdapter.notifyCurrentPage(currentPosition);
                        lastPosition = currentPosition;
                    }
                    // For media type 5 the position is counted rather than read, so reaching
                    // duration is checked here.
                    if (currentItem.mMediaType == 5) {
                        // 播放位置已到达视频时长
                        if (playPosition >= duration) {
                            onPlaybackComplete();
                        }
                    }

                    int currentPageIndex = pager.getCurrentItem();
                    if (!OcsPlayerModel.getInstance().isPageUnlocked(currentPageIndex)) {
                        // On a page not yet unlocked, passing its end time moves to the next page
                        // unless this is the last one. E.g. at index 1 with end 60000 and position
                        // 61000, index 2 is selected; while paused, this also flags a refresh.
                        if (OcsPlayerModel.getInstance().pageInfos.get(currentPageIndex).endTime <= currentPosition && pageCount - 1 != currentPageIndex) {
                            setCurrentPage(currentPageIndex + 1, false);
                            if (isPaused) {
                                needsRefresh = true;
                            }
                        }

                        // Stop times are looked up by the exact position in ms.
                        Integer answerSeconds = OcsPlayerModel.getInstance().getTimerStopTimes().get((long)currentPosition);
                        if (answerSeconds != null) {
                            // A value of 0 pauses to wait for an answer, first recording whether
                            // audio was playing.
                            if (answerSeconds == 0) {
                                isWaitingAnswer = true;
                                int attribute = !audioService.isPlaying() ? 2 : 1;
                                OcsPlayerModel.getInstance().setPendingPageIndex(attribute);
                                pausePlayback();
                            } else {
                                // Any other value is passed to CountDownTimer as its total in ms,
                                // ticking every 100 ms, and is also the bar's max. Each tick
                                // animates the bar to the time left over 350 ms, and the end
                                // resumes playback.
                                showCountdown(answerSeconds);
                                countDownTimer = new CountDownTimer(answerSeconds, 100) {

                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                        ObjectAnimator animation = ObjectAnimator.ofInt(timerProgressBar, "progress", new int[]{(int) millisUntilFinished});
                                        animation.setDuration(350);
                                        animation.setInterpolator(new DecelerateInterpolator());
                                        animation.start();
                                    }

                                    @Override
                                    public void onFinish() {
                                        cancelCountdown();
                                        resumePlayback();
                                    }
                                };
                                countDownTimer.start();
                            }
                        }
                    }
                } else {
                    isPlaying = false;
                }
            }
        } catch (Exception e) {
        }
    }

    private void showCountdown(int duration) {
        // Records the prior play state before pausing, then shows the bar with the countdown
        // length as its max.
        int attribute = audioService.isPlaying() ? 1 : 2;
        OcsPlayerModel.getInstance().setPendingPageIndex(attribute);
        pausePlayback();
        timerProgressBar.setVisibility(View.VISIBLE);
        timerProgressBar.setMax(duration);
    }

    private void hideCountdown() {
        // Zeroes progress and max before hiding, so the next countdown starts from an empty bar.
        timerProgressBar.setProgress(0);
        timerProgressBar.setMax(0);
        timerProgressBar.setVisibility(View.GONE);
    }

    private void cancelCountdown() {
        // Requires a running timer; every caller checks countDownTimer first, or runs from the
        // timer's own onFinish.
        isPlaying = true;
        countDownTimer.cancel();
        countDownTimer = null;
        hideCountdown();
    }

    private void resetQuestionState() {
        // Lets ticks update again after a question wait ends.
        isPlaying = true;
        isWaitingAnswer = false;
    }

    private void showTipDialog() {
        // Skipped once finishing; the dialog is created once.
        if (isFinishing()) {
            return;
        } else if (tipDialog == null) {
            tipDialog = new TipsDialog(OCSPlayerActivity.this, null);
        }
        tipDialog.show();
    }

    /**
     * Created with the activity on the UI thread, so runnables posted to it run there.
     */
    Handler handler = new Handler();
    Runnable progressRunnable = null;
    /**
     * Starts the per-second loop only once: the first run happens on a new thread, and each run
     * schedules the next one on handler.
     */
    private void startProgressLoop() {
        if (progressRunnable == null) {
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (isFinished) {
                            return;
                        }

                        // Position updates only while audio plays. For media type 5 the first tick
                        // reads the service and later ticks add 1000 ms each, e.g. 12000, then
                        // 13000, then 14000.
                        if (audioService.isPlaying()) {
                            if (OcsPlayerModel.getInstance().getCurrentItem() != null
                                    && OcsPlayerModel.getInstance().getCurrentItem().mMediaType == 5) {
                                if (isFirstVideoTick) {
                                    playPosition = audioService.getCurrentPosition();
                                    isFirstVideoTick = false;
                                } else {

                                    playPosition += 1000;
                                }
                            } else {
                                playPosition = audioService.getCurrentPosition();
                            }
                        }
                        if (isPlaying) {
                            messageHandler.sendEmptyMessage(0);
                            elapsedTime += MILLIS_PER_SECOND;
                            OcsPlayerModel.getInstance().setSessionStudyTime(elapsedTime);
                            OcsPlayerModel.getInstance().setUserStudyTime(elapsedTime);
                        }
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // Aligns the next run to the next whole second of uptime: uptime 12345
                        // gives 12345 + 655 = 13000, and uptime exactly 13000 gives 14000.
                        long next = uptimeMillis + (MILLIS_PER_SECOND - (uptimeMillis % MILLIS_PER_SECOND));
                        handler.postAtTime(progressRunnable, next);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            new Thread(progressRunnable).start();
        }
    }

    private void resetToStart() {
        // Rewinds audio, bar, page and barrage to position 0; used by play after completion and by
        // command 1010.
        seekTo(0, false);
        setCurrentPage(0, false);
        if (bulletHellView != null && bulletHellView.isPrepared()) {
            bulletHellView.seekTo(0l);
        }
    }

    protected void seekTo(int milliSeconds, boolean resume) {
        // The flag picks the pane update: the time label for true, the bar position for false;
        // audio seeks only once bound.
        playPosition = milliSeconds;
        if (audioService != null) {
            audioService.seekTo((int) playPosition);
        }
        if (resume) {
            controlPane.setTimeProgress(playPosition);
        } else {
            controlPane.setProgress((int) playPosition);
        }
    }

    protected void seekAndUpdate(int msec) {
        // After seeking, runs the page gate; a closed page rolls the bar back to
        // trackingStartProgress, the last drag start.
        seekTo(msec, false);
        seekToTime(msec);
    }

    private void onPlaybackComplete() {
        // Reached from the service's completion listener, a drag to the end of the bar, or a type
        // 5 tick reaching duration. Parks at the end on the last page, pauses, saves progress,
        // reports completion and offers the next lesson.
        try {
            playbackComplete = true;
            isPlaying = false;
            seekTo(audioService.getDuration(), false);
            controlPane.showPlayButton();
            if (pageCount - 1 != pager.getCurrentItem()) {
                setCurrentPage(pagerAdapter.getCount() - 1, false);
            }
            if (audioService.isPlaying()) {
                audioService.pause();
            }
            OcsPlayerModel.getInstance().savePlayData(controlPane.getProgress());
            if (playerCallback != null) {
                playerCallback.onComplete(currentItem, duration);
            }
            showNextLessonDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCurrentPage(int index, boolean sync) {
        // pager.setCurrentItem reports a change to onPageSelected from within the call, so the
        // listener sees the flag value; restoring true afterwards makes later swipes sync.
        OcsPlayerModel.getInstance().setCurrentPageIndex(index);
        syncProgressOnPageChange = sync;
        pager.setCurrentItem(index);
        syncProgressOnPageChange = true;
    }

    @Override
    public void onEvent(int cmd, int[] params, Object data) {
        LinearLayout container;
        switch (cmd) {
            case 1000:
                controlPane.hideBottomBar();
                topBarPane.hideTopBar();
                break;
            case 1003:
                topBarPane.showTopBar();
                controlPane.showBottomBar();
                break;
            case 1004:
                if (playerCallback != null) {
                    playerCallback.onCompleteLearning(currentItem);
                }
                UserPlayState.getInstance().getUserPlayData().setIsStudyCompleted(true);
                break;
            case 1005:
                // Command 1005 pauses when params[0] is 0 and resumes for any other value.
                if (params[0] == 0) {
                    pausePlayback();
                } else {
                    resumePlayback();
                }
                break;
            case 1006:
                int delay = 1500;
                // The delay is 1500 ms unless params[0] is 0, which makes it immediate; null
                // params keep 1500.
                if (params != null && params[0] == 0) {
                    delay = 0;
                }
                // Captured so the advance is dropped if the page changed during the delay.
                final int page = pager.getCurrentItem();

                messageHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int current = pager.getCurrentItem();
                        if (page == current) {
                            setCurrentPage(current + 1, true);
                        }
                    }
                }, delay);
                break;
            case 1007:
                int score = params[0];
                int count = params[1];
                int index = params[2];
                if (playerCallback != null) {
                    playerCallback.onSubmitSummaryPage(currentItem, score, count, index);
                }
                break;
            case 1009:
                // Moves the service's surface view into the container passed as data, first
                // clearing its old parent, since a view that has a parent cannot be added
                // elsewhere.
                if (audioService != null && audioService.getSurfaceView() != null) {
                    // 把videoview从原parent中移除，再加入需要的view
                    if (audioService.getSurfaceView().getParent() != null) {
                        container = (LinearLayout) audioService.getSurfaceView().getParent();
                        container.removeAllViews();
                    }
                    container = (LinearLayout) data;
                    container.addView(audioService.getSurfaceView());
                }
                break;

            case 1010:
                // Restarts from the beginning, plays, and clears saved play data.
                resetToStart();
                resumePlayback();
                OcsPlayerModel.getInstance().clearSavedPlayData();
                break;
            default:
                break;
        }
    }

    private void showSatisfactionDialog() {
        // Applies only to completed or exam lessons, and continues only when isSatisfactionSaved
        // returns true. The dialog is reused while its URL is unchanged, replaced when it differs,
        // restyled each time and shown if not already showing.
        boolean isLessonCompleted = OcsPlayerModel.getInstance().isLessonCompleted();
        boolean isExamLesson = OcsPlayerModel.getInstance().isExamLesson();

        if (isLessonCompleted || isExamLesson) {
            try {
                OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
                String userId = item.mUserID;
                String classId = item.mClassID + "";
                String lessonId = item.mLessonID + "";

                boolean isShow = SatisfactionUtils.isSatisfactionSaved(userId, classId, lessonId);

                Logger.d("----->SatisfactionUtils get isShow ", isShow + "");
                if (!isShow) {
                    return;
                }

                String url = SatisfactionUtils.buildEvaluationUrl(userId, classId, lessonId);
                if (satisfactionDialog == null || !url.equals(satisfactionUrl)) {
                    if (satisfactionDialog != null && satisfactionDialog.isShowing()) {
                        satisfactionDialog.dismiss();
                    }
                    satisfactionDialog = new OCSFeedBackDialog(context, url, feedbackListener);
                    satisfactionUrl = url;
                    satisfactionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                        }
                    });
                }
                satisfactionDialog.setContentBackgroundColor(Color.WHITE);
                satisfactionDialog.setExitButtonImage(R.drawable.ocs_btn_close_expand_selector);

                if (!satisfactionDialog.isShowing()) {
                    satisfactionDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void showNextLessonDialog() {
        // Does nothing when no next item exists; otherwise back stays blocked until a button is
        // pressed, and a prompt already showing is not shown twice.
        if (OcsPlayerModel.getInstance().hasNextItem()) {
            backAllowed = false;
            if (nextLessonDialog != null && nextLessonDialog.isShowing()) {
                return;
            }
            // The first listener only dismisses and allows back; the second hides the pager and
            // loads the next lesson.
            nextLessonDialog = DialogUtils.showQuestionDialog(context, "继续播放下一课？", false, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nextLessonDialog.dismiss();
                    backAllowed = true;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nextLessonDialog.dismiss();
                    pager.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                    TaskScheduler.runLegacyTask(new TaskScheduler.LegacyTask(null) {
                        @Override
                        public Object onDoInBackground(Object paramObject) {
                            return load(paramObject);
                        }

                        @Override
                        public void onPostExecuteForeground(Object result) {
                            load((Integer) result);
                        }

                        protected Integer load(Object o) {
                            // The model advances to the next item on the background thread, then
                            // availability is checked; any nonzero code skips loading.
                            currentItem = OcsPlayerModel.getInstance().nextItem();
                            int result = BizDataApi.getInstance().checkLessonAvailable(
                                    currentItem.mUserID, currentItem.mUserToken, currentItem.mLessonID, currentItem.mMediaPath);
                            if (result == 0) {
                                // 清掉上次的，以免重复
                                OcsPlayerModel.getInstance().setLessonInfo(null);
                                result = OcsPlayerModel.getInstance().loadLesson(currentItem.mMediaPath, "index.xml");
                                OcsPlayerModel.getInstance().reset();
                            }

                            return result;
                        }

                        protected void load(Integer result) {
                            // On success local counters reset, and audio is released and prepared
                            // again, which restarts play and rebuilds the pager for media other
                            // than type 5.
                            if (result.intValue() == 0) {
                                resetState();
                                pageCount = OcsPlayerModel.getInstance().getPageCount();
                                audioService.release();
                                prepareAudio();
                                controlPane.setPageInfo(pager.getCurrentItem() + 1, pageCount);
                                topBarPane.setTitle(currentItem.mLessonName);
                                backAllowed = true;
                            } else if (result.intValue() == -2 || result == -4) {
                                if (playerCallback != null) {
                                    playerCallback.onError(currentItem, result, "解析课件失败");
                                }
                                OCSPlayerActivity.this.finish();
                            } else {
                                if (playerCallback != null) {
                                    playerCallback.onError(currentItem, result, "权限认证不通过");
                                }
                                OCSPlayerActivity.this.finish();
                            }
                        }
                    });
                }
            });
        }
    }

    private void resetState() {
        // Puts every per-lesson counter and flag back to its start value, including lastPosition,
        // so the new lesson's first tick notifies its page.
        duration = 0;
        trackingStartProgress = 0;
        syncProgressOnPageChange = true;
        currentPosition = 0;
        pageCount = 0;
        isWaitingAnswer = false;
        lastPosition = -100;
        playPosition = 0;
        playbackComplete = false;
        isFirstVideoTick = true;
        elapsedTime = 0;
    }

    /**
     * Parses each dialog message as JSON; when isEvaluate is 1, stores a false flag under the
     * user, class and lesson key. Malformed JSON is only printed.
     */
    OCSFeedBackDialog.FeedBackCallback feedbackListener = new OCSFeedBackDialog.FeedBackCallback() {
        @Override
        public void onMessage(String msg) {
            try {
                JSONObject json = new JSONObject(msg);
                if (json.has("isEvaluate")) {
                    int feedback = json.getInt("isEvaluate");
                    if (feedback == 1) {
                        final OCSItemEntity item = OcsPlayerModel.getInstance().getCurrentItem();
                        if (item == null) {
                            return;
                        }
                        SatisfactionUtils.saveFlag(SatisfactionUtils.buildCacheKey(
                                item.mUserID,
                                item.mClassID + "",
                                item.mLessonID + ""), false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void close() {
            // Dismisses the satisfaction dialog, which must exist by the time it sends close.
            satisfactionDialog.dismiss();
        }

        @Override
        public void onDismiss() {
        }
    };

    // 监听截屏和来电广播
    private void registerPhoneReceiver() {
        // Guarded so it registers only once; it listens for a custom capture action plus
        // outgoing-call and phone-state broadcasts.
        if (playerReceiver == null) {
            playerReceiver = new PlayerReceiver(OCSPlayerActivity.this);

            IntentFilter filter = new IntentFilter();
            filter.addAction("hujiangclass.action.capture");
            filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
            filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            registerReceiver(playerReceiver, filter);
        }
    }

    public void refreshCurrentPage() {
        if (getPagerAdapter() != null) {
            getPagerAdapter().cancelAllLoads();
        }
    }

    protected int getCurrentSeconds() {
        // Integer division truncates, e.g. 45678 ms gives 45; 0 before the service binds.
        return audioService != null ? (audioService.getCurrentPosition() / 1000) : 0;
    }

    protected boolean isAudioPlaying() {
        return audioService != null ? audioService.isPlaying() : false;
    }

    public boolean isVideoMedia() {
        return currentItem.mMediaType == 5;
    }

    public String getMediaPath() {
        return currentItem.mMediaPath + mediaFileName;
    }

    public OCSViewPager getPager() {
        return this.pager;
    }

    public OCSPagerAdapter getPagerAdapter() {
        return this.pagerAdapter;
    }

    public OCSPlayerAudioService getAudioService() {
        return this.audioService;
    }

    private boolean isNetworkConnected() {
        // True if any network reported by getAllNetworkInfo is CONNECTED; a missing manager or an
        // empty list gives false.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (null == manager) {
            return false;
        }

        NetworkInfo[] info = manager.getAllNetworkInfo();
        if (null != info && info.length > 0) {
            for (NetworkInfo anInfo : info) {
                if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public void setStudyFlagOn() {
        // Turns back on the global selection cursor that the static block turned off.
        SuperMenuConfig.showSelectionCursor = true;
    }

    /**
     * Subclass hook, called after the views are built and before courseware loads.
     */
    protected void onPlayerReady() {
    }

    /**
     * Generic erasure makes the cast do nothing at run time, so the same throwable leaves the
     * caller while the signature declares no checked exception.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static onCreateImpl reach FragmentActivity.onCreate.
     */
    private void superOnCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
