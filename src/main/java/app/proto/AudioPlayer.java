/*
 * Plays one voice clip at a time through a single shared MediaPlayer, taking it from a local cache
 * file or downloading it there first. play() checks the URL and uses the file at getCachePath(url)
 * when it is non-empty; otherwise it downloads to that path and plays on success. playFile() skips
 * the cache step. Both end in startPlayback and preparePlayer, which build a new player, prepare
 * it asynchronously and start it when ready. The static state and currentUrl record what is loaded
 * and drive the isPlaying and isXUrl queries. Each new clip first releases the previous player, so
 * only one sounds.
 */
package app.proto;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.quavivik.browser.processor.tracet.TracetSDK;
import com.quavivik.common.util.DeviceUtils;
import com.quavivik.restvolley.download.RestVolleyDownload;

import java.io.File;
import java.io.IOException;

import static app.proto.PlayerState.STATE_COMPLETED;
import static app.proto.PlayerState.STATE_ERROR;

/**
 * 缓存时自定义的播放音频主类。
 */
public class AudioPlayer {

    /**
     * Created once by getInstance. state, currentUrl and cacheDir are static, so every caller of
     * the class shares them.
     */
    private static AudioPlayer instance;
    /**
     * The current player, or null after releasePlayer. Each preparePlayer call replaces it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Receives onPlaybackStopped when stop() runs or when setPlayListener replaces it.
     */
    private PlayListener playListener;

    /**
     * Only sets the cache directory; the context is not kept. getCachePath depends on this having
     * run, because cacheDir is assigned nowhere else.
     */
    private AudioPlayer(Context context) {
        cacheDir = StoragePaths.getAudioDir(context);
    }

    /**
     * Builds the instance on the first call and returns that same object afterwards. A context
     * passed on later calls is ignored.
     */
    public static AudioPlayer getInstance(Context context) {
        if (null == instance) {
            synchronized (AudioPlayer.class) {
                if (null == instance) {
                    instance = new AudioPlayer(context);
                }
            }
        }
        return instance;
    }


    private static File cacheDir;

    /*
     * 播放时的各种状态常量
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_STOPPED = 4;



    /**
     * Holds one of the STATE_ constants above, or PlayerState's COMPLETED or ERROR. Only PLAYING
     * lets isPlaying, getDuration and getCurrentPosition report the live player.
     */
    private static int state = STATE_IDLE;
    /**
     * URL or file path of the clip in hand. It is cleared to an empty string on completion, error
     * and stop, and an empty value never matches in the isXUrl checks.
     */
    private static String currentUrl = "";



    /**
     * Completion listener of the clip started most recently. play() fires it before switching
     * clips, so its owner learns the earlier clip is over. The completion handler clears it once
     * it has fired.
     */
    MediaPlayer.OnCompletionListener completionListener;

