/*
 * Hosts the OCS player screen. It reads callbacks, configs, an orientation flag and a style number
 * from the launching Intent, inflates a layout that holds an OCSPlayerWrapperView, and styles that
 * view. Once the three storage and phone-state permissions are granted, it opens the lesson items
 * held by OcsPlayerModel. onCreate and onDestroy do no work directly: each builds an AspectJ join
 * point and hands a closure to an around advice, which reaches the static onCreateBody or
 * onDestroyBody. Pause and resume share the wasPlaying flag, and finish and onDestroy share the
 * finishing flag.
 */
package com.quavivik.ocs.player.wrapper;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.WindowManager;
import android.widget.Toast;

import com.quavivik.ralnotor.aspect.ActivityAspect;
import com.quavivik.ocs.OCSPlayerCallback;
import com.quavivik.ocs.OCSPlayerUIConfig;
import com.quavivik.ocs.playv5.listener.OCSManualPauseListener;
import com.quavivik.ocs.playv5.media.OCSPlayerConfig;

import app.proto.AspectManager;
import app.proto.ControlListener2;
import app.proto.IntentExtraKeys;
import app.proto.OcsPlayerModel;
import app.proto.PlayerControl;
import app.proto.PlayerUtils;
import app.proto.WrapperActivityBundleClosure;
import app.proto.WrapperActivityJoinPointClosure;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Desc: OCS-Player包裹类
 */

public class OCSPlayerWrapperActivity extends Activity {

    /**
     * Static description of the onCreate execution, built once by the static initializer and
     * reused for every join point made in onCreate, so it is set before any instance can be
     * created.
     */
    private static JoinPoint.StaticPart onCreateStaticPart = null;

    private static JoinPoint.StaticPart onDestroyStaticPart = null;

    /**
     * Filled from Intent extras in readIntentExtras and handed to the player view; each stays null
     * when its extra is absent.
     */
    private OCSPlayerCallback playerCallback;

    private OCSPlayerWrapperView playerView;

    /**
     * Replaced by a default OCSPlayerConfig in initPlayerView when the extra is missing, which is
     * why onPause and onResume read it without a null check.
     */
    private OCSPlayerConfig playerConfig;

    private OCSPlayerUIConfig uiConfig;

    private OCSManualPauseListener manualPauseListener;

    /**
     * Written in onPause only when background play is off; onResume then resumes only if playback
     * was running when the screen was left.
     */
    private boolean wasPlaying;

    /**
     * Set in finish so that onDestroyBody does not disable the orientation listener a second time.
     */
    private boolean finishing = false;

    private boolean landscape;

    /**
     * Defaults to -1, which matches neither style, so the view keeps the style it took from its
     * layout attribute.
     */
    private int wrapperType;

