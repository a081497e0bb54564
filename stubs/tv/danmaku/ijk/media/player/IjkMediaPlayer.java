// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (FFmpeg engine, native, not in the
// tree): plays through Android's MediaPlayer and reports its events as this player's. A source in the
// vendor fork's "url=...????prefix=...????playmode=N????" form opens its url field, or, when that is
// empty, the path in the buffer (under the prefix when relative); a media data source is read through.
// A source the platform player can't open fails on prepareAsync with MEDIA_ERROR_IO. Options, speed,
// volume and tracks do nothing.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.IjkTrackInfo;

public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;

    public static final int SDL_FCC_RV32 = 0x32335652;

    public static final int IJK_LOG_ERROR = 6;

    public static final int MEDIA_ERROR_IO = -1004;
    public static final int MEDIA_ERROR_UNSUPPORTED = -1010;
    public static final int MEDIA_ERROR_TIMED_OUT = -110;

    private final MediaPlayer player = new MediaPlayer();
    private boolean opened;
    private String dataSource;
    private boolean looping;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    public IjkMediaPlayer() {
        PlatformListener listener = new PlatformListener();
        player.setOnPreparedListener(listener);
        player.setOnCompletionListener(listener);
        player.setOnBufferingUpdateListener(listener);
        player.setOnSeekCompleteListener(listener);
        player.setOnVideoSizeChangedListener(listener);
        player.setOnErrorListener(listener);
        player.setOnInfoListener(listener);
    }

    /**
     * Empty in this stub; in ijkplayer this sets the native library's log level.
     */
    public static void native_setLogLevel(int level) {
    }

    public void resetListeners() {
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onSeekCompleteListener = null;
        onVideoSizeChangedListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    /**
     * Options are dropped here, while ijkplayer hands them to its native FFmpeg player as format,
     * codec or player settings.
     */
    @Override
    public void setOption(int category, String name, String value) {
    }

    /**
     * Dropped as well, where ijkplayer applies the numeric option natively.
     */
    @Override
    public void setOption(int category, String name, long value) {
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        player.setDisplay(sh);
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        setDataSource(String.valueOf(uri), null, 0);
    }

    @Override
    public void setDataSource(Context context, Uri uri, ByteBuffer buffer, int size, Map<String, String> headers) {
        dataSource = String.valueOf(uri);
    }

    /**
     * Ignored, and opened keeps its earlier value, whereas ijkplayer plays from the given
     * descriptor.
     */
    @Override
    public void setDataSource(FileDescriptor fd) {
    }

    @Override
    public void setDataSource(String path, ByteBuffer buffer, int size) {
        dataSource = path;
        String source = path;
        if (path != null && path.contains("????")) {
            source = field(path, "url=");
            if (source.isEmpty() && buffer != null) {
                byte[] bytes = new byte[size];
                ByteBuffer read = buffer.duplicate();
                read.position(0);
                read.get(bytes);
                source = new String(bytes);
                String prefix = field(path, "prefix=");
                if (!prefix.isEmpty() && !source.contains("://") && !source.startsWith("/")) {
                    source = prefix + (prefix.endsWith("/") ? "" : "/") + source;
                }
            }
        }
        try {
            player.setDataSource(source);
            opened = true;
        } catch (IOException | RuntimeException e) {
            opened = false;
        }
    }

    /** The value of the field starting with name in a "????"-separated source, "" when absent. */
    private static String field(String path, String name) {
        for (String part : path.split("\\?\\?\\?\\?")) {
            if (part.startsWith(name)) {
                return part.substring(name.length());
            }
        }
        return "";
    }

    @Override
    public void setDataSource(final IMediaDataSource mediaDataSource) {
        try {
            player.setDataSource(new MediaDataSource() {
                @Override
                public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                    return mediaDataSource.readAt(position, buffer, offset, size);
                }

                @Override
                public long getSize() throws IOException {
                    return mediaDataSource.getSize();
                }

                @Override
                public void close() throws IOException {
                    mediaDataSource.close();
                }
            });
            opened = true;
        } catch (RuntimeException e) {
            opened = false;
        }
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() {
        if (opened) {
            player.prepareAsync();
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnErrorListener listener = onErrorListener;
                if (listener != null) {
                    listener.onError(IjkMediaPlayer.this, MEDIA_ERROR_IO, 0);
                }
            }
        });
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void stop() {
        player.stop();
    }

    @Override
    public void pause() {
        player.pause();
    }

    /**
     * Does nothing here; ijkplayer keeps the screen on through the SurfaceHolder while playing.
     */
    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public int getVideoWidth() {
        return player.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return player.getVideoHeight();
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public boolean isPlayable() {
        // Fixed false in this stub, where ijkplayer returns true.
        return false;
    }

    @Override
    public void seekTo(long msec) {
        // The platform player takes an int, so positions above Integer.MAX_VALUE milliseconds
        // wrap, unlike ijkplayer's long seek.
        player.seekTo((int) msec);
    }

    @Override
    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void release() {
        resetListeners();
        player.release();
    }

    @Override
    public void reset() {
        dataSource = null;
        opened = false;
        player.reset();
    }

    /**
     * Ignored here; ijkplayer applies the volume to its audio output.
     */
    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    /**
     * Ignored here, so playback keeps normal speed, while ijkplayer changes its playback rate.
     */
    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public int getAudioSessionId() {
        // Fixed 0 rather than the audio session id ijkplayer reports.
        return 0;
    }

    @Override
    public MediaInfo getMediaInfo() {
        // Returns a MediaInfo whose fields are all null, whereas ijkplayer fills in the player
        // name and the decoder names.
        return new MediaInfo();
    }

    @Override
    public void setLogEnabled(boolean enable) {
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        player.setAudioStreamType(streamtype);
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
    }

    @Override
    public int getVideoSarNum() {
        // Sample aspect ratio is fixed at 0 here; ijkplayer reports the stream's values.
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        return 0;
    }

    /**
     * Ignored here, so no wake lock is held, unlike ijkplayer.
     */
    @Override
    public void setWakeMode(Context context, int mode) {
    }

    @Override
    public void setLooping(boolean looping) {
        // Only stored; the platform player is never told, so playback does not loop, unlike
        // ijkplayer, which passes the flag to its native player.
        this.looping = looping;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public IjkTrackInfo[] getTrackInfo() {
        // Always empty here, where ijkplayer lists the stream's tracks.
        return new IjkTrackInfo[0];
    }

    @Override
    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }

    /** The platform player's events, reported as this player's to the listeners set now. */
    private class PlatformListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
            MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(IjkMediaPlayer.this);
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(IjkMediaPlayer.this);
            }
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (onBufferingUpdateListener != null) {
                onBufferingUpdateListener.onBufferingUpdate(IjkMediaPlayer.this, percent);
            }
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (onSeekCompleteListener != null) {
                onSeekCompleteListener.onSeekComplete(IjkMediaPlayer.this);
            }
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (onVideoSizeChangedListener != null) {
                // The sample aspect ratio is always reported as 1:1, where ijkplayer passes the
                // stream's own.
                onVideoSizeChangedListener.onVideoSizeChanged(IjkMediaPlayer.this, width, height, 1, 1);
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return onErrorListener != null && onErrorListener.onError(IjkMediaPlayer.this, what, extra);
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return onInfoListener != null && onInfoListener.onInfo(IjkMediaPlayer.this, what, extra);
        }
    }
}
