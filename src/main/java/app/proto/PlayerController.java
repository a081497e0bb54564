/*
 * Wraps an IjkMediaPlayer behind a small state machine (idle, preparing, prepared, playing,
 * paused, stopped), so each call takes effect only from states where it fits. The expected order
 * is init, optionally setSurface2, then setDataSource, then prepareAsync. When the player reports
 * it is prepared, onPrepared starts playback itself and then forwards to the optional listener.
 * Audio focus is requested in setDataSource and abandoned in stop and release. release tears the
 * player down and nulls it, after which init must run again.
 */
package app.proto;

import android.content.Context;
import android.media.AudioManager;
import android.view.Surface;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

// 播放流形
// idle ---setDataSource()--->idle----prepareAsync()--->preparing ---prepared callback--->prepared---start() ---> playing---
// stop()--->stopped；
public class PlayerController implements IMediaPlayer.OnPreparedListener {

    private Context context;

    /**
     * Null before init and after release; prepareAsync, stop, pause, start and release check for
     * this and return early.
     */
    protected IMediaPlayer mediaPlayer;
    private IMediaPlayer.OnPreparedListener preparedListener;

    /**
     * Tracked separately from the player so transitions can be gated without querying it; init
     * sets it back to idle.
     */
    private int state = STATE_IDLE;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_STOPPED = 5;

    /**
     * Empty until a data source is set successfully. prepareAsync does nothing while it is empty,
     * and both a failed setDataSource and release empty it again.
     */
    private String dataSource = "";
    private Surface surface;

    public void init(Context context) {
        state = STATE_IDLE;

        mediaPlayer = new IjkMediaPlayer();
        // This controller receives the prepared callback, so it can switch to prepared and start
        // playback before the caller's listener sees the event.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                // Returning false marks info events as not handled here.
                return false;
            }
        });

        this.context = context;

        applyOptions();

        // A surface given before init, or before a re-init after release, is kept and applied to
        // the new player here.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    private void applyOptions(){
        if (mediaPlayer instanceof IjkMediaPlayer) {
            IjkMediaPlayer ijkMediaPlayer = (IjkMediaPlayer) mediaPlayer;
            // Applied in init, before setDataSource and prepareAsync, so these options are in
            // place when the player prepares.
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 60);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-fps", 0);
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        }
    }

    /**
     * Applies the surface at once if a player exists, and stores it in every case for the next
     * init.
     */
    public void setSurface2(Surface surface) {
        if (getMediaPlayer() != null) {
           getMediaPlayer().setSurface(surface);
        }
        this.surface = surface;
    }

    /**
     * Requires init first: context and mediaPlayer are used here without null checks.
     */
    public void setDataSource(String dataSource) {
        try {
            AudioManager audioManager = (AudioManager) context.getApplicationContext()
                    .getSystemService(Context.AUDIO_SERVICE);
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            audioManager.setMode(AudioManager.MODE_NORMAL);

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // dataSource is recorded only on success; an IOException leaves it empty, so
            // prepareAsync will not run.
            mediaPlayer.setDataSource(dataSource, null, 0);

            this.dataSource = dataSource;
        } catch (IOException e) {
            this.dataSource = "";
            e.printStackTrace();
        }
    }

    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void prepareAsync() {
        if (mediaPlayer == null || dataSource.isEmpty()) {
            return;
        }

        // Runs only from idle or stopped; a second call while preparing or playing does nothing.
        if (state == STATE_IDLE || state == STATE_STOPPED) {
            mediaPlayer.prepareAsync();
            state = STATE_PREPARING;
        }
    }

    public void stop() {
        if (mediaPlayer == null) {
            return;
        }

        // Stops only from playing or paused; a stop while preparing leaves the state unchanged.
        if (state == STATE_PLAYING || state == STATE_PAUSED) {
            mediaPlayer.stop();

            AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(
                    Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(null);

            state = STATE_STOPPED;
        }
    }

    public void pause() {
        if (mediaPlayer == null) {
            return;
        }

        // Requires both that the player reports it is playing and that the tracked state agrees.
        if (mediaPlayer.isPlaying() && state == STATE_PLAYING) {
            mediaPlayer.pause();
            state = STATE_PAUSED;
        }
    }

    /**
     * Private: playback starts either from onPrepared automatically or from resume after a pause.
     */
    private void start() {
        if (mediaPlayer == null) {
            return;
        }

        // Acts from prepared (the first start) or paused (a resume) and is otherwise ignored; for
        // example, resume while stopped does nothing until prepareAsync runs again.
        if (state == STATE_PREPARED || state == STATE_PAUSED) {
            mediaPlayer.start();
            state = STATE_PLAYING;
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        this.preparedListener = listener;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // The state must be prepared before start is called, because start acts only from prepared
        // or paused.
        state = STATE_PREPARED;
        start();

        if (preparedListener != null) {
            preparedListener.onPrepared(iMediaPlayer);
        }
    }

    public void resume() {
        start();
    }

    public void release() {
        // Stops first, so focus is abandoned and the state becomes stopped when the player was
        // playing or paused.
        stop();

        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
            mediaPlayer.release();

            AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(
                    Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(null);

            dataSource = "";
        }
        // The surface field is kept, so a later init reattaches it.
        mediaPlayer = null;
    }

    public String getDataSource() {
        return dataSource;
    }
}
