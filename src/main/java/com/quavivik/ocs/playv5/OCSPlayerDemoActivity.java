/*
 * Runs a standalone player that puts OCSPlayerView straight into its own layout, with no fragment.
 * The callback and configs come from the launching intent, and a logging-only callback is used
 * when none is supplied. The control listener maps the toggle to full screen, stop and replay to
 * the previous and next page, and back to leaving full screen or finishing. wasPlaying is recorded
 * in onPause and read in onResume to restart playback. The full-screen window flags follow the
 * current orientation on create and on every configuration change.
 */
package com.quavivik.ocs.playv5;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.quavivik.ocs.OCSPlayerCallback;
import com.quavivik.ocs.OCSPlayerUIConfig;
import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.playv5.core.OCSPlayerErrors;
import com.quavivik.ocs.playv5.media.OCSPlayerConfig;
import com.quavivik.ocs.playv5.widget.OCSPlayerControlView;
import com.quavivik.ocs.playv5.widget.OCSPlayerView;

import app.proto.ControlListener2;
import app.proto.IntentExtraKeys;
import app.proto.Logger;
import app.proto.OcsPlayerModel;
import app.proto.PlayerUtils;

public class OCSPlayerDemoActivity extends FragmentActivity
{
    /**
     * Starts false, so the first onResume after creation never calls resumePlayback; it is only
     * set in onPause.
     */
    private boolean wasPlaying;
    /**
     * Used when the intent carries no callback; each event is only logged, and buffering updates
     * are ignored.
     */
    private OCSPlayerCallback defaultCallback = new OCSPlayerCallback()
    {
        @Override
        public void onConnecting(OCSItemEntity entity)
        {
            Logger.d("onConnecting");
        }

        @Override
        public void onPause(OCSItemEntity entity, int position, int second)
        {
            Logger.d("onPause");
        }

        @Override
        public void onSeek(OCSItemEntity entity, int code, int from, int to)
        {
            Logger.d("onSeekComplete");
        }

        @Override
        public void onError(OCSItemEntity entity, OCSPlayerErrors error)
        {
            // error.name() requires a non-null error.
            Logger.d("onError:" + error.name());
        }

        @Override
        public void onComplete(OCSItemEntity entity, int position)
        {
            Logger.d("onCompletion");
        }

        @Override
        public void onBufferingUpdate(OCSItemEntity entity, int percent)
        {

        }
    };
    OCSPlayerView playerView;

    @Override
    @InitPlayerActivity
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        OCSPlayerCallback callback = (OCSPlayerCallback) getIntent().getSerializableExtra(IntentExtraKeys.KEY_CALLBACK);
        OCSPlayerUIConfig uiConfig = (OCSPlayerUIConfig) getIntent().getSerializableExtra(IntentExtraKeys.KEY_CONFIG_CALLBACK);
        OCSPlayerConfig config = (OCSPlayerConfig) getIntent().getSerializableExtra(IntentExtraKeys.KEY_PLAYER_CONFIG);

        applyScreenConfig(config);

        setContentView(R.layout.ocs_player_demo_activity);
        playerView = (OCSPlayerView) findViewById(R.id.ocsplayer_view);
        // Falls back to the logging callback when the intent extra is absent.
        final OCSPlayerCallback playerCallback = callback == null ? defaultCallback : callback;

        playerView.setPlayerCallback(playerCallback);
        // Unlike applyScreenConfig, which substitutes a default locally, the raw extra is passed
        // on here, so it may be null.
        playerView.setPlayerConfig(config);

        OCSPlayerControlView ocsPlayerControlView=(OCSPlayerControlView) playerView.getControlView();
        ocsPlayerControlView.setUIConfig(uiConfig);

        ocsPlayerControlView.setControlViewListener(new ControlListener2(){

            @Override
            public void onPlaybackToggled(boolean isFullscreen) {
                playerView.setFullScreen(isFullscreen);
            }
            @Override
            public void onStopClicked() {

                // The stop control moves to the previous page and the replay control to the next
                // page, the same mapping as OCSPlayerFragment.
                playerView.gotoPreviousPage();
            }
            @Override
            public void onReplayClicked() {
                playerView.gotoNextPage();
            }

            @Override
            public void onBackClicked() {

                // In landscape, back only leaves full screen; the activity finishes only when it
                // is already in portrait.
                if(PlayerUtils .isLandscape()){
                    playerView.setFullScreen(false);
                }else{
                    finish();
                }
            }
        });

        // Opens only the model's current item, whereas OCSPlayerFragment opens the whole lesson
        // list.
        playerView.openLesson(OcsPlayerModel.getInstance().getCurrentItem());
        // The orientation-based flags are applied again after the view is set up, on top of the
        // call made from applyScreenConfig.
        applyFullScreen();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if(wasPlaying){
            playerView.resumePlayback();
        }

    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The playing state is captured on every pause; initOrientationListener is called only if
        // playback was running.
        wasPlaying=playerView.isPlaying();
        if(wasPlaying){
            playerView.initOrientationListener();
        }
        // These clears run on every pause, whether or not playback was running.
        playerView.clearCoursewareListener();
        playerView.clearRecordView();
    }

    @Override
    public void onDestroy()
    {
        // The listener is disabled before the superclass tears the activity down.
        playerView.disableOrientationListener();
        super.onDestroy();
    }

    private void applyScreenConfig(OCSPlayerConfig config)
    {
        if (config == null)
        {
            config = new OCSPlayerConfig();
        }

        if (config.isScreenAlwaysOn())
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        applyFullScreen();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Runs when the activity handles the configuration change itself, so the flags are
        // recomputed for the new orientation without recreating the activity.
        applyFullScreen();
    }

    private void applyFullScreen()
    {
        // FLAG_FULLSCREEN and FLAG_FORCE_NOT_FULLSCREEN work against each other, so each branch
        // sets one and clears the other: landscape hides the status bar, and portrait forces it to
        // show.
        if(PlayerUtils.isLandscape())
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
        else
        {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