    /**
     * 播放一个用户语音
     *
     * @param url               语音的url地址
     * @param preparedListener  准备就绪回调
     * @param onComplitionListener  播放完毕回调
     * @param errorCallback     出错回调
     */
    public void play(String url,
                     MediaPlayer.OnPreparedListener preparedListener,
                     MediaPlayer.OnCompletionListener onComplitionListener,
                     final ErrorCallback errorCallback) {

        // currentUrl is set before any check, so onDownloadSuccess can compare its url with the
        // clip requested last.
        currentUrl = url;
        // 先统一设置为准备中状态
        state = STATE_PREPARING;

        // Receives the current field value, which is null when the previous clip has already been
        // released.
        if (completionListener != null) {
            completionListener.onCompletion(mediaPlayer);
        }
        // 为了防止多个语音同时播放，调用下releasePlayer
        releasePlayer();

        // Stored before the URL checks, so the previous listener is replaced even when the new URL
        // is rejected.
        completionListener = onComplitionListener;

        // 不能播放非http|https协议的URL，错误码3
        if (TextUtils.isEmpty(url)) {
            state = STATE_ERROR;
            if (null != errorCallback) {
                errorCallback.onError2(3, 0);
            }
            return;
        }
        String lowercaseUrl = url.toLowerCase();
        if (!(lowercaseUrl.startsWith("http") || lowercaseUrl.startsWith("https"))) {
            state = STATE_ERROR;
            if (null != errorCallback) {
                errorCallback.onError2(3, 0);
            }
            return;
        }
        // 先在本地查找下是否有缓存文件，如果有，那么就直接播放
        File localFile = new File(getCachePath(url));
        // A cached file is used only when it exists and holds at least one byte; a zero-length
        // file counts as missing.
        if (localFile.exists() && localFile.length() > 0) {
            startPlayback(localFile, preparedListener, onComplitionListener, errorCallback);
        } else {

            // Removes any empty leftover at the cache path before the download writes there. On a
            // missing file, delete() just returns false.
            localFile.delete();

            // 下载失败时错误码为4
            RestVolleyDownload restVolleyDownload = null;
            try {
                // The download writes to the same cache path checked above, so a later play() of
                // this URL finds the file and plays without downloading.
                restVolleyDownload = (new RestVolleyDownload(AppConfig5.getInstance().getContext()));
                restVolleyDownload.addHeader("pragma-uuid", DeviceUtils.getDeviceID(AppConfig5.getInstance().getContext())).addHeader("TracetNo", TracetSDK.getTracetEncrypted(AppConfig5.getInstance().getContext())).setUserAgent(AppConfig5.getInstance().getUserAgent()).setUrl(url)
                        .download(localFile.getPath(), new RestVolleyDownload.OnDownloadListener() {

                            @Override
                            public void onDownloadProgress(String url, long progress, long total, File destFile, int statusCode, DownloadInfo2 downloadInfo) {
                            }

                            @Override
                            public void onDownloadFailure(String url, Exception ex, int statusCode, DownloadInfo2 downloadInfo) {
                                // Download failure reports code 4 with the downloader's statusCode
                                // as extra. currentUrl keeps the URL, but state ERROR makes
                                // isPlayingUrl and the other checks return false.
                                state = STATE_ERROR;
                                if (null != errorCallback) {
                                    errorCallback.onError2(4, statusCode);
                                }
                            }

                            @Override
                            public void onDownloadStart(String url) {
                            }

                            @Override
                            public void onDownloadSuccess(String downloadUrl, File file, int statusCode, DownloadInfo2 downloadInfo) {
                                // The download completes asynchronously. If another url was played
                                // or stop() was called in the meantime, the file is not started.
                                if (!url.equals(currentUrl)) {
                                    return;
                                }
                                startPlayback(file, preparedListener, onComplitionListener, errorCallback);
                            }
                        });
            } catch (Exception ex) {
                // Any exception while setting up the request is reported as code 4 with extra 0.
                state = STATE_ERROR;
                if (null != errorCallback) {
                    errorCallback.onError2(4, 0);
                }
            }
        }
    }

    /**
     * 播放一个文件
     *
     * @param localFile             音频文件
     * @param preparedListener      准备就绪回调
     * @param onComplitionListener  播放结束回调
     * @param errorCallback         错误回调
     */
    public void playFile(File localFile,
                         MediaPlayer.OnPreparedListener preparedListener,
                         MediaPlayer.OnCompletionListener onComplitionListener,
                         final ErrorCallback errorCallback) {
        // The file's absolute path serves as its URL, so isPlayingUrl(file.getAbsolutePath())
        // matches it. On this path there is no cache lookup or download, and the earlier
        // completion listener is not called.
        currentUrl = localFile == null ? "" : localFile.getAbsolutePath();
        startPlayback(localFile, preparedListener, onComplitionListener, errorCallback);
    }