    /**
     * Matched in onRequestPermissionsResult; results carrying any other request code are ignored.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    static {
        // Static initializers run in textual order, so this runs before the permissions array
        // below is assigned; initJoinPoints does not read that array.
        initJoinPoints();
    }

    /**
     * All three are requested together whenever any one of the checks in onCreateBody fails.
     */
    private static String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    private static void initJoinPoints() {
        Factory factory = new Factory("OCSPlayerWrapperActivity.java", OCSPlayerWrapperActivity.class);
        onCreateStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.quavivik.ocs.player.wrapper.OCSPlayerWrapperActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 47);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "com.quavivik.ocs.player.wrapper.OCSPlayerWrapperActivity", "",
                "", "", "void"), 231);
    }

    // Body of onCreate, run by the around advice through its closure
    public static final void onCreateBody(OCSPlayerWrapperActivity activity, Bundle savedInstanceState, JoinPoint point) {
        // A static method cannot use super, so the private helper calls Activity.onCreate; it has
        // to run before setContentView.
        activity.super$onCreate(savedInstanceState);
        // Extras are read first because initPlayerView branches on wrapperType and passes on the
        // callback and configs.
        activity.readIntentExtras();
        activity.setContentView(R.layout.wrapper_activity);
        activity.initPlayerView();
        // Must follow initPlayerView: the style chosen there decides which control view exists,
        // and the listener attaches to that one.
        activity.setupControlListener();

        int permissionResult1 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionResult2 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionResult3 = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE);
        // Playback starts here only if all three checks pass; otherwise onRequestPermissionsResult
        // starts it after the user answers.
        if (permissionResult1 == PackageManager.PERMISSION_GRANTED && permissionResult2 == PackageManager.PERMISSION_GRANTED && permissionResult3 == PackageManager.PERMISSION_GRANTED) {
            activity.startPlayback();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The activity is both this and target, and savedInstanceState is the single argument;
            // the args array carries what onCreateBody expects.
            JoinPoint point = Factory.makeJP(onCreateStaticPart, this, this, savedInstanceState);
            AspectManager aspectManager = AspectManager.aspectOf();
            Object[] args = {this, savedInstanceState, point};
            aspectManager.aroundOnCreate(new WrapperActivityBundleClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            // Lets any Throwable, checked or not, leave onCreate without being wrapped.
            throw rethrow$(thrown);
        }
    }

    private void readIntentExtras() {
        // A missing extra yields null; an extra of another type makes the cast throw
        // ClassCastException.
        playerCallback = (OCSPlayerCallback) getIntent().getSerializableExtra(IntentExtraKeys.KEY_CALLBACK);
        playerConfig = (OCSPlayerConfig) getIntent().getSerializableExtra(IntentExtraKeys.KEY_PLAYER_CONFIG);
        uiConfig = (OCSPlayerUIConfig) getIntent().getSerializableExtra(IntentExtraKeys.KEY_CONFIG_CALLBACK);
        manualPauseListener = (OCSManualPauseListener) getIntent().getSerializableExtra(IntentExtraKeys.KEY_MANUAL_PAUSE_LISTENER);
        landscape = getIntent().getBooleanExtra("key_intent_landscape", false);
        wrapperType = getIntent().getIntExtra("key_intent_wrapper_type", -1);
    }

    private void initPlayerView() {
        playerView = (OCSPlayerWrapperView) findViewById(R.id.wrapper_ocsplayer_view);
        // Value 1 selects the weike style and 2 the CC style; each call installs a fresh control
        // view, and any other value leaves the layout's style.
        if (wrapperType == 1) {
            playerView.setPlayerWrapperStyle(OCSPlayerWrapperView.STYLE_WEIKE);
        } else if (wrapperType == 2) {
            playerView.setPlayerWrapperStyle(OCSPlayerWrapperView.STYLE_CC);
        }
        playerView.setPlayerCallback(playerCallback);
        if (playerConfig == null) {
            playerConfig = new OCSPlayerConfig();
        }
        // The style is set before setUIConfig because the view forwards the UI config to whichever
        // control view is current.
        playerView.setPlayerConfig(playerConfig);
        playerView.setUIConfig(uiConfig);
        if (null != manualPauseListener) {
            playerView.setManualPauseListener(manualPauseListener);
        }

        applyWindowFlags(playerConfig);
    }

    /**
     * Only adds flags and never clears them: keep-screen-on when the config asks for it, and
     * fullscreen when the landscape extra was true.
     */
    private void applyWindowFlags(OCSPlayerConfig playerConfig) {
        if (playerConfig == null) {
            playerConfig = new OCSPlayerConfig();
        }

        if (playerConfig.isScreenAlwaysOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        if (this.landscape) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * With no control view, for example when no style was applied, no listener is attached and the
     * buttons trigger nothing here.
     */
    private void setupControlListener() {
        PlayerControl controlView = playerView.getControlView();
        if (controlView != null) {
            // Maps replay to the next page, stop to the previous page, back to finish, and the
            // toggle flag to setFullScreen; settings and menu do nothing.
            controlView.setControlViewListener(new ControlListener2() {
                @Override
                public void onReplayClicked() {
                    playerView.gotoNextPage();
                }

                @Override
                public void onStopClicked() {
                    playerView.gotoPreviousPage();
                }

                public void onSettingsClick() {
                }

                @Override
                public void onBackClicked() {
                    finish();
                }

                @Override
                public void onPlaybackToggled(boolean data) {
                    playerView.setFullScreen(data);
                }

                public void onMenuClick() {
                }
            });
        }
    }

    private void startPlayback() {
        // Opens whatever list the OcsPlayerModel singleton holds at this moment, so onNewIntent
        // picks up a changed list.
        playerView.openLessons(OcsPlayerModel.getInstance().getLessonItems());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // The first denied entry shows a toast and returns without playback; an empty
            // grantResults array skips the loop and starts playback.
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "请开启相关权限", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            startPlayback();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyFullScreenFlags();
    }

    private void applyFullScreenFlags() {
        // In landscape, fullscreen is set and force-not-fullscreen cleared, and in portrait the
        // reverse, so after this call only one of the two flags is set.
        if (PlayerUtils.isLandscape()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new Intent's extras are not read; the view is reset and reopens the lessons the
        // model holds now.
        playerView.reset();
        startPlayback();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!playerConfig.isEnableBackgroundPlay() && wasPlaying) {
            playerView.resumePlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!playerConfig.isEnableBackgroundPlay()) {
            // The orientation listener is started only when playback was running;
            // clearCoursewareListener below runs whatever the background setting.
            wasPlaying = playerView.isPlaying();
            if (wasPlaying) {
                playerView.initOrientationListener();
            }
        }
        playerView.clearCoursewareListener();
    }

    @Override
    public void finish() {
        // The flag is set before super.finish so that onDestroyBody, which runs later, sees it.
        finishing = true;
        playerView.disableOrientationListener();
        super.finish();
    }

    // Body of onDestroy, run by the activity aspect through its closure
    public static final void onDestroyBody(OCSPlayerWrapperActivity activity, JoinPoint point) {
        // When the activity is destroyed without finish, for example by the system, the listener
        // is disabled here instead.
        if (!activity.finishing) {
            activity.playerView.disableOrientationListener();
        }
        activity.super$onDestroy();
    }

    @Override
    protected void onDestroy() {
        try {
            JoinPoint point = Factory.makeJP(onDestroyStaticPart, this, this);
            ActivityAspect aspect = ActivityAspect.aspectOf();
            Object[] args = {this, point};
            aspect.adviceOCSPlayerWrapperActivityOnDestroy(new WrapperActivityJoinPointClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * T is inferred as RuntimeException at each call site and the cast is unchecked, so the
     * original Throwable is thrown unchanged; the method never returns, and its return type only
     * lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Gives the static body a way to reach Activity.onCreate on this instance.
     */
    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
