// Stand-in for ijkplayer's tv.danmaku.ijk.media.player.IjkMediaPlayer (FFmpeg engine, native): plays nothing; prepareAsync reports MEDIA_ERROR_UNSUPPORTED.
package tv.danmaku.ijk.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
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

    private String dataSource;
    private boolean looping;
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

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

    @Override
    public void setOption(int category, String name, String value) {
    }

    @Override
    public void setOption(int category, String name, long value) {
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
    }

    @Override
    public void setDataSource(Context context, Uri uri) {
        dataSource = String.valueOf(uri);
    }

    @Override
    public void setDataSource(Context context, Uri uri, ByteBuffer buffer, int size, Map<String, String> headers) {
        dataSource = String.valueOf(uri);
    }

    @Override
    public void setDataSource(FileDescriptor fd) {
    }

    @Override
    public void setDataSource(String path, ByteBuffer buffer, int size) {
        dataSource = path;
    }

    @Override
    public void setDataSource(IMediaDataSource mediaDataSource) {
    }

    @Override
    public String getDataSource() {
        return dataSource;
    }

    @Override
    public void prepareAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnErrorListener listener = onErrorListener;
                if (listener != null) {
                    listener.onError(IjkMediaPlayer.this, MEDIA_ERROR_UNSUPPORTED, 0);
                }
            }
        });
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isPlayable() {
        return false;
    }

    @Override
    public void seekTo(long msec) {
    }

    @Override
    public long getCurrentPosition() {
        return 0;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void release() {
        resetListeners();
    }

    @Override
    public void reset() {
        dataSource = null;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
    }

    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public MediaInfo getMediaInfo() {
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
    }

    @Override
    public void setKeepInBackground(boolean keepInBackground) {
    }

    @Override
    public int getVideoSarNum() {
        return 0;
    }

    @Override
    public int getVideoSarDen() {
        return 0;
    }

    @Override
    public void setWakeMode(Context context, int mode) {
    }

    @Override
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    @Override
    public boolean isLooping() {
        return looping;
    }

    @Override
    public IjkTrackInfo[] getTrackInfo() {
        return new IjkTrackInfo[0];
    }

    @Override
    public void setSurface(Surface surface) {
    }
}