    /**
     * 准备播放，播放前的检查
     *
     * @param localFile             音频文件
     * @param preparedListener      准备就绪回调
     * @param onComplitionListener  播放结束回调
     * @param errorCallback         错误回调
     */
    private void startPlayback(
            File localFile,
            MediaPlayer.OnPreparedListener preparedListener,
            MediaPlayer.OnCompletionListener onComplitionListener,
            final ErrorCallback errorCallback) {
        // A null file is reported as ERROR_FILE_NULL; otherwise its absolute path goes to
        // preparePlayer.
        if (null == localFile) {
            state = STATE_ERROR;
            if (null != errorCallback) {
                errorCallback.onError2(PlayerErrorCode.ERROR_FILE_NULL, 0);
            }
            return;
        }

        // 调用播放
        String localPath = localFile.getAbsolutePath();
        preparePlayer(localPath, preparedListener, onComplitionListener, errorCallback);

    }

    /**
     * 准备播放
     * @param localPath             音频文件的本地路径
     * @param preparedListener      准备就绪回调
     * @param onComplitionListener  播放结束回调
     * @param errorCallback         错误回调
     */
    private void preparePlayer(String localPath,
                               MediaPlayer.OnPreparedListener preparedListener,                               final MediaPlayer.OnCompletionListener onComplitionListener,                 final ErrorCallback errorCallback) {


        // An empty path returns at once. state becomes ERROR only when an errorCallback was given;
        // otherwise it is left as it was.
        if (TextUtils.isEmpty(localPath)) {
            if (null != errorCallback) {
                state = STATE_ERROR;
                errorCallback.onError2(PlayerErrorCode.ERROR_EMPTY_PATH, 0);
            }
            return;
        }

        // Releases any player left from an earlier clip, including one still preparing, so only
        // one MediaPlayer exists at a time.
        releasePlayer();
        state = STATE_PREPARING;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            mediaPlayer.setDataSource(localPath);
            // prepareAsync returns at once and playback starts later in onPrepared. Until then
            // state stays PREPARING, so isPreparingUrl matches.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    state = STATE_PLAYING;
                    // Starts the player held in the field rather than the callback's argument,
                    // then tells preparedListener.
                    AudioPlayer.this.mediaPlayer.start();
                    if (null != preparedListener) {
                        preparedListener.onPrepared(mediaPlayer);
                    }
                }
            });


            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    currentUrl = "";
                    state = STATE_COMPLETED;
                    if (null != onComplitionListener) {
                        onComplitionListener.onCompletion(mediaPlayer);
                    }
                    // Cleared only while it is still this clip's listener, so play() does not call
                    // it a second time. A newer clip's listener is left in place.
                    if (completionListener == onComplitionListener) {
                        completionListener = null;
                    }
                    // stop() notifies and drops playListener, releases the player and clears
                    // currentUrl, but leaves state at COMPLETED.
                    stop();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                            currentUrl = "";
                            state = STATE_ERROR;
                            if (null != errorCallback) {
                                errorCallback.onError2(PlayerErrorCode.ERROR_PLAYBACK, i);
                            }
                            // Returning false tells MediaPlayer the error was not handled. It then
                            // calls the completion listener above, which sets state to COMPLETED
                            // and releases the player.
                            return false;
                        }
                    }
            );
        } catch (IOException e) {
            // setDataSource failed, so this reports ERROR_PLAYBACK with extra -1. The unprepared
            // player stays in mediaPlayer until the next releasePlayer.
            e.printStackTrace();
            currentUrl = "";
            state = STATE_ERROR;
            if (null != errorCallback) {
                errorCallback.onError2(PlayerErrorCode.ERROR_PLAYBACK, -1);
            }
        }
    }

    public void setPlayListener(PlayListener playListener) {

        // The old listener hears onPlaybackStopped only when a different listener, or null,
        // replaces it. Setting the same one again makes no call.
        if(null != this.playListener && playListener != this.playListener ){
            this.playListener.onPlaybackStopped();
        }
        this.playListener = playListener;
    }

    /**
     * 获取缓存路径
     *
     * @return 缓存路径
     */
    public static String getCachePath(String url) {
        // Joins the audio cache directory with CryptoHelper.md5(url) as the file name. It reads
        // the static cacheDir, so getInstance must have been called first.
        return cacheDir.getAbsolutePath() + File.separator + CryptoHelper.md5(url);
    }

    /**
     * 判断当前是否正在播放
     *
     * @return boolean
     */
    public boolean isPlaying() {
        // True only while a player exists and state is PLAYING; a paused or preparing clip gives
        // false.
        return mediaPlayer != null && state == STATE_PLAYING;
    }

    /**
     * 获取播放的时间长度
     *
     * @return 播放总时长
     */
    public int getDuration() {
        // Returns 0 unless playing, so a paused clip reports no duration.
        if (mediaPlayer != null && state == STATE_PLAYING) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    /**
     * 获取当前播放到的位置，单位毫秒
     *
     * @return 播放的进度
     */
    public int getCurrentPosition() {
        if (mediaPlayer != null && state == STATE_PLAYING) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 判断当前播放的URL是否为传进来的url
     *
     * @param url 音频的url
     * @return boolean
     */
    public boolean isPlayingUrl(String url) {
        // An empty currentUrl never matches, so these checks return false after stop, completion
        // or error.
        return state == STATE_PLAYING && !TextUtils.isEmpty(currentUrl) && currentUrl.equals(url);
    }

    /**
     * 判断正在准备播放的URL是否为传入的Url
     *
     * @param url 音频的url
     * @return boolean
     */
    public boolean isPreparingUrl(String url) {
        return state == STATE_PREPARING && !TextUtils.isEmpty(currentUrl) && currentUrl.equals(url);
    }

    /**
     * 判断当前暂停播放的Url是否为传入的url
     *
     * @param url 音频url
     * @return boolean
     */
    public boolean isPausedUrl(String url) {
        return state == STATE_PAUSED && !TextUtils.isEmpty(currentUrl) && currentUrl.equals(url);
    }

    /**
     * 停止播放并且释放资源
     */
    public void stop() {
        // The listener is dropped after the call, so a later stop() does not notify it again.
        // state is not changed here.
        if (this.playListener != null) {
            this.playListener.onPlaybackStopped();
            this.playListener = null;
        }
        releasePlayer();
        currentUrl = "";
    }

    public void pause() {
        // Only a started clip can be paused: MediaPlayer refuses a pause while it is still preparing.
        if (mediaPlayer != null && state == STATE_PLAYING) {
            mediaPlayer.pause();
            state = STATE_PAUSED;
        }
    }

    /**
     * Starts any existing player and sets PLAYING without checking the previous state. With no
     * player it does nothing.
     */
    public void resume() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            state = STATE_PLAYING;
        }
    }


    /**
     * Ends the player in the order stop, reset, release, then nulls the field so repeated calls do
     * nothing. Callers handle state and currentUrl.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // A player still preparing, idle or in error can't be stopped; reset() below ends it.
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 获取当前的播放的进度,和当前状态相关.
     *
     * @return 播放进度，百分比
     */
    public int getProgressPercent() {
        if (getDuration() == 0) {
            return 0;
        } else {
            // Multiplies before dividing so the integer result is a whole percent: 30000 ms of
            // 120000 ms gives 3000000 / 120000 = 25. Both calls return 0 unless state is PLAYING,
            // so a paused clip shows 0.
            return getCurrentPosition() * 100 / getDuration();
        }
    }

    /**
     * stop() and setPlayListener call onPlaybackStopped on the registered listener.
     */
    public interface PlayListener {
        void onPlaybackStarted(String url);

        void onPlaybackStopped();
    }

    /**
     * what is a PlayerErrorCode value, or the raw 3 (rejected URL) or 4 (download failed). extra
     * is 0, -1, a download statusCode, or the what value from MediaPlayer's error callback.
     */
    public static abstract class ErrorCallback {
        public abstract void onError2(int what, int extra);
    }

}
