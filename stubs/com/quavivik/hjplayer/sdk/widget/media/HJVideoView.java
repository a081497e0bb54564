// Stand-in for the hjplayer SDK's HJVideoView (the vendor player's video view, not in the tree): a
// FrameLayout with a SurfaceView that plays a path through the ijk player with the given options.
package com.quavivik.hjplayer.sdk.widget.media;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.quavivik.hjplayer.sdk.services.MediaPlayerService;

import java.nio.ByteBuffer;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class HJVideoView extends FrameLayout implements SurfaceHolder.Callback {

    /** How the next path plays. */
    public static class PlayOptions {
        int playMode;
        int aspectRatio;
        boolean live;
        long startPosition;
        boolean mediaCodecEnabled;
        boolean autoPlay;

        public PlayOptions setPlayMode(int playMode) {
            this.playMode = playMode;
            return this;
        }

        public PlayOptions setAspectRatio(int aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public PlayOptions setLive(boolean live) {
            this.live = live;
            return this;
        }

        public PlayOptions setStartPosition(long startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        public PlayOptions setMediaCodecEnabled(boolean mediaCodecEnabled) {
            this.mediaCodecEnabled = mediaCodecEnabled;
            return this;
        }

        public PlayOptions setAutoPlay(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }
    }

    private final SurfaceView surfaceView;
    private IMediaPlayer player;
    private PlayOptions options = new PlayOptions();
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;

    public HJVideoView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setPlayOptions(PlayOptions options) {
        this.options = options;
    }

    /** Opens the path in a new player (the earlier one is released) and prepares it. */
    public void setVideoPath(String title, String path, ByteBuffer buffer, int size) {
        release(false);
        IjkMediaPlayer ijk = new IjkMediaPlayer();
        ijk.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", options.mediaCodecEnabled ? 1 : 0);
        ijk.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", options.autoPlay ? 1 : 0);
        player = ijk;
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (options.startPosition > 0) {
                    mp.seekTo(options.startPosition);
                }
                if (options.autoPlay) {
                    mp.start();
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
        player.setOnInfoListener(onInfoListener);
        player.setOnErrorListener(onErrorListener);
        player.setOnCompletionListener(onCompletionListener);
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()) {
            player.setDisplay(surfaceView.getHolder());
        }
        ijk.setDataSource(path, buffer, size);
        player.prepareAsync();
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    public void resume() {
        start();
    }

    public void seekTo(long position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    /** Hands the player to the media service so it keeps playing without this view. */
    public void enterBackground() {
        if (player != null) {
            player.setDisplay(null);
            MediaPlayerService.setCurrentPlayer(player);
            player = null;
        }
    }

    public void release(boolean clearTargetState) {
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
