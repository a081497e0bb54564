/*
 * Adapts Android's MediaPlayer to the app's Player interface. The constructor creates the player
 * and registers an inner listener that forwards events to the PlayerCallback set by setListener.
 * setDataSource plays URLs directly and plays local files from a byte offset given by the lesson
 * version code. configure, setSpeed, setUrl and the list form of setDataSource do nothing here.
 * release sets the player field to null.
 */
package app.proto;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.quavivik.ocs.playv5.core.OCSPlayerErrors;
import com.quavivik.ocs.playv5.media.OCSPlayerConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

import tv.danmaku.ijk.media.player.HJMSUrlItem;

public class SystemPlayer implements Player {
    private MediaPlayer mediaPlayer = null;
    private PlayerCallback listener;
    private boolean isVideo;

    public SystemPlayer(Context context, boolean isVideo) {
        this.isVideo = isVideo;
        init(context);
    }

    private void init(Context context) {
        createPlayer();
    }

    /**
     * Protected so a subclass can override it. No video-size listener is registered, so
     * onSizeChanged is never sent from this class.
     */
    protected void createPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(false);

        SystemPlayerListener systemPlayerListener = new SystemPlayerListener();

        mediaPlayer.setOnInfoListener(systemPlayerListener);
        mediaPlayer.setOnCompletionListener(systemPlayerListener);
        mediaPlayer.setOnErrorListener(systemPlayerListener);
        mediaPlayer.setOnBufferingUpdateListener(systemPlayerListener);
        mediaPlayer.setOnPreparedListener(systemPlayerListener);
        mediaPlayer.setOnSeekCompleteListener(systemPlayerListener);
    }

    @Override
    public void configure(OCSPlayerConfig config) {

    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    /**
     * Unlike the ijk adapter, pausing does not notify the callback.
     */
    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
    }

    /**
     * Blocks until the player is ready. An IOException is reported as a data source error, while
     * other exceptions from prepare propagate to the caller.
     */
    @Override
    public void prepare() {
        try {
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onPlayerError(OCSPlayerErrors.DATA_SOURCE_ERROR);
            }
        }
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void setSpeed(float speed) {

    }

    @Override
    public void seekTo(int mesc) {
        mediaPlayer.seekTo(mesc);
    }

    @Override
    public void release() {
        mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        mediaPlayer.setDisplay(surfaceHolder);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public void setDataSource(List<HJMSUrlItem> items, long sid) {
    }

    /**
     * Does nothing when the player has been released. A local file is passed as a descriptor
     * starting versionCode bytes in, with the remaining length. Example: a 10,000-byte file with
     * version code 16 plays bytes 16 through 9,999, length 9,984. Failures are reported rather
     * than thrown, and the stream is closed in finally on both paths.
     */
    @Override
    public void setDataSource(String path) {
        if (mediaPlayer != null) {
            FileInputStream fis = null;

            try {
                if (UrlChecker.isUrl(path)) {
                    Uri uri = Uri.parse(path);
                    mediaPlayer.setDataSource(AppContextHolder2.getInstance().getContext(), uri);
                } else {
                    File file = new File(path);
                    fis = new FileInputStream(file);
                    long versionCode = PlayerUtils.getLessonVersionCode(isVideo);
                    mediaPlayer.setDataSource(fis.getFD(), versionCode, file.length() - versionCode);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (listener != null) {
                    listener.onPlayerError(OCSPlayerErrors.DATA_SOURCE_ERROR);
                }
            } finally {
                if (fis != null) {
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
    public void setUrl(String prefix) {

    }

    @Override
    public void setListener(PlayerCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getVideoWidth() {
        return (int) mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return (int) mediaPlayer.getVideoHeight();
    }

    /**
     * This class does not track the buffered position or the aspect ratio, so both getters report
     * 0.
     */
    @Override
    public int getBufferedPosition() {
        return 0;
    }

    @Override
    public int getVideoAspect() {
        return 0;
    }

    /**
     * Every handler checks the callback for null, because events can arrive before setListener.
     */
    class SystemPlayerListener implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
            MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener {

        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int progress) {
            if (listener != null) {
                listener.onBufferingUpdate(SystemPlayer.this, progress);
            }
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            if (listener != null) {
                listener.onPrepared(SystemPlayer.this);
            }
        }

        @Override
        public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            Logger.d("OCSPlayer onInfo. What=" + what + ", Extra=" + extra);
            if (listener != null) {
                listener.onInfo(SystemPlayer.this, what, extra);
            }
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (listener != null) {
                listener.onCompletion();
            }
        }

        /**
         * Same code mapping as the ijk adapter. Returning true marks the error as handled, so
         * MediaPlayer does not also call onCompletion.
         */
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            OCSPlayerErrors errors = OCSPlayerErrors.PLAYER_ERROR;
            switch (what) {
                case -10000:
                    errors = OCSPlayerErrors.UNEXPECTED_ERROR;
                    break;
                case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    errors = OCSPlayerErrors.UNSUPPORTED_ERROR;
                    break;
                case MediaPlayer.MEDIA_ERROR_IO:
                    errors = OCSPlayerErrors.DATA_SOURCE_ERROR;
                    break;
                case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    errors = OCSPlayerErrors.CONNECTING_TIMEOUT_ERROR;
                    break;
            }

            if (listener != null) {
                listener.onPlayerError(errors);
            }

            return true;
        }

        /**
         * Reports the position actually reached, read from the player, unlike the ijk adapter,
         * which reports the requested target.
         */
        @Override
        public void onSeekComplete(MediaPlayer mediaPlayer) {
            if (listener != null) {
                listener.onSeekComplete(SystemPlayer.this, (int) mediaPlayer.getCurrentPosition());
            }
        }
    }
}
