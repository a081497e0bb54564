/*
 * Adapts an ijk-based native player to the app's Player interface and to a surface-texture holder.
 * The constructor picks the native player type from the primary resource list and routes every
 * native event through one inner listener to the PlayerCallback set later. configure stores the
 * config and sets native options; setDataSource reads that config. setDataSource builds a
 * parameter string from the lesson version, the online state and the prefix given to setUrl, then
 * hands it to the native player. This adapter owns the surface texture and its Surface and frees
 * them on reset and release.
 */
package app.proto;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.quavivik.ocs.constant.HostType;
import com.quavivik.ocs.decrypt.model.CoursewareModel;
import com.quavivik.ocs.decrypt.model.M3u8Model;
import com.quavivik.ocs.player.djinni.LessonInfo;
import com.quavivik.ocs.player.djinni.PrimaryRes;
import com.quavivik.ocs.player.djinni.XmlVersion;
import com.quavivik.ocs.playv5.core.OCSPlayerErrors;
import com.quavivik.ocs.playv5.media.OCSPlayerConfig;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

import tv.danmaku.ijk.media.player.HJMSMediaPlayer;
import tv.danmaku.ijk.media.player.HJMSUrlItem;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.ISurfaceTextureHolder;
import tv.danmaku.ijk.media.player.ISurfaceTextureHost;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkPlayer implements Player, ISurfaceTextureHolder {
    private IMediaPlayer mediaPlayer;
    private PlayerCallback listener;
    private SurfaceTexture surfaceTexture;
    private ISurfaceTextureHost surfaceTextureHost;
    private Surface textureSurface;
    /**
     * Host prefix stored by setUrl. For online fifth-version lessons it is rewritten to the
     * current host and written back here before use.
     */
    private String prefix;//videoHost
    /**
     * Last target of seekTo. It is reported in onSeekComplete and cleared to 0 when playback
     * completes.
     */
    private long seekPosition;

    private OCSPlayerConfig config;
    /**
     * Passed to FileMediaDataSource when a non-fifth-version lesson is read from a file.
     */
    private boolean isVideo = false;

    /**
     * One listener object is registered for all event kinds. Events that arrive before setListener
     * are dropped by its null checks.
     */
    public IjkPlayer(Context context, boolean isVideo) {

        this.isVideo = isVideo;
        mediaPlayer = createMediaPlayer();

        IjkPlayerListener ijkPlayerListener = new IjkPlayerListener();

        mediaPlayer.setOnInfoListener(ijkPlayerListener);
        mediaPlayer.setOnCompletionListener(ijkPlayerListener);
        mediaPlayer.setOnErrorListener(ijkPlayerListener);
        mediaPlayer.setOnBufferingUpdateListener(ijkPlayerListener);
        mediaPlayer.setOnInfoListener(ijkPlayerListener);
        mediaPlayer.setOnPreparedListener(ijkPlayerListener);
        mediaPlayer.setOnSeekCompleteListener(ijkPlayerListener);
        mediaPlayer.setOnVideoSizeChangedListener(ijkPlayerListener);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

    }

    /**
     * The config is stored even when there is no native player, because setDataSource later checks
     * isShortMedia on it.
     */
    @Override
    public void configure(OCSPlayerConfig config) {
        this.config = config;

        if (mediaPlayer == null) {
            return;
        }
        IMediaPlayer ijkMediaPlayer = null;
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ijkMediaPlayer = mediaPlayer;
        }
        if (mediaPlayer instanceof HJMSMediaPlayer) {
            ijkMediaPlayer = mediaPlayer;
        }

        // Selects OpenSL ES audio output only when the config asks for it; otherwise the option is
        // set to 0.
        if (config.isUsingOpenSLES()) {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 1);
        } else {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        }

        // Fixed options: 32-bit RGB overlay format, HTTP range detection and the safe format flag
        // turned off, and frame dropping on so that video can skip frames when decoding lags.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "safe", 0);
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);

        // The loop-filter skip applies only when the current item's version string is exactly "5".
        if (OcsPlayerModel.getInstance().getCurrentItem() != null
                && "5".equals(OcsPlayerModel.getInstance().getCurrentItem().mVersion))
            // 48 = AVDISCARD_ALL
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

        // Enables soundtouch audio processing below Android 6.0 and on three named device brands.
        // Elsewhere the player default is kept.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || "xiaomi".equalsIgnoreCase(Build.BRAND) || "oppo".equalsIgnoreCase(Build.BRAND) || "vivo".equalsIgnoreCase(Build.BRAND)) {
            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
        }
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
     * This adapter does not track the buffered position or the aspect ratio, so both getters
     * report 0.
     */
    @Override
    public int getBufferedPosition() {
        return 0;
    }

    @Override
    public int getVideoAspect() {
        return 0;
    }

    public int getVideoSarNum() {
        return (int) mediaPlayer.getVideoSarNum();
    }

    public int getVideoSarDen() {
        return (int) mediaPlayer.getVideoSarDen();
    }

    @Override
    public void setUrl(String prefix) {
        this.prefix = prefix;
    }

    /**
     * Hands the texture back to its host when one was set, so the host controls its lifetime;
     * otherwise it releases the texture directly. Nulling the field makes a second call do
     * nothing.
     */
    public void releaseSurfaceTexture() {
        if (surfaceTexture != null) {
            ISurfaceTextureHost surfaceTextureHost = this.surfaceTextureHost;
            if (surfaceTextureHost != null) {
                surfaceTextureHost.releaseSurfaceTexture(surfaceTexture);
            } else {
                surfaceTexture.release();
            }
            surfaceTexture = null;
        }
    }

    /**
     * The resource list is read once, at construction. Two or more entries give the multi-stream
     * player; a null list, an empty list or a single entry gives a plain ijk player with native
     * logging cut to errors. The type then stays fixed for this instance.
     */
    private IMediaPlayer createMediaPlayer() {
        IMediaPlayer mediaPlayer;
        List<PrimaryRes> primaryList = ContentConfig.getInstance().getPrimaryResList();
        if (primaryList != null && primaryList.size() > 1) {
            mediaPlayer = new HJMSMediaPlayer();
        } else {
            mediaPlayer = new IjkMediaPlayer();
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_ERROR);
        }
        mediaPlayer.setLooping(false);
        return mediaPlayer;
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
     * Of the playback controls, only pause notifies the callback directly. start and stop rely on
     * native events.
     */
    @Override
    public void pause() {
        mediaPlayer.pause();
        if (listener != null) {
            listener.onPause();
        }
    }

    /**
     * Also frees the surface texture, so a new texture must be set after a reset.
     */
    @Override
    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
        releaseSurfaceTexture();
    }

    /**
     * Both prepare methods start asynchronous preparation. Readiness arrives through onPrepared,
     * not when the call returns.
     */
    @Override
    public void prepare() {
        if (mediaPlayer != null) {
            mediaPlayer.prepareAsync();
        }
    }

    @Override
    public void prepareAsync() {
        if (mediaPlayer != null) {
            mediaPlayer.prepareAsync();
        }
    }

    /**
     * Speed changes reach only the two known native types; any other player ignores them.
     */
    @Override
    public void setSpeed(float speed) {
        if (mediaPlayer != null) {
            if (mediaPlayer instanceof IjkMediaPlayer || mediaPlayer instanceof HJMSMediaPlayer) {
                mediaPlayer.setSpeed(speed);
            }
        }
    }

    @Override
    public void seekTo(int mesc) {
        this.seekPosition = mesc;
        mediaPlayer.seekTo(mesc);
    }

    /**
     * Surface and display are detached before the native release, and the texture is freed
     * afterwards.
     */
    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
            mediaPlayer.setDisplay(null);
            mediaPlayer.release();
        }
        releaseSurfaceTexture();
    }

    @Override
    public int getCurrentPosition() {
        return (int) mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return (int) mediaPlayer.getDuration();
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    /**
     * Ignored while a surface texture is set, so the texture output takes precedence over a
     * SurfaceHolder.
     */
    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
        if (surfaceTexture == null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    /**
     * Passing the current texture again does nothing. Otherwise the old texture is freed, a new
     * Surface wraps the new texture (a null texture clears the output), and the previous Surface
     * is freed only after the player has switched away from it.
     */
    @Override
    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        if (this.surfaceTexture != surfaceTexture) {
            releaseSurfaceTexture();
            this.surfaceTexture = surfaceTexture;
            Surface oldSurface = textureSurface;
            if (surfaceTexture == null) {
                textureSurface = null;
                setSurface((Surface) null);
            } else {
                textureSurface = new Surface(surfaceTexture);
                setSurface(textureSurface);
            }
            if (oldSurface != null) {
                oldSurface.release();
            }
        }
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    @Override
    public void setSurfaceTextureHost(ISurfaceTextureHost surfaceTextureHost) {
        this.surfaceTextureHost = surfaceTextureHost;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * Keys of the parameter string given to the native player. Each key and value pair is followed
     * by a separator constant.
     */
    private static final String AUDIO_ON_CAMERA_SYMBOL = "url=";
    private static final String AUDIO_ON_CAMERA_SYMBOL_PREFIX = "prefix=";
    private static final String AUDIO_ON_CAMERA_SYMBOL_PLAY_MODE = "playmode=";
    private static final String URL_PARAM_CONNCTOR = "????";
    private static final String URL_KEY = "key=";
    private static final String URL_COURSE_ID = "courseid=";
    private static final String STREAM_URL_WRAP_LE = "????";

    /**
     * Adds the stream key and course id only when primary resources exist and the courseware has
     * at least one m3u8 entry. The key starts as the first entry's key; with several entries, the
     * entry whose resourceId equals the first primary resource id wins. Example: entries (res 7,
     * key k1) and (res 9, key k2) with primary id 9 give k2, and with primary id 3 give k1. An
     * empty key returns the url unchanged, without the course id.
     */
    private String appendStreamParams(String url) {
        List<PrimaryRes> primaryList = ContentConfig.getInstance().getPrimaryResList();
        if (primaryList != null && primaryList.size() != 0) {
            CoursewareModel coursewareModel = OcsPlayerModel.getInstance().getCoursewareModel();
            if (coursewareModel != null && coursewareModel.m3u8s != null && coursewareModel.m3u8s.size() > 0) {
                String key = coursewareModel.m3u8s.get(0).key;
                if (coursewareModel.m3u8s.size() > 1) {
                    PrimaryRes primaryRes = primaryList.get(0);
                    int size = coursewareModel.m3u8s.size();
                    for (int i = 0; i < size; i++) {
                        M3u8Model m3u8Model = coursewareModel.m3u8s.get(i);
                        if (primaryRes.getId().equals(m3u8Model.resourceId)) {
                            key = m3u8Model.key;
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(key)) {
                    return url;
                }
                url += URL_KEY + key + STREAM_URL_WRAP_LE;

                String courseId = String.valueOf(coursewareModel.coursewareId);
                if (!TextUtils.isEmpty(courseId)) {
                    url += URL_COURSE_ID + courseId + STREAM_URL_WRAP_LE;
                }
            }
        }
        return url;
    }


    /**
     * Only the multi-stream player accepts a list, and preparation starts right here, unlike the
     * string variant. A null or empty list returns without reporting anything, and a failure is
     * reported as DATA_SOURCE_ERROR.
     */
    @Override
    public void setDataSource(List<HJMSUrlItem> items, long sid) {
        if (items == null || items.size() == 0)
            return;

        try {
            if (mediaPlayer instanceof HJMSMediaPlayer) {
                ((HJMSMediaPlayer) mediaPlayer).setDataSource(AppContextHolder2.getInstance().getContext(), items, sid);
                mediaPlayer.prepareAsync();
            }

        } catch (Exception ex) {
            if (listener != null) {
                listener.onPlayerError(OCSPlayerErrors.DATA_SOURCE_ERROR);
            }
            ex.printStackTrace();
        }
    }


    /**
     * For URLs, swaps the base host for the one the host manager currently selects. Local paths
     * pass through unchanged.
     */
    private String resolvePath(String path) {
        if (UrlChecker.isUrl(path)) {
            String host = OcsHostManager.getBaseUrl(path);
            String newHost = OcsHostManager.getInstance().replaceWithCurrentHost(host);
            path = path.replace(host, newHost);
        }
        return path;
    }

    /**
     * Any exception, including a missing lesson info, is reported as DATA_SOURCE_ERROR instead of
     * being thrown. Fifth-version lessons choose between a byte-buffer route and a url route.
     * Other lessons read the file directly, or use a url string for short media.
     */
    @Override
    public void setDataSource(String path) {
        try {
            LessonInfo lessonInfo = OcsPlayerModel.getInstance().getLessonInfo();
            if (lessonInfo.getLessonXmlVersion() == XmlVersion.FIFTH) {
                // Reaches here only when the path is neither a URL nor an existing file. The path
                // then travels as raw bytes with playmode 1 and a host prefix.
                if (!UrlChecker.isUrl(path) && !FileUtils2.exists2(path)) {
                    ByteBuffer byteBuffer = toDirectBuffer(path);
                    int length = byteBuffer.capacity();
                    String hostPath = null;
                    // Online, the stored prefix is used after being rewritten to the current host,
                    // or the media CDN host when there is no prefix. Offline, the current item's
                    // media path is used.
                    if (OcsPlayerModel.getInstance().isOnline()) {
                        if (!TextUtils.isEmpty(this.prefix)) {
                            this.prefix = OcsHostManager.getInstance().replaceWithCurrentHost(this.prefix);
                            hostPath = this.prefix;
                        } else {
                            hostPath = CdnHostResolver.getHost(HostType.MEDIA);
                        }
                    } else {
                        hostPath = OcsPlayerModel.getInstance().getCurrentItem().mMediaPath;
                    }

                    // the path itself is passed in the buffer, so the url part stays empty
                    String url = "url="
                            + "????"
                            + "prefix=" + hostPath
                            + "????"
                            + "playmode=1"
                            + "????";
                    url = appendStreamParams(url);
                    // The length is the byte count of the path in the default charset, not its
                    // character count. For example, a 3-character path with one two-byte character
                    // gives 4 in UTF-8.
                    mediaPlayer.setDataSource(url, byteBuffer, length);
                } else {
                    // URLs and existing files go by value, with an empty prefix and playmode 0.
                    // Stream parameters are then appended as in the buffer route.
                    String url = "url=" + resolvePath(path)
                            + "????"
                            + "prefix="
                            + "????"
                            + "playmode=0"
                            + "????";
                    url = appendStreamParams(url);
                    Uri uri = Uri.parse(url);
                    mediaPlayer.setDataSource(AppContextHolder2.getInstance().getContext(), uri);
                }
            } else {
                // With no config, or for media that is not short, the file is read through
                // FileMediaDataSource. Only short media is passed as a url string, and it gets no
                // stream key parameters.
                if (config == null || !config.isShortMedia()) {
                    File file = new File(path);
                    mediaPlayer.setDataSource(new FileMediaDataSource(file, isVideo));
                } else {
                    String url = AUDIO_ON_CAMERA_SYMBOL + path +
                            URL_PARAM_CONNCTOR
                            + AUDIO_ON_CAMERA_SYMBOL_PREFIX +
                            URL_PARAM_CONNCTOR
                            + AUDIO_ON_CAMERA_SYMBOL_PLAY_MODE + "0"
                            + URL_PARAM_CONNCTOR;

                    Uri uri = Uri.parse(url);
                    mediaPlayer.setDataSource(AppContextHolder2.getInstance().getContext(), uri);
                }

            }
        } catch (Exception ex) {
            if (listener != null) {
                listener.onPlayerError(OCSPlayerErrors.DATA_SOURCE_ERROR);
            }
            ex.printStackTrace();
        }
    }

    /**
     * Copies the string's bytes into a direct buffer that native code can read in place. The
     * caller passes the length separately.
     */
    private ByteBuffer toDirectBuffer(String str) throws Exception {
        byte[] byteBuffer = str.getBytes();
        ByteBuffer dBuffer = ByteBuffer.allocateDirect(byteBuffer.length);
        dBuffer.put(byteBuffer);

        return dBuffer;
    }

    @Override
    public void setListener(PlayerCallback listener) {
        this.listener = listener;
    }

    /**
     * Relays each native event to the callback with this adapter as the source. Each handler
     * checks for null because the callback may be unset.
     */
    class IjkPlayerListener implements IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener,
            IMediaPlayer.OnErrorListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnPreparedListener,
            IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnVideoSizeChangedListener {

        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int bufferingProgress) {
            if (listener != null) {
                listener.onBufferingUpdate(IjkPlayer.this, bufferingProgress);
            }
        }

        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            if (listener != null) {
                listener.onPrepared(IjkPlayer.this);
            }
        }

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            Logger.d("OCSIJKMediaPlayer onInfo. What=" + what + ", Extra=" + extra);
            if (listener != null) {
                listener.onInfo(IjkPlayer.this, what, extra);
            }

            // Returning false marks the info event as not consumed.
            return false;
        }

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            seekPosition = 0;
            if (listener != null) {
                listener.onCompletion();
            }
        }

        /**
         * Maps -10000 to unexpected, and unsupported, IO and timeout codes to their own kinds; any
         * other code becomes the generic player error. Returning true marks the error as handled,
         * so the native player does not also report completion.
         */
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {

            OCSPlayerErrors errors = OCSPlayerErrors.PLAYER_ERROR;
            switch (what) {
                case -10000:
                    errors = OCSPlayerErrors.UNEXPECTED_ERROR;
                    break;
                case IjkMediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                    errors = OCSPlayerErrors.UNSUPPORTED_ERROR;
                    break;
                case IjkMediaPlayer.MEDIA_ERROR_IO:
                    errors = OCSPlayerErrors.DATA_SOURCE_ERROR;
                    break;
                case IjkMediaPlayer.MEDIA_ERROR_TIMED_OUT:
                    errors = OCSPlayerErrors.CONNECTING_TIMEOUT_ERROR;
                    break;
            }

            if (listener != null) {
                listener.onPlayerError(errors);
            }

            return true;
        }

        /**
         * Reports the position that was requested, not the position actually reached.
         */
        @Override
        public void onSeekComplete(IMediaPlayer mediaPlayer) {
            if (listener != null) {
                listener.onSeekComplete(IjkPlayer.this, (int) seekPosition);
            }
        }

        /**
         * Only width and height are forwarded; the sample aspect values are dropped.
         */
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
            if (listener != null) {
                listener.onSizeChanged(IjkPlayer.this, width, height);
            }
        }
    }
}
