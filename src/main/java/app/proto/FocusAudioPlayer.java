/*
 * Plays voice clips one at a time through a shared MediaPlayer from a local cache file or after
 * downloading, and holds transient audio focus while playing. play() and playFile() lead to
 * preparePlayer, whose onPrepared starts playback only after requestAudioFocus succeeds. playUri
 * and playRemote start a player directly and leave state and currentUrl untouched.
 * audioFocusListener pauses, resumes or stops the player as focus changes. Each releasePlayer call
 * abandons focus, which also unregisters that listener.
 */
package app.proto;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.quavivik.common.util.DeviceUtils;
import com.quavivik.restvolley.download.RestVolleyDownload;

import java.io.File;
import java.io.IOException;

import static app.proto.PlayerState.STATE_COMPLETED;
import static app.proto.PlayerState.STATE_ERROR;

/**
 * 缓存时自定义的播放音频主类。
 */
@Deprecated
public class FocusAudioPlayer {


    /**
     * Obtained in the constructor. requestAudioFocus and releasePlayer use it, so no focus call
     * works before getInstance.
     */
    protected AudioManager audioManager;
    /**
     * Application context, kept statically for playUri's data source and for playRemote's download
     * and file path.
     */
    private static Context appContext;
    private static FocusAudioPlayer instance;
    private MediaPlayer mediaPlayer;
    private PlayListener playListener;


