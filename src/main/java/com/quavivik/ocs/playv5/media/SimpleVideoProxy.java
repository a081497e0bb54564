/*
 * Plays one clip on a MediaPlayer that draws on a SurfaceView created here. The MediaPlayer and
 * its preparation start only when start is called after setDataSource. A start that arrives before
 * preparation ends is remembered in startWhenPrepared and carried out by onPrepared. The surface
 * callbacks attach or detach the display whichever of surface and player exists first. Readiness,
 * progress, stop, completion and errors go to playerListener, while uiCallback is told each time
 * playback really starts.
 */
package com.quavivik.ocs.playv5.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.quavivik.ocs.playv5.core.OCSPlayerErrors;
import com.quavivik.ocs.playv5.ui.ele.AudioVideoView;

import java.io.IOException;

import app.proto.EmptyPlayerEventListener;
import app.proto.Player;

/**
 * The player of one video element of a courseware page: a MediaPlayer drawing on its own surface
 * view. The clip is prepared on the first start, so pages that are never played load nothing.
 */
public class SimpleVideoProxy implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

    /**
     * Created once in the constructor, with this proxy registered on its holder, so the surface's
     * lifetime drives surfaceHolder.
     */
    private final SurfaceView renderView;
    private MediaPlayer mediaPlayer;
    /**
     * Non-null only between surfaceCreated and surfaceDestroyed. prepare uses it when the surface
     * came first, and surfaceCreated sets it when the player came first.
     */
    private SurfaceHolder surfaceHolder;
    private String url;
    /**
     * True from onPrepared until onError. Every MediaPlayer call is guarded by it, since
     * mediaPlayer stays null until the first prepare.
     */
    private boolean prepared;
    /**
     * Blocks a second prepareAsync while one is pending. For example, a second start before
     * onPrepared only sets startWhenPrepared again.
     */
    private boolean preparing;
    /**
     * A start asked for before preparation finished. pause clears it, so a clip paused while
     * loading stays paused once ready.
     */
    private boolean startWhenPrepared;
    private boolean completed;
    private AudioVideoView.RefreshListener uiCallback;
    /**
     * Starts as a no-op listener, so the callbacks below call it without a null check.
     */
    private EmptyPlayerEventListener playerListener = new EmptyPlayerEventListener();

    public SimpleVideoProxy(Context context) {
        renderView = new SurfaceView(context);
        renderView.getHolder().addCallback(this);
    }

    public View getRenderView() {
        return renderView;
    }

    public void setUiCallback(AudioVideoView.RefreshListener callback) {
        this.uiCallback = callback;
    }

    public void setPlayerListener(EmptyPlayerEventListener listener) {
        this.playerListener = listener;
    }

    public void setDataSource(String url) {
        this.url = url;
    }

    public void start() {
        // Prepared: playback resumes at once and completed is cleared, so a finished clip counts
        // as playing again.
        if (prepared) {
            completed = false;
            mediaPlayer.start();
            if (uiCallback != null) {
                uiCallback.onRefresh();
            }
            return;
        }
        startWhenPrepared = true;
        // Without a URL nothing is prepared. The request stays pending until a later start after
        // setDataSource, because setDataSource itself never prepares.
        if (!preparing && url != null) {
            prepare();
        }
    }

    public void play() {
        start();
    }

    public void pause() {
        startWhenPrepared = false;
        // onPlayerStopped fires only when playback actually stopped, not for a pause of an idle or
        // unprepared clip.
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playerListener.onPlayerStopped();
        }
    }

    /** Back to the clip's start, paused. */
    public void replay() {
        // pause runs first, so a pending start is cancelled too. An unprepared clip has nothing to
        // seek.
        pause();
        if (prepared) {
            mediaPlayer.seekTo(0);
        }
    }

    public void seekTo(int position) {
        if (prepared) {
            mediaPlayer.seekTo(position);
        }
    }

    public boolean isPlaying() {
        return prepared && mediaPlayer.isPlaying();
    }

    public int getDuration() {
        // Duration and position read 0 until the clip is prepared, and again after an error.
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    private void prepare() {
        try {
            // The same MediaPlayer is reused after onError's reset, which returns it to the idle
            // state that setDataSource needs.
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayer.setOnErrorListener(this);
                mediaPlayer.setOnSeekCompleteListener(this);
            }
            mediaPlayer.setDataSource(url);
            if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            // Set before prepareAsync, so a start made before onPrepared arrives does not prepare
            // twice.
            preparing = true;
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            // Cleared on failure, so a later start can try again.
            preparing = false;
            playerListener.onErrorOccurred(OCSPlayerErrors.DATA_SOURCE_ERROR);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        preparing = false;
        prepared = true;
        playerListener.onElementReady((Player) null);
        if (startWhenPrepared) {
            // Cleared before calling start, which now takes the prepared branch because prepared
            // is already true.
            startWhenPrepared = false;
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        completed = true;
        playerListener.onPlayerCompleted();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Both flags drop, so the next start prepares from scratch. The listener's result is
        // returned, and under MediaPlayer's contract false lets onCompletion follow.
        preparing = false;
        prepared = false;
        mp.reset();
        return playerListener.onErrorOccurred(OCSPlayerErrors.PLAYER_ERROR);
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Reports the position reached by the seek, in milliseconds.
        playerListener.onElementProgress((Player) null, mp.getCurrentPosition());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }
}
