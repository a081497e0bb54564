package com.quavivik.ocs.playv5.media;

import com.quavivik.ocs.playv5.core.OCSPlayerErrors;

import app.proto.Player;
import app.proto.PlayerCallback;
import app.proto.StudyTimer;

/**
 * The courseware player's playback state around the current Player: whether media is loaded,
 * prepared (ready), paused, and at which speed. OCSPlayerService drives it; PlayerController2
 * reads it.
 */
public class OCSPlayerProxy implements PlayerCallback {

    private Player player;
    private PlayerCallback callback;
    private String path;
    private boolean startWhenReady;
    private boolean loaded;
    private boolean ready;
    private boolean paused;
    private float speed = 1.0f;

    /**
     * Plays the media at path with the player, reporting its events to callback.
     */
    public void load(Player player, String path, PlayerCallback callback) {
        reset();
        this.player = player;
        this.callback = callback;
        this.path = path;
        player.setListener(this);
        player.setDataSource(path);
        player.prepareAsync();
        loaded = true;
    }

    /**
     * Reports to callback from now on; a callback new to a prepared media hears it is prepared.
     */
    public void setCallback(PlayerCallback callback) {
        boolean added = callback != this.callback;
        this.callback = callback;
        if (added && ready && callback != null) {
            callback.onPrepared(player);
        }
    }

    /**
     * Plays; media still preparing starts once prepared. The platform player has no start event:
     * the start is reported here.
     */
    public void start() {
        startWhenReady = !ready;
        if (player != null && ready) {
            player.start();
            paused = false;
            onStarted(player);
        }
    }

    /**
     * Pauses; the platform player has no pause event (IjkPlayer sends its own): the pause is
     * reported here.
     */
    public void pause() {
        startWhenReady = false;
        if (player != null && ready) {
            player.pause();
            if (!paused) {
                onPause();
            }
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
            ready = false;
            paused = false;
            StudyTimer.getInstance().sendStop();
        }
    }

    public void seekTo(int position, boolean playAfterSeek) {
        if (player != null && ready) {
            player.seekTo(position);
            if (playAfterSeek) {
                start();
            }
        }
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (player != null) {
            player.setSpeed(speed);
        }
    }

    public void reset() {
        if (player != null) {
            player.release();
            StudyTimer.getInstance().reset();
        }
        player = null;
        path = null;
        startWhenReady = false;
        loaded = false;
        ready = false;
        paused = false;
    }

    public int getCurrentPosition() {
        return player == null ? -1 : player.getCurrentPosition();
    }

    public int getDuration() {
        return player == null ? -1 : player.getDuration();
    }

    public float getSpeed() {
        return speed;
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** The media loaded (load's path), null when none. */
    public String getPath() {
        return path;
    }

    /**
     * A prepared media of known length can be dragged and rewound.
     */
    public boolean isSeekable() {
        return ready && player != null && player.getDuration() > 0;
    }

    @Override
    public void onPrepared(Player player) {
        ready = true;
        player.setSpeed(speed);
        if (callback != null) {
            callback.onPrepared(player);
        }
        if (startWhenReady) {
            start();
        }
    }

    @Override
    public void onPause() {
        paused = true;
        StudyTimer.getInstance().sendStop();
        if (callback != null) {
            callback.onPause();
        }
    }

    @Override
    public void onInfo(Player player, int what, int extra) {
        if (callback != null) {
            callback.onInfo(player, what, extra);
        }
    }

    @Override
    public void onBufferingUpdate(Player player, int percent) {
        if (callback != null) {
            callback.onBufferingUpdate(player, percent);
        }
    }

    @Override
    public void onCompletion() {
        paused = true;
        if (callback != null) {
            callback.onCompletion();
        }
    }

    @Override
    public boolean onPlayerError(OCSPlayerErrors playerError) {
        ready = false;
        return callback != null && callback.onPlayerError(playerError);
    }

    @Override
    public void onSizeChanged(Player player, int width, int height) {
        if (callback != null) {
            callback.onSizeChanged(player, width, height);
        }
    }

    @Override
    public void onProgress(Player player, int time) {
        if (callback != null) {
            callback.onProgress(player, time);
        }
    }

    @Override
    public void onSeekComplete(Player player, int time) {
        if (callback != null) {
            callback.onSeekComplete(player, time);
        }
    }

    @Override
    public void onStarted(Player player) {
        paused = false;
        // the study clock ticks (time and page) while the player plays
        StudyTimer.getInstance().start9();
        if (callback != null) {
            callback.onStarted(player);
        }
    }

    @Override
    public void onStopped() {
        if (callback != null) {
            callback.onStopped();
        }
    }

    @Override
    public void onSurfaceChanged(Player player, int format, int width, int height, int eventType) {
        if (callback != null) {
            callback.onSurfaceChanged(player, format, width, height, eventType);
        }
    }
}
