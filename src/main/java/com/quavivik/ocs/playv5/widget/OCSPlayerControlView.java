/*
 * Inflates the player control pane from a layout and sends each of its buttons to one onClick.
 * That method decides whether a tap drives the shared PlayerController2 directly or becomes a
 * listener call. The player side pushes state in through the PlayerControl methods: title and
 * item, page index, position and duration, buffering, play state, orientation and errors. Those
 * methods only update labels, bars and visibility. The playing and fullScreen fields hold what the
 * pane last showed or was told, not what the player reports.
 */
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
import app.proto.ControlViewListener;
import app.proto.PlayerControl;
import app.proto.PlayerController2;

/**
 * The v5 player's own control pane: back, title and full screen on top; play/pause, rewind,
 * previous/next page with the page shown, and the playing time below. Play/pause drives the
 * player (as the player's wrapper panes do); back, full screen and the page turns go to the host's
 * listener (setControlViewListener), rewind to the player view's (setControlListener). Back reaches
 * any ControlViewListener; full screen and the page turns reach it when it is a ControlListener2.
 */
public class OCSPlayerControlView extends RelativeLayout implements PlayerControl, View.OnClickListener {

    /**
     * In the shown code this listener receives only rewind taps.
     */
    private ControlListener2 controlListener;
    /**
     * Receives back taps. It also receives page turns and full screen when it is also a
     * ControlListener2; otherwise those taps are dropped.
     */
    private ControlViewListener controlViewListener;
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

    /**
     * Tracks the label the pane shows. onClick ignores it and asks the player directly.
     */
    private boolean playing;
    /**
     * Changes only through setFullScreenChecked or onOrientationChanged. A full-screen tap sends
     * its opposite but does not flip it here.
     */
    private boolean fullScreen;

    public OCSPlayerControlView(Context context) {
        super(context);
        // Inflating with this as the root attaches the layout's views to the pane, so the
        // findViewById calls below find them. Each id must exist in the layout or the later calls
        // fail with a NullPointerException.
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
    @Override
    public void setControlViewListener(ControlViewListener listener) {
        controlViewListener = listener;
    }

    @Override
    public ControlViewListener getControlViewListener() {
        return controlViewListener;
    }

    public void setUIConfig(OCSPlayerUIConfig config) {
        uiConfig = config;
        // A null config is stored but leaves both buttons as they were.
        if (config == null) {
            return;
        }
        backButton.setVisibility(config.isShowBack ? VISIBLE : GONE);
        findViewById(R.id.ocs_control_next).setVisibility(config.showNextButton() ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ocs_control_play) {
            // The branch follows the shared player's real state, not the playing field, so a stale
            // label is corrected on the next tap. mode is written after each pause or play call.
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
        } else if (id == R.id.ocs_control_back) {
            if (controlViewListener != null) {
                controlViewListener.onBack();
            }
        } else if (controlViewListener instanceof ControlListener2) {
            ControlListener2 listener = (ControlListener2) controlViewListener;
            if (id == R.id.ocs_control_previous) {
                listener.onStopClicked();
            } else if (id == R.id.ocs_control_next) {
                listener.onReplayClicked();
            } else if (id == R.id.ocs_control_fullscreen) {
                // Sends the requested state, the opposite of the last one recorded. For example,
                // if fullScreen is false the listener receives true.
                listener.onPlaybackToggled(!fullScreen);
            }
        }
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setItem(OCSItemEntity item, int position, int duration) {
        if (item != null) {
            // A null item keeps the old title, but the position and duration are still applied.
            setTitle(item.mLessonName);
        }
        setBufferProgress(position, duration);
    }

    @Override
    public void updateProgress(int pageIndex, int pageCount) {
        // pageIndex counts from zero and is shown from one. For example, index 0 of 10 pages is
        // formatted with 1 and 10.
        pageView.setText(getResources().getString(R.string.ocs_control_page, pageIndex + 1, pageCount));
    }

    @Override
    public void setProgress(int position) {
        // Keeps the current duration and moves only the position.
        setBufferProgress(position, progressBar.getMax());
    }

    @Override
    public int getCurrentPosition() {
        // Reads the bar, so the value is the clamped position last set here, not the player's own
        // position.
        return progressBar.getProgress();
    }

    @Override
    public void setBufferProgress(int position, int duration) {
        // The max is set before the progress so the new position is clamped against the new
        // duration, not the old one. The time text reads the clamped values back. For example,
        // position 65000 with duration 185000 gives 01:05/03:05, and position 200000 with duration
        // 90000 gives 01:30/01:30.
        progressBar.setMax(Math.max(0, duration));
        progressBar.setProgress(Math.max(0, position));
        timeView.setText(formatTime(progressBar.getProgress()) + "/" + formatTime(progressBar.getMax()));
    }

    @Override
    public void setPlaySpeed(int bufferedPosition) {
        // The secondary progress is drawn against the same max as the position, so it must use the
        // same units as the duration.
        progressBar.setSecondaryProgress(bufferedPosition);
    }

    @Override
    public void setPlaying(boolean playing) {
        this.playing = playing;
        // The label names the action a tap will take: pause while playing, play while stopped.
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
    public void setFullScreenChecked(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Only landscape counts as full screen. Portrait or an undefined orientation sets it to
        // false.
        setFullScreenChecked(orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void showControlView() {
        topBar.setVisibility(VISIBLE);
        bottomBar.setVisibility(VISIBLE);
    }

    @Override
    public void toHideControlViewNow() {
        topBar.setVisibility(GONE);
        bottomBar.setVisibility(GONE);
    }

    /**
     * Toggles the bars (a tap on the player).
     */
    @Override
    public void toggleControlView() {
        // The bottom bar's visibility decides the toggle. This is consistent because every method
        // here shows or hides both bars together.
        if (bottomBar.getVisibility() == VISIBLE) {
            toHideControlViewNow();
        } else {
            showControlView();
        }
    }

    @Override
    public void showLoading() {
        setBuffering(true);
    }

    @Override
    public void hideLoading() {
        setBuffering(false);
    }

    @Override
    public void showErrorMsg(OCSPlayerErrors errors) {
        // The error itself is not shown. The pane only stops the spinner and switches to the play
        // label.
        showErrorLayout();
    }

    @Override
    public void showErrorLayout() {
        setBuffering(false);
        setPlaying(false);
    }

    @Override
    public void hideErrorLayout() {
        // Brings the bars back but leaves the play label as the error set it.
        showControlView();
    }

    /**
     * A state other than 0 (stopped) is playing.
     */
    @Override
    public void setPlayState(int state) {
        // For example, state 0 sets the play label, while 1, 2 or -1 all set the pause label.
        setPlaying(state != 0);
    }

    @Override
    public void reTryPlay() {
        // Starts the player without touching the label or mode. The label changes when onPlayStart
        // or setPlaying is called.
        PlayerController2.getInstance().play();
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
    public void onPlayComplete() {
        setPlaying(false);
        // Only the bar is filled. The time text keeps whatever setBufferProgress last wrote.
        progressBar.setProgress(progressBar.getMax());
    }

    private static String formatTime(int ms) {
        // Integer division drops leftover milliseconds, and minutes are not capped at 59. For
        // example, 3725999 ms becomes 3725 s and shows as 62:05. Locale.US keeps the digits ASCII.
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
