/*
 * Video implementation of PlayerBase built on android.media.MediaPlayer, with its own SurfaceView
 * for output. Setup creates the MediaPlayer and surface and registers the callbacks; setDataSource
 * then opens a byte range of the file and prepares it asynchronously. When preparation finishes,
 * the context, which must be an OCSPlayerActivity, is told to resume playback and build its pager.
 * The completed flag is set by the completion callback and cleared by play.
 */
package com.quavivik.ocs.player.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.quavivik.ocs.player.activity.OCSPlayerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.proto.PlayerBase;

public class VideoProxy extends PlayerBase implements SurfaceHolder.Callback {
    private MediaPlayer mediaPlayer = null;
    private SurfaceView surfaceView = null;
    private SurfaceHolder surfaceHolder = null;
    private Context context;
    private String sourcePath;
    private boolean completed;

    public VideoProxy(Context context) {
        super();
        setUp(context);
    }
    private void setUp(final Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Sets completed before notifying the listener, so a listener that calls isCompleted sees
        // true.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                completed = true;
                if (null != listener) {
                    listener.onCompleted();
                }
            }
        });

        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Throws ClassCastException if the player was built with any context other than
                // OCSPlayerActivity.
                OCSPlayerActivity activity = (OCSPlayerActivity) context;
                activity.resumePlayback();
                activity.initPager();
            }
        });

        surfaceView = new SurfaceView(context);
        surfaceHolder = surfaceView.getHolder();
        // The holder callback below attaches or detaches the display as the surface comes and
        // goes.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);

    }

    @Override
    public void pause() {
        // Skips the call when not playing, which also covers a released player because isPlaying
        // then returns false.
        if (isPlaying()) {
            this.mediaPlayer.pause();
        }
    }

    @Override
    public void release() {
        // Nulls the field so the null-guarded methods become no-ops afterwards.
        if (null != mediaPlayer) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void seekTo(int i) {
        // Seeking in a state MediaPlayer rejects only prints the stack trace.
        try {
            if (null != mediaPlayer) {
                this.mediaPlayer.seekTo(i);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setDataSource(String dataSourceUrl) {
        // Stored before the null check, even when the player has been released.
        this.sourcePath = dataSourceUrl;
        if (null != mediaPlayer) {
            FileInputStream fis = null;
            try {
                File file = new File(dataSourceUrl);
                fis = new FileInputStream(file);
                // media data starts after a fixed-size header
                mediaPlayer.setDataSource(fis.getFD(), 0x7dc, file.length() - 0x7dc);
                // Returns at once; onPrepared fires later and drives the activity.
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether setup succeeded or not.
                if (null != fis) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }


    @Override
    public int getCurrentPosition() {
        // Reports 0 once the player has been released.
        return null != mediaPlayer ? mediaPlayer.getCurrentPosition() : 0;
    }
    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            if (null != mediaPlayer) {
                // Uses the holder stored during setup; it comes from the same SurfaceView, so it
                // is the one this callback is raised for.
                mediaPlayer.setDisplay(this.surfaceHolder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Detaches the display so the player does not keep drawing to a destroyed surface.
        if (null != mediaPlayer) {
            mediaPlayer.setDisplay(null);
        }
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }
    @Override
    public SurfaceView getSurfaceView() {
        return this.surfaceView;
    }
    @Override
    public boolean isCompleted() {
        return completed;
    }
    @Override
    public boolean isPlaying() {
        // Any exception from MediaPlayer is swallowed and reported as not playing.
        boolean result = false;
        try {
            if (null != mediaPlayer) {
                result = this.mediaPlayer.isPlaying();
            }
        } catch (Exception e) {
        }
        return result;
    }
    @Override
    public void play() {
        if (!this.isPlaying()) {
            this.mediaPlayer.start();
        }

        // Cleared even when already playing, so a replay after completion reports not completed.
        this.completed = false;
    }
}