    /**
     * Reacts only to these four values. Other focus changes, such as a duck request, leave
     * playback as it is.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener =
        new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                    case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        // resume() starts any existing player and sets PLAYING, whether or not it
                        // was playing before focus was lost. With no player nothing happens.
                        resume();
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        // A permanent loss stops playback as stop() does, telling playListener, and
                        // sets state to STOPPED.
                        stop();
                        state = STATE_STOPPED;
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // pause() pauses any existing player and marks it PAUSED; a later gain
                        // resumes it.
                        pause();
                        break;
                }
            }
        };

    /**
     * Stores the application context rather than the one given. Also fetches the AudioManager and
     * sets the audio cache directory that getCachePath needs.
     */
    private FocusAudioPlayer(Context context) {
        appContext = context.getApplicationContext();
        audioManager =
            (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        cacheDir = StoragePaths.getAudioDir(context);
    }

    protected boolean requestAudioFocus() {
        // Asks for transient focus on STREAM_MUSIC with audioFocusListener. Any result other than
        // GRANTED counts as refused.
        int result =
            audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        // If focus is refused, onPrepared releases the player and sets state to STOPPED.
        return (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
    }

    /**
     * The first call creates the instance; later calls return it and ignore their context.
     */
    public static FocusAudioPlayer getInstance(Context context) {
        if (null == instance) {
            synchronized (FocusAudioPlayer.class) {
                if (null == instance) {
                    instance = new FocusAudioPlayer(context);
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
     * Holds a STATE_ constant or PlayerState's COMPLETED or ERROR. Only PLAYING lets isPlaying,
     * getDuration and getCurrentPosition report the player.
     */
    private static int state = STATE_IDLE;
    /**
     * Clip URL or file path. It is empty after completion, error, stop or refused focus, and an
     * empty value never matches in the isXUrl checks.
     */
    private static String currentUrl = "";

    /**
     * Completion listener of the last clip. play() calls it before switching, and the completion
     * handler clears it once it has fired.
     */
    MediaPlayer.OnCompletionListener completionListener;

    /**
     * 播放一个用户语音
     *
     * @param url                  语音的url地址
     * @param preparedListener     准备就绪回调
     * @param onComplitionListener 播放完毕回调
     * @param errorCallback        出错回调
     */
    public void play(String url, MediaPlayer.OnPreparedListener preparedListener,
        MediaPlayer.OnCompletionListener onComplitionListener, final ErrorCallback errorCallback) {

        // Set first so onDownloadSuccess can tell whether this URL is still the one requested
        // last.
        currentUrl = url;
        // 先统一设置为准备中状态
        state = STATE_PREPARING;

        // Receives the current field, which is null once the previous player was released.
        if (null != completionListener) {
            completionListener.onCompletion(mediaPlayer);
        }
        // 为了防止多个语音同时播放，调用下releasePlayer
        releasePlayer();

        // Stored before the URL checks, so a rejected URL still replaces the previous listener.
        completionListener = onComplitionListener;

        // 不能播放非http|https协议的URL，错误码3
        if (TextUtils.isEmpty(url)) {
            state = STATE_ERROR;
            if (null != errorCallback) {
                errorCallback.onError3(3, 0);
            }
            return;
        }
        String lowercaseUrl = url.toLowerCase();
        // The comparison is on the lower-cased URL, so any letter case passes. A URL not starting
        // with http gets code 3 and extra 0.
        if (!(lowercaseUrl.startsWith("http") || lowercaseUrl.startsWith("https"))) {
            state = STATE_ERROR;
            if (null != errorCallback) {
                errorCallback.onError3(3, 0);
            }
            return;
        }
        // 先在本地查找下是否有缓存文件，如果有，那么就直接播放
        File localFile = new File(getCachePath(url));
        // Only a cache file with at least one byte is played; an empty one is deleted and
        // downloaded again.
        if (localFile.exists() && localFile.length() > 0) {
            startPlayback(localFile, preparedListener, onComplitionListener, errorCallback);
        } else {

            localFile.delete();

            // 下载失败时错误码为4
            RestVolleyDownload restVolleyDownload = null;
            try {
                // Downloads to the same cache path checked above, so the next play() of this URL
                // finds the file locally.
                restVolleyDownload = (new RestVolleyDownload(App.getInstance().getContext()));
                restVolleyDownload
                    .addHeader("pragma-uuid",
                        DeviceUtils.getIMEI(App.getInstance().getContext()))
                    .addHeader("TracetNo", Utils.getTraceNo(App.getInstance().getContext()))
                    .setUserAgent(App.getInstance().getUserAgent())
                    .setUrl(url)
                    .download(localFile.getPath(), new RestVolleyDownload.OnDownloadListener() {

                        @Override
                        public void onDownloadProgress(String url, long progress, long total,
                            File destFile, int statusCode, DownloadInfo2 downloadInfo) {
                        }

                        @Override
                        public void onDownloadFailure(String url, Exception ex, int statusCode,
                            DownloadInfo2 downloadInfo) {
                            // Failure gives code 4 and the downloader's statusCode. currentUrl
                            // keeps the URL, but state ERROR keeps the isXUrl checks false.
                            state = STATE_ERROR;
                            if (null != errorCallback) {
                                errorCallback.onError3(4, statusCode);
                            }
                        }

                        @Override
                        public void onDownloadStart(String url) {
                        }

                        @Override
                        public void onDownloadSuccess(String downloadUrl, File file, int statusCode,
                            DownloadInfo2 downloadInfo) {
                            // Runs when the download finishes; skipped if a newer play() has already
                            // taken over the player.
                            if (!url.equals(currentUrl)) {
                                return;
                            }
                            startPlayback(file, preparedListener, onComplitionListener, errorCallback);
                        }
                    });
            } catch (Exception ex) {
                // Any exception during request setup is reported as code 4 with extra 0.
                state = STATE_ERROR;
                if (null != errorCallback) {
                    errorCallback.onError3(4, 0);
                }
            }
        }
    }

    /**
     * 播放一个文件
     *
     * @param localFile            音频文件
     * @param preparedListener     准备就绪回调
     * @param onComplitionListener 播放结束回调
     * @param errorCallback        错误回调
     */
    public void playFile(File localFile, MediaPlayer.OnPreparedListener preparedListener,
        MediaPlayer.OnCompletionListener onComplitionListener, final ErrorCallback errorCallback) {
        // The file's absolute path acts as its URL for isPlayingUrl. The cache, the download and
        // the previous completion listener are bypassed.
        currentUrl = localFile == null ? "" : localFile.getAbsolutePath();
        startPlayback(localFile, preparedListener, onComplitionListener, errorCallback);
    }

    /**
     * 准备播放，播放前的检查
     *
     * @param localFile            音频文件
     * @param preparedListener     准备就绪回调
     * @param onComplitionListener 播放结束回调
     * @param errorCallback        错误回调
     */
    private void startPlayback(File localFile, MediaPlayer.OnPreparedListener preparedListener,
        MediaPlayer.OnCompletionListener onComplitionListener, final ErrorCallback errorCallback) {
        // A null file gives ERROR_FILE_NULL; otherwise the absolute path goes to preparePlayer.
        if (null == localFile) {
            state = STATE_ERROR;
            if (null != errorCallback) {
                errorCallback.onError3(PlayerErrorCode.ERROR_FILE_NULL, 0);
            }
            return;
        }

        // 调用播放
        String localPath = localFile.getAbsolutePath();
        preparePlayer(localPath, preparedListener, onComplitionListener, errorCallback);

    }

    /**
     * 准备播放
     *
     * @param localPath            音频文件的本地路径
     * @param preparedListener     准备就绪回调
     * @param onComplitionListener 播放结束回调
     * @param errorCallback        错误回调
     */
    private void preparePlayer(String localPath,
        MediaPlayer.OnPreparedListener preparedListener,
        final MediaPlayer.OnCompletionListener onComplitionListener, final ErrorCallback errorCallback) {

        // An empty path returns at once. state turns ERROR only when errorCallback is non-null.
        if (TextUtils.isEmpty(localPath)) {
            if (null != errorCallback) {
                state = STATE_ERROR;
                errorCallback.onError3(PlayerErrorCode.ERROR_EMPTY_PATH, 0);
            }
            return;
        }

        // Frees any earlier player and abandons focus before a new player is built, so only one
        // player exists.
        releasePlayer();
        state = STATE_PREPARING;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            mediaPlayer.setDataSource(localPath);
            // prepareAsync returns at once. While it runs, state stays PREPARING and
            // isPreparingUrl matches.
            mediaPlayer.prepareAsync();

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // Starts only when a player is still held in the field and focus is granted.
                    // Otherwise the clip is dropped: currentUrl is cleared, state set to STOPPED
                    // and the player released.
                    if (null != FocusAudioPlayer.this.mediaPlayer && requestAudioFocus()) {
                        state = STATE_PLAYING;
                        FocusAudioPlayer.this.mediaPlayer.start();
                        if (null != preparedListener) {
                            preparedListener.onPrepared(mediaPlayer);
                        }
                    } else {
                        currentUrl = "";
                        state = STATE_STOPPED;
                        releasePlayer();
                    }
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    currentUrl = "";
                    // Completion releases the player directly rather than through stop(), so
                    // playListener is not told and stays registered. state stays COMPLETED.
                    state = STATE_COMPLETED;
                    if (null != onComplitionListener) {
                        onComplitionListener.onCompletion(mediaPlayer);
                    }
                    if (completionListener == onComplitionListener) {
                        completionListener = null;
                    }
                    releasePlayer();
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    currentUrl = "";
                    state = STATE_ERROR;
                    if (null != errorCallback) {
                        errorCallback.onError3(PlayerErrorCode.ERROR_PLAYBACK, i);
                    }
                    // False means the error was not handled. MediaPlayer then calls the completion
                    // listener above, which sets COMPLETED and releases the player.
                    return false;
                }
            });
        } catch (IOException e) {
            // setDataSource failed, so this reports ERROR_PLAYBACK with extra -1. The unprepared
            // player stays in the field until the next releasePlayer.
            e.printStackTrace();
            currentUrl = "";
            state = STATE_ERROR;
            if (null != errorCallback) {
                errorCallback.onError3(PlayerErrorCode.ERROR_PLAYBACK, -1);
            }
        }
    }

    /**
     * 播放一个Uri指向的语音
     *
     * @param Uri 语音地址
     */
    protected void playUri(String Uri) {
        // Acts only when no player exists or the current one is not playing; a call during
        // playback is ignored. state and currentUrl are not changed.
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            if (mediaPlayer != null) {
                releasePlayer();
            }
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    releasePlayer();
                }
            });
            try {
                // If setDataSource fails, the player is released and nothing is prepared.
                mediaPlayer.setDataSource(appContext, android.net.Uri.parse(Uri));
            } catch (IOException e) {
                e.printStackTrace();
                releasePlayer();
                return;
            }
            // Focus is requested when preparation ends. If it is refused, the prepared player is
            // kept but not started.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    if (null != FocusAudioPlayer.this.mediaPlayer && requestAudioFocus()) {
                        FocusAudioPlayer.this.mediaPlayer.start();
                    }
                }
            });
            mediaPlayer.prepareAsync();
        }
    }

    /**
     * 播放网络语音
     *
     * @param Url 语音地址
     */
    protected void playRemote(String Url) {
        // Same guard as playUri. The existing player is released before the download starts.
        if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
            if (mediaPlayer != null) {
                releasePlayer();
            }

            // The file is named by the URL's String.hashCode, so the same URL always maps to the
            // same file. A negative hash gives a name starting with '-'.
            String defaultStoragePath =
                appContext.getFilesDir() + File.separator + Url.hashCode();

            RestVolleyDownload.download(appContext, Url, defaultStoragePath, new RestVolleyDownload.OnDownloadListener() {
                @Override
                public void onDownloadStart(String url) {
                }

                @Override
                public void onDownloadProgress(String url, long progress, long total,
                    File destFile, int statusCode, DownloadInfo2 downloadInfo) {
                }

                @Override
                public void onDownloadSuccess(String url, File destFile, int statusCode,
                    DownloadInfo2 downloadInfo) {
                    // Checked again when the download ends, since another clip may have started in
                    // the meantime. A playing player is left alone and the downloaded file is not
                    // played.
                    if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                        releasePlayer();
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                releasePlayer();
                            }
                        });
                        try {
                            mediaPlayer.setDataSource(destFile.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                if (null != FocusAudioPlayer.this.mediaPlayer && requestAudioFocus()) {
                                    FocusAudioPlayer.this.mediaPlayer.start();
                                }
                            }
                        });
                        mediaPlayer.prepareAsync();
                    }
                }

                @Override
                public void onDownloadFailure(String url, Exception ex, int statusCode,
                    DownloadInfo2 downloadInfo) {
                }
            });
        }
    }

    /**
     * 设置播放的监听器
     *
     * @param PlayListener 新的监听器；替换时之前的监听器会收到播放结束通知
     */
    public void setPlayListener(PlayListener PlayListener) {

        // The old listener hears onPlaybackStopped only when a different listener or null replaces
        // it.
        if (null != this.playListener && PlayListener != this.playListener) {
            this.playListener.onPlaybackStopped();
        }
        this.playListener = PlayListener;
    }

    /**
     * 获取缓存路径
     *
     * @return 缓存路径
     */
    public static String getCachePath(String url) {
        // Joins cacheDir with CryptoHelper.md5(url). getInstance must have run first, since only
        // the constructor sets cacheDir.
        return cacheDir.getAbsolutePath() + File.separator + CryptoHelper.md5(url);
    }

    /**
     * 判断当前是否正在播放
     *
     * @return boolean
     */
    public boolean isPlaying() {
        // playUri and playRemote do not set state, so this reflects only clips started through
        // play or playFile.
        return mediaPlayer != null && state == STATE_PLAYING;
    }

    /**
     * 获取播放的时间长度
     *
     * @return 播放总时长
     */
    public int getDuration() {
        // Returns 0 unless state is PLAYING, so a paused clip reports no duration.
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
        // An empty currentUrl never matches, so these return false after stop, completion, error
        // or refused focus.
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
        // Notifies and drops playListener, releases the player and focus, and clears currentUrl.
        // state is left unchanged.
        if (this.playListener != null) {
            this.playListener.onPlaybackStopped();
            this.playListener = null;
        }
        releasePlayer();
        currentUrl = "";
    }


    /**
     * Pauses any existing player and sets PAUSED without checking whether it was playing.
     */
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            state = STATE_PAUSED;
        }
    }

    /**
     * Starts any existing player and sets PLAYING. Both callers and a focus gain use it.
     */
    public void resume() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
            state = STATE_PLAYING;
        }
    }


    /**
     * Stops, resets and releases the player, then nulls the field. Focus is abandoned on every
     * call, even with no player, which also unregisters audioFocusListener.
     */
    private void releasePlayer() {
        if (null != mediaPlayer) {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        audioManager.abandonAudioFocus(audioFocusListener);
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
            // Gives a whole-percent integer: 45000 of 180000 ms gives 4500000 / 180000 = 25. The
            // result is 0 whenever state is not PLAYING.
            return getCurrentPosition() * 100 / getDuration();
        }
    }

    /**
     * stop() and setPlayListener call onPlaybackStopped.
     */
    public interface PlayListener {
        void onPlaybackStarted(String url);

        void onPlaybackStopped();
    }

    /**
     * what is a PlayerErrorCode value, or the raw 3 or 4 from play(). extra is 0, -1, a download
     * statusCode or MediaPlayer's error code.
     */
    public static abstract class ErrorCallback {
        public abstract void onError3(int what, int extra);
    }

}
