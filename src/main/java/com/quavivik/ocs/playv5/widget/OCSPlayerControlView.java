package com.quavivik.ocs.playv5.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ocs.OCSPlayerUIConfig;
import com.quavivik.ocs.player.R;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.playv5.core.OCSPlayerErrors;

import java.util.Locale;

import app.proto.ControlListener2;
import app.proto.ControlView;
import app.proto.PlayerController2;

/**
 * The v5 player's own control pane: back, title and full screen on top; play/pause, rewind,
 * previous/next page with the page shown, and the playing time below. Play/pause drives the
 * player (as the player's wrapper panes do); back, full screen and the page turns go to the host's
 * listener (setControlViewListener), rewind to the player view's (setControlListener).
 */
public class OCSPlayerControlView extends RelativeLayout implements ControlView, View.OnClickListener {

    private ControlListener2 controlListener;
    private ControlListener2 controlViewListener;
    private OCSPlayerUIConfig uiConfig;

    private final View topBar;
    private final View bottomBar;
    private final TextView titleView;
    private final TextView playButton;
    private final TextView pageView;
    private final TextView timeView;
    private final ProgressBar progressBar;
    private final ProgressBar loadingView;
    private final View backButton;

    private boolean playing;
    private boolean fullScreen;

    public OCSPlayerControlView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ocs_player_v5_control_view, this);
        topBar = findViewById(R.id.ocs_control_top);
        bottomBar = findViewById(R.id.ocs_control_bottom);
        titleView = (TextView) findViewById(R.id.ocs_control_title);
        playButton = (TextView) findViewById(R.id.ocs_control_play);
        pageView = (TextView) findViewById(R.id.ocs_control_page);
        timeView = (TextView) findViewById(R.id.ocs_control_time);
        progressBar = (ProgressBar) findViewById(R.id.ocs_control_progress);
        loadingView = (ProgressBar) findViewById(R.id.ocs_control_loading);
        backButton = findViewById(R.id.ocs_control_back);
        backButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        findViewById(R.id.ocs_control_rewind).setOnClickListener(this);
        findViewById(R.id.ocs_control_previous).setOnClickListener(this);
        findViewById(R.id.ocs_control_next).setOnClickListener(this);
        findViewById(R.id.ocs_control_fullscreen).setOnClickListener(this);
    }

    /**
     * The player view's listener (rewind and the pane's other player actions).
     */
    public void setControlListener(ControlListener2 listener) {
        controlListener = listener;
    }

    /**
     * The host's listener: back, full screen, previous page (onStopClicked), next page
     * (onReplayClicked).
     */
    public void setControlViewListener(ControlListener2 listener) {
        controlViewListener = listener;
    }

    @Override
    public ControlListener2 getControlViewListener() {
        return controlViewListener;
    }

    public void setUIConfig(OCSPlayerUIConfig config) {
        uiConfig = config;
        backButton.setVisibility(config.isShowBack ? VISIBLE : GONE);
        findViewById(R.id.ocs_control_next).setVisibility(config.showNextButton() ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ocs_control_play) {
            if (PlayerController2.getInstance().isPlaying()) {
                PlayerController2.getInstance().pause();
                PlayerController2.getInstance().mode = 2;
                setPlaying(false);
            } else {
                PlayerController2.getInstance().play();
                PlayerController2.getInstance().mode = 1;
                setPlaying(true);
            }
        } else if (id == R.id.ocs_control_rewind) {
            if (controlListener != null) {
                controlListener.onRewind();
            }
        } else if (controlViewListener == null) {
            return;
        } else if (id == R.id.ocs_control_back) {
            controlViewListener.onBackClicked();
        } else if (id == R.id.ocs_control_previous) {
            controlViewListener.onStopClicked();
        } else if (id == R.id.ocs_control_next) {
            controlViewListener.onReplayClicked();
        } else if (id == R.id.ocs_control_fullscreen) {
            controlViewListener.onPlaybackToggled(!fullScreen);
        }
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setItem(OCSItemEntity item, int position, int duration) {
        if (item != null) {
            setTitle(item.mLessonName);
        }
        setBufferProgress(position, duration);
    }

    @Override
    public void updateProgress(int pageIndex, int pageCount) {
        pageView.setText(getResources().getString(R.string.ocs_control_page, pageIndex + 1, pageCount));
    }

    @Override
    public void setProgress(int position) {
        setBufferProgress(position, progressBar.getMax());
    }

    @Override
    public int getCurrentPosition() {
        return progressBar.getProgress();
    }

    @Override
    public void setBufferProgress(int position, int duration) {
        progressBar.setMax(Math.max(0, duration));
        progressBar.setProgress(Math.max(0, position));
        timeView.setText(formatTime(progressBar.getProgress()) + "/" + formatTime(progressBar.getMax()));
    }

    @Override
    public void setPlaySpeed(int bufferedPosition) {
        progressBar.setSecondaryProgress(bufferedPosition);
    }

    @Override
    public void setPlaying(boolean playing) {
        this.playing = playing;
        playButton.setText(playing ? R.string.ocs_control_pause : R.string.ocs_control_play);
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setBuffering(boolean buffering) {
        loadingView.setVisibility(buffering ? VISIBLE : GONE);
    }

    @Override
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        setFullScreen(orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void showControlView() {
        topBar.setVisibility(VISIBLE);
        bottomBar.setVisibility(VISIBLE);
    }

    @Override
    public void hideControlView() {
        topBar.setVisibility(GONE);
        bottomBar.setVisibility(GONE);
    }

    /**
     * Toggles the bars (a tap on the player).
     */
    @Override
    public void hideControls() {
        if (bottomBar.getVisibility() == VISIBLE) {
            hideControlView();
        } else {
            showControlView();
        }
    }

    @Override
    public void showLoading() {
        setBuffering(true);
    }

    @Override
    public void showError(OCSPlayerErrors errors) {
        setBuffering(false);
        setPlaying(false);
    }

    @Override
    public void onPlayStart() {
        setBuffering(false);
        setPlaying(true);
    }

    @Override
    public void onPlayFinished() {
        setPlaying(false);
    }

    @Override
    public void onComplete() {
        setPlaying(false);
        progressBar.setProgress(progressBar.getMax());
    }

    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
