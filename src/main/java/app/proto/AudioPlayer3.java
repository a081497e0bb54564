/*
 * Plays one audio source through an Android MediaPlayer that is created when needed, prepared
 * asynchronously and started from onPrepared. The prepared flag gates start, pause and duration
 * calls; onCompletion, onError, stop, release and restart clear it, and onPrepared sets it.
 * pendingPause holds a pause requested before preparation ends, so onPrepared pauses at position 0
 * instead of starting.
 */
package app.proto;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.quavivik.ocs.playv5.ui.ele.AudioVideoView;

import java.io.IOException;

public class AudioPlayer3 implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {
    private MediaPlayer player;

    private String dataSource;
    /**
     * When true, onPrepared and onSeekComplete call pauseAtStart instead of letting playback run;
     * togglePlayback and restart clear it.
     */
    private boolean pendingPause;

    private AudioVideoView.EndListener endListener;
    private boolean prepared;

    public AudioPlayer3(String s) {
        dataSource = s;
    }

    /**
     * All five callbacks are registered before prepareSource starts async preparation, so none is
     * set too late for onPrepared.
     */
    private void createPlayer() {
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnBufferingUpdateListener(this);
        player.setOnPreparedListener(this);
        player.setOnSeekCompleteListener(this);
        prepareSource();
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void setDataSource(String url) {
        dataSource = url;
    }

    /**
     * Clears any recorded pause, then either starts async preparation or toggles between paused
     * and started. A paused player leaves prepared true here, so the next toggle calls start() on
     * it.
     */
    public void togglePlayback() {
        pendingPause = false;
        if (!prepared) {
            // An unprepared player, including one still preparing, is discarded and rebuilt from
            // dataSource; its onPrepared then starts playback because pendingPause was just
            // cleared.
            release();
            createPlayer();
        } else if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    /**
     * Before the player exists or finishes preparing, the request is only recorded, and onPrepared
     * then pauses and rewinds instead of starting.
     */
    public void pause() {
        if (player != null && prepared) {
            player.pause();
        } else {
            pendingPause = true;
        }
    }

    public void stop() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // A stopped MediaPlayer must be prepared again before start, so clearing prepared makes
        // the next togglePlayback rebuild it.
        prepared = false;
        pendingPause = true;
    }

    public void release() {
        if (player != null) {
            try {
                player.reset();
                player.release();
                player = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        prepared = false;
    }

    private void prepareSource() {
        try {
            player.setDataSource(dataSource);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    /**
     * reset returns an existing player to the idle state so prepareSource can set the source
     * again; with no player, a new one is built. Either way onPrepared starts playback, since
     * pendingPause is cleared.
     */
    public void restart() {
        prepared = false;
        pendingPause = false;
        try {
            if (player == null) {
                createPlayer();
            } else {
                player.reset();
                prepareSource();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pauseAtStart() {
        if (player != null && prepared) {
            player.pause();
            // Rewinding to 0 makes the next start play from the beginning; this seek later
            // triggers onSeekComplete.
            player.seekTo(0);
        } else {
            pendingPause = true;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Cleared so the next togglePlayback rebuilds the player and prepares the source again.
        prepared = false;
        if (endListener != null) {
            endListener.onEnd();
        }
    }

    public void seekTo(int time) {
        try {
            if (player != null) {
                player.seekTo(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getPosition() {
        int time = 0;
        try {
            if (player != null) {
                time = player.getCurrentPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    public int getDuration() {
        int time = 0;
        try {
            // Returns 0 until prepared, and also 0 if the call throws.
            if (player != null && prepared) {
                time = player.getDuration();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Logger.d("onError:" + what + "--" + extra);
        prepared = false;
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and endListener is not told.
        return true;
    }

    public boolean isPlaying() {
        if (player != null && prepared) {
            return player.isPlaying();
        }
        return false;
    }

    public void setCompletionListener(AudioVideoView.EndListener listener) {
        endListener = listener;
    }

    private AudioVideoView.PlayListener preparedListener;

    public void setPreparedListener(AudioVideoView.PlayListener listener) {
        preparedListener = listener;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // A prepare result that arrives after release has cleared the field is ignored.
        if (player == null) {
            return;
        }
        prepared = true;
        Logger.d("----mCanceled:" + pendingPause);
        // Example: pause() during preparation set the flag, so this pauses and seeks to 0.
        // Clearing the flag afterwards keeps the resulting onSeekComplete from doing it again.
        if (pendingPause) {
            pauseAtStart();
            pendingPause = false;
        } else {
            // The prepared listener is told just before start is called.
            if(preparedListener != null) {
                preparedListener.onPlay();
            }
            player.start();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // If a pause is still pending when a seek finishes, the player pauses and rewinds to 0,
        // and the request is cleared.
        if (pendingPause) {
            pauseAtStart();
            pendingPause = false;
        }
    }
}
