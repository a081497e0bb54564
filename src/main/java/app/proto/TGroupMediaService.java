/*
 * Wraps one shared media engine behind a process-wide singleton that the rest of the app calls for
 * channel, preview, mute and stream control. init builds a MediaEngineProxy from an EngineConfig,
 * hands it to the video proxy as its renderer and attaches a MediaListenerProxy, which fans each
 * engine event out to the registered listeners; release and shutDown tear the engine down. Nearly
 * every control method reads the engine field once and does nothing, or returns a fixed fallback,
 * when no engine exists. Media addresses come either from requestMediaInfo, which sends a lite
 * protobuf request and parses JSON from the reply, or from initMediaInfo, which parses a JSON
 * string; joinChannel then combines such an address with the stored config.
 */
package app.proto;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;
import raltedor.pb.tgroup.media.RalteDorTGroupMedia;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quavivik.ralnotor.business.logic.TGroupVideoProxy;
import com.quavivik.ralnotor.business.logic.object.MediaInfo;
import com.quavivik.medialibrary.StreamState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONException;
import org.json.JSONObject;

public class TGroupMediaService implements MediaService {

    /**
     * Declared volatile so the double-checked locking in getInstance cannot hand another thread a
     * reference to a partly constructed service.
     */
    private static volatile TGroupMediaService instance = null;
    private MediaEngine engine;
    private final String TAG = "c.h.c.TGroupMedia";
    /**
     * A copy-on-write set, so a listener is kept at most once and listeners may be added or
     * removed from any thread while an event is being dispatched, without a
     * ConcurrentModificationException.
     */
    private Set<MediaEventListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Starts as a default config so getRole and isAliyunRole work before init; init replaces it,
     * and joinChannel writes channelName and userRole into whatever config is stored here.
     */
    private EngineConfig config = new EngineConfig();
    /**
     * Created together with the service and returned by getProxy; it only gets an engine as its
     * renderer once init has run.
     */
    private TGroupVideoProxyImpl proxy = new TGroupVideoProxyImpl();

    public static TGroupMediaService getInstance() {
        // First check skips the lock on the common path; the second check inside the lock stops
        // two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (TGroupMediaService.class) {
                if (instance == null)
                    instance = new TGroupMediaService();
            }
        }
        return instance;
    }

    public TGroupVideoProxy getProxy() {
        return proxy;
    }

    @Override
    public boolean init(EngineConfig config, Context context) {
        try {
            Logger.d(TAG, "init media service...");
            // An engine left from an earlier init is released first, so at most one engine is held
            // and its listener is detached before the new one is made.
            if (engine != null) {
                release();
            }
            engine = new MediaEngineProxy(config);
            // The config is stored before engine.init runs, so it stays in place even when init
            // later returns false or throws.
            this.config = config;
            proxy.setRenderer(engine);
            Logger.d("TAG!!!", "initMediaService");
            // The forwarding listener is attached before engine.init is called, so anything the
            // engine reports from init on goes to the registered listeners.
            engine.setEventListener(new MediaListenerProxy());
            return engine.init(config, context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Forwards every engine event to all registered listeners.
     */
    public class MediaListenerProxy implements MediaEventListener {
        @Override
        public void onJoinChannel(String channel, int uid, int elapsed) {
            // Each loop walks a snapshot of the listener set taken when iteration starts, so a
            // listener added or removed meanwhile affects only later events.
            for (MediaEventListener mediaEventListener : listeners) {
                mediaEventListener.onJoinChannel(channel, uid, elapsed);
            }
        }

        @Override
        public void onError(int err) {
            for (MediaEventListener mediaEventListener : listeners) {
                mediaEventListener.onError(err);
            }
        }

        @Override
        public void onLocalStreamState(int uid, StreamState state) {
            for (MediaEventListener mediaEventListener : listeners) {
                mediaEventListener.onLocalStreamState(uid, state);
            }
        }

        @Override
        public void onRemoteStreamState(int uid, StreamState state) {
            for (MediaEventListener mediaEventListener : listeners) {
                mediaEventListener.onRemoteStreamState(uid, state);
            }
        }

        @Override
        public void onStreamsUpdated(List<StreamSlot> streams, int roomId) {
            for (MediaEventListener mediaEventListener : listeners) {
                mediaEventListener.onStreamsUpdated(streams, roomId);
            }
        }

        @Override
        public void onVolumeChanged(int uid, float volume, float left, long flag) {
            for (MediaEventListener mediaEventListener : listeners) {
                mediaEventListener.onVolumeChanged(uid, volume, left, flag);
            }
        }

        @Override
        public void onVideoSizeChanged(int uid, int width, int height) {
            for (MediaEventListener mediaEventListener : listeners) {
                mediaEventListener.onVideoSizeChanged(uid, width, height);
            }
        }

        @Override
        public void onReady() {
            for (MediaEventListener mediaEventListener : listeners) {
                mediaEventListener.onReady();
            }
        }

        @Override
        public void onCustomMessage(Object msg) {
            Logger.d("TAG!!!", "Proxy onFirstRemoteVideoFrame");
            for (MediaEventListener mediaEventListener : listeners) {
                mediaEventListener.onCustomMessage(msg);
            }
        }

        @Override
        public void onMessage(Object msg) {
            Logger.d("TAG!!!", "Proxy onFirstLocalVideoFrame");
            for (MediaEventListener mediaEventListener : listeners) {
                mediaEventListener.onMessage(msg);
            }
        }

        @Override
        public void onLog(int level, String log) {
            for (MediaEventListener mediaEventListener : listeners) {
                mediaEventListener.onLog(level, log);
            }
        }

        @Override
        public void onUserJoined(int uid) {
            for (MediaEventListener mediaEventListener : listeners) {
                mediaEventListener.onUserJoined(uid);
            }
        }

        @Override
        public void onConnectionLost() {
            for (MediaEventListener mediaEventListener : listeners) {
                mediaEventListener.onConnectionLost();
            }
        }

        @Override
        public void onNetworkQuality(int uid, int quality) {
            for (MediaEventListener mediaEventListener : listeners) {
                mediaEventListener.onNetworkQuality(uid, quality);
            }
        }

        @Override
        public void onStreamChanged(int uid, int state) {
            for (MediaEventListener mediaEventListener : listeners) {
                mediaEventListener.onStreamChanged(uid, state);
            }
        }

        @Override
        public void onReconnecting() {
            for (MediaEventListener mediaEventListener : listeners) {
                mediaEventListener.onReconnecting();
            }
        }

        @Override
        public void onWarning(int warn) {
            for (MediaEventListener mediaEventListener : listeners) {
                mediaEventListener.onWarning(warn);
            }
        }

        @Override
        public void onRecovered(String channel, int uid, int elapsed) {
            for (MediaEventListener mediaEventListener : listeners) {
                mediaEventListener.onRecovered(channel, uid, elapsed);
            }
        }
    }

    @Override
    public void setRole(boolean host) {

        // The field is read once into a local, so the null check and the call below use the same
        // reference even if release() clears the field in between.
        MediaEngine media = engine;
        if (media != null) {
            // A host maps to role 1 and anyone else to role 2, for example setRole(false) calls
            // setRole(2) on the engine.
            media.setRole(host ? 1 : 2);
        }
    }

    @Override
    @Deprecated
    public void setAudioMuted(boolean mute) {

        MediaEngine media = engine;
        if (media != null) {
            media.setMicMuted(mute);
        }
    }


    @Override
    public void muteLocalAudio() {
        MediaEngine media = engine;
        if (media != null) {
            media.setMicMuted(true);
        }
    }

    @Override
    public void setStreamQuality(int quality) {
        MediaEngine media = engine;
        if (media != null) {
            media.setRole(quality);
        }
    }

    @Override
    public void setMediaMuted(boolean mute) {

        // Applies the same flag to remote first and then to local; with no engine both calls do
        // nothing.
        setRemoteVideoMuted(mute);
        setLocalVideoMuted(mute);
    }

    @Override
    public void setLocalVideoMuted(boolean mute) {
        MediaEngine media = engine;
        if (media != null) {
            media.setVideoEnabled(mute);
        }
    }

    @Override
    public void setRemoteVideoMuted(boolean mute) {
        MediaEngine media = engine;
        if (media != null) {
            media.muteRemoteAudio(-1, mute);
        }
    }

    @Override
    public void setMediaState(int role, boolean open, ResultCallback2<Boolean> callback) {
        TGroupExtensions5.GroupLevel.GroupLevelBuilder j = TGroupExtensions5.GroupLevel.newBuilder();
        j.setLevel(open ? 127 : 1);
        // When the caller gives no callback, the request below is still sent, just with a null
        // callback.
        ResultCallback callback2 = null;
        if (callback != null) {
            callback2 = new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
                @Override
                public void onSuccess(RalteDorTGroupBase.BuddyNotify response) {
                    TGroupExtensions5.GroupWindow status = response.getExtension(TGroupExtensions5.groupWindow);
                    // A reply without the window extension ends here, and the caller's callback
                    // then gets neither success nor failure.
                    if (status == null) {
                        return;
                    }
                    // Success reports true only for a status code of 0; any other code still
                    // arrives through onSuccess, as false.
                    callback.onSuccess(status.getCode() == 0);
                }

                @Override
                public void onFailure(Integer cmd, String message) {
                    callback.onFailure(cmd, message);
                }
            };
        }
        // No caller names the command of this request; it goes under its extension's number.
        HttpApi.sendLiteExtensionWithType(12, TGroupExtensions5.GROUP_LEVEL_FIELD_NUMBER, TGroupExtensions5.groupLevel, j.build(), role, callback2);
    }

    @Override
    public int getRole() {
        // Falls back to 0 only when init was given a null config, since the field starts out
        // non-null.
        if (this.config != null) {
            return this.config.engineType;
        }
        return 0;
    }

    // engine type 3 is the Aliyun engine
    @Override
    public boolean isAliyunRole() {
        if (this.config != null && this.config.engineType == 3) {
            return true;
        }
        return false;
    }

    @Override
    public boolean subscribe(Callback2 callback) {
        // With no engine, subscribe and the similar methods below report true without doing
        // anything.
        MediaEngine engine = this.engine;
        if (engine != null) {
            return engine.addPendingCallback(callback);
        }
        return true;
    }

    @Override
    public boolean unsubscribe(Callback2 callback) {
        MediaEngine engine = this.engine;
        if (engine != null) {
            return engine.removePendingCallback(callback);
        }
        return true;
    }

    @Override
    public boolean publish(Callback2 callback) {
        MediaEngine engine = this.engine;
        if (engine != null) engine.addCallback(callback);
        // Returns true in every case, whatever addCallback yields.
        return true;
    }

    @Override
    public boolean startStream(Callback2 callback) {
        MediaEngine engine = this.engine;
        if (engine != null) return engine.removeCallback(callback);
        return true;
    }

    @Override
    public boolean switchStream(Callback2 callback) {
        MediaEngine engine = this.engine;
        if (engine != null) return engine.hasCallback(callback);
        return true;
    }

    @Override
    public boolean checkStream(Callback2 callback) {
        MediaEngine engine = this.engine;
        if (engine != null) return engine.cancelCallback(callback);
        return true;
    }

    @Override
    public boolean isStreamActive(int roomId) {
        MediaEngine engine = this.engine;
        // Unlike the callback methods above, this check reports false when no engine exists.
        if (engine != null) return engine.isRemoteMuted(roomId);
        return false;
    }

    @Override
    public boolean closeStream(int roomId) {
        MediaEngine engine = this.engine;
        if (engine != null) engine.isStreamLocal(roomId);
        return false;
    }

    @Override
    public boolean startPreview() {
        MediaEngine media = engine;
        boolean result = false;
        boolean isAliyunRole = isAliyunRole();
        if (media != null) {
            if (isAliyunRole) {
                media.isRunning();
                Logger.d(TAG, "changeRoleAliyun startPreview: result = " + result);
            } else {
                setRole(true);
                media.isRunning();
                Logger.d(TAG, "startPreview: result = " + result);
            }
        } else {
            Logger.d(TAG, "startPreview: mMedia = null");
        }
        return result;
    }

    @Override
    public boolean stopPreview() {
        MediaEngine media = engine;
        boolean result = false;
        boolean isAliyunRole = isAliyunRole();
        if (media != null) {
            if (isAliyunRole) {
                result = media.stopPreview();
                Logger.d(TAG, "changeRoleAliyun stopPreview: result = " + result);
            } else {
                result = media.stopPreview();
                // Outside engine type 3, stopping the preview is followed by
                // enableLocalPreview(true), which calls setVideoState(true, 0) on the engine.
                enableLocalPreview(true);
                Logger.d(TAG, "stopPreview: result = " + result);
            }
        } else {
            Logger.d(TAG, "stopPreview: mMedia = null");
        }
        // Returns the engine result, which is also logged.
        return result;
    }

    @Override
    public void enableLocalPreview(boolean mute) {
        MediaEngine media = engine;
        if (media != null) {
            media.setVideoState(mute, 0);
        }
    }

    @Override
    public void enableRemoteVideo(boolean enable) {
        MediaEngine media = engine;
        if (media != null) {
            media.updateStream(-1, enable, 0);
        }
    }

    @Override
    public void resetMedia() {
        MediaEngine media = engine;
        if (media != null) {
            media.isConnected();
        }
    }

    @Override
    public boolean setVideoConfig(int width, int height, int bitrate, int fps) {
        boolean result = false;
        MediaEngine media = engine;
        if (media != null) {
            // The engine gets a nested map; for example 1280, 720, 1500, 30 become {config_video:
            // {config_video_width: 1280, config_video_height: 720, config_video_bit_rate: 1500,
            // config_video_frame_rate: 30}}.
            Map<String, Object> map = new HashMap<>();
            Map<String, Object> video = new HashMap<>();
            video.put("config_video_width", width);
            video.put("config_video_height", height);
            video.put("config_video_bit_rate", bitrate);
            video.put("config_video_frame_rate", fps);
            map.put("config_video", video);
            // Returns the engine's answer, or false when no engine exists, in which case no map is
            // built.
            result = media.updateConfig(map);
        }
        return result;
    }

    @Override
    public void requestMediaInfo(int room, ResultCallback2<MediaInfo> callback) {
        final RalteDorTGroupMedia.NameInfo.Builder name = RalteDorTGroupMedia.NameInfo.newBuilder();
        name.setFlags(127);
        name.setValue("{}");
        // The request carries an empty JSON object as its value, and the reply is matched by
        // command 12 and sub-command 34304.
        HttpApi.sendLiteExtensionWithType(12, 34304, RalteDorTGroupMedia.groupMedia2Extension, name.build(), room, new ResultCallback<RalteDorTGroupBase.BuddyNotify>() {
            @Override
            public void onSuccess(@Nullable RalteDorTGroupBase.BuddyNotify response) {
                try {
                    // A null reply or one without the media info extension becomes failure code
                    // -400 with an empty message.
                    if (response == null || !response.hasExtension(RalteDorTGroupMedia.timedStringInfo)) {
                        Logger.d("cmd = " + 12 + ",sudCmd = " + 34304 + ",the response is null");
                        if (callback != null) {
                            callback.onFailure(-400, "");
                        }
                        return;
                    }
                    RalteDorTGroupMedia.MediaConfigInfo results = response.getExtension(RalteDorTGroupMedia.timedStringInfo);
                    MediaInfo info = null;
                    try {
                        Logger.d("requestMediaInfo: json = " + results.getName());
                        // The name field carries the JSON text; the id and count fields of the
                        // same reply then overwrite code and mask in the parsed object.
                        info = new Gson().fromJson(results.getName(), MediaInfo.class);
                        info.code = results.getId();
                        info.mask = results.getCount();
                    } catch (JsonSyntaxException | NullPointerException e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onFailure(results.getId(), "");
                        }
                        return;
                    }
                    if (callback != null) {
                        callback.onSuccess(info);
                    }
                } catch (ClassCastException e) {
                    Logger.d("TGroupCommandBase ClassCastException");
                    if (callback != null) {
                        callback.onFailure(-400, "");
                    }
                }
            }

            @Override
            public void onFailure(@Nullable Integer cmd, @Nullable String message) {
                if (callback != null) {
                    callback.onFailure(cmd, message);
                }
            }
        });
        // The timeout task is scheduled right after the request is sent, for every call, whether
        // or not a reply ever arrives.
        final TimeoutTask job = TaskManager.createTask(room, "get_address_timeout");
        job.type = 2;
        TaskManager.getInstance().schedule(job);
    }

    // Converts a little-endian packed IPv4 address to dotted notation.
    private String formatIp(int ip) {
        return (ip & 0xFF) + "." +
                ((ip >> 8) & 0xFF) + "." +
                ((ip >> 16) & 0xFF) + "." +
                (ip >> 24 & 0xFF);
    }

    @Override
    public boolean joinChannel(MediaInfo.MediaAddress address) {
        MediaEngine media = engine;
        String token = "";
        String key = "";
        if (media != null) {
            // Expects a non-null address and config; with a positive engine type the channel key
            // becomes the token and the channel name the key, while type 0 uses the numeric media
            // channel as key and leaves the token empty.
            if (this.config.engineType > 0) {
                token = address.getChannelkey();
                key = address.getChannelname();
            } else {
                key = String.valueOf(address.getMediachannel());
                // This branch also rewrites the shared config, putting the dotted IP in
                // channelName and the port in userRole before the engine joins.
                this.config.channelName = formatIp((int) address.getIp());
                this.config.userRole = address.getPort();
            }
            Logger.d(TAG, String.format("enter media service channel:%s ip:%d port:%d", key, address.getIp(), address.getPort()));
            // Engine type 3 skips joinChannel and instead passes the address fields, packed into a
            // ChannelMediaInfo, to addStateListener; the token and key worked out above are then
            // not used.
            if (this.config.engineType == 3) {
                ChannelMediaInfo info = new ChannelMediaInfo();
                info.setSummary(address.getApp_id());
                info.setTitle(address.getChannelname());
                info.setTags(address.getGslb());
                info.setSource(String.valueOf(address.getNonce()));
                info.setPath(address.getChannelkey());
                info.setTimestamp(address.getTimestamp());
                info.setUrl(String.valueOf(address.getUser_id()));
                return media.addStateListener(info);
            }
            return media.joinChannel(token, key, this.config.videoProfile);
        }
        return false;
    }

    @Override
    public boolean exitChannel() {
        Logger.d(TAG, "exit media service...");
        MediaEngine media = engine;
        if (media != null) {
            return media.isReady();
        }
        return false;
    }

    @Override
    public void shutDown() {
        // Only a MediaEngineProxy is shut down; the engine field is left set, so a later release()
        // still calls release on it.
        if (engine != null && engine instanceof MediaEngineProxy) {
            ((MediaEngineProxy) engine).releaseEngine();
            // Setting the stopped flag here makes a later release() skip its resetMedia step.
            ChatStateService.getInstance().setMediaStopped(true);
            BiEventBuilder.getInstance().beginWithLabel(AppContext2.getInstance().getContext(),"media_shut_down","2500").commit();
        }
    }

    @Override
    public MediaInfo initMediaInfo(String data) {
        Logger.d(TAG, String.format("init media info data[%s]", data));
        MediaInfo info = new MediaInfo();
        // Null or empty data returns an empty MediaInfo with no section set.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                // Each section is optional; a missing or non-object key leaves that part of
                // MediaInfo unset.
                JSONObject address = json.optJSONObject("media_addr");
                if (address != null) {
                    info.setAddress(new Gson().fromJson(address.toString(), MediaInfo.MediaAddress.class));
                }
                JSONObject desktop = json.optJSONObject("desktop_para");
                if (desktop != null) {
                    info.setDesktopParameter(new Gson().fromJson(desktop.toString(), MediaInfo.DesktopParameter.class));
                }
                JSONObject video = json.optJSONObject("video_para");
                if (video != null) {
                    info.setVideoParameter(new Gson().fromJson(video.toString(), MediaInfo.VideoParameter.class));
                }
                JSONObject voice = json.optJSONObject("voice_para");
                if (voice != null) {
                    info.setVoiceParameter(new Gson().fromJson(voice.toString(), MediaInfo.VoiceParameter.class));
                }
                JSONObject videoMobile = json.optJSONObject("video_para_m");
                if (videoMobile != null) {
                    // The mobile video section is read into the same VideoParameter class as the
                    // regular video section.
                    info.setVideoMobileParameter(new Gson().fromJson(videoMobile.toString(), MediaInfo.VideoParameter.class));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return info;
    }

    @Override
    public void release() {
        if (engine != null) {
            try {
                Logger.d("TAG!!!", "releaseService");
                // The media is reset only once per stop: the flag is set afterwards, so a second
                // release, or one after shutDown, skips the reset.
                if (!ChatStateService.getInstance().isMediaStopped()) {
                    resetMedia();
                    ChatStateService.getInstance().setMediaStopped(true);
                }
                engine.release();
                engine.setEventListener(null);
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // The field is cleared in finally, so even an engine whose release throws is
                // dropped and a later init starts fresh.
                engine = null;
            }
        }
    }

    @Override
    public void addListener(MediaEventListener listener) {
        // Null is ignored, and adding a listener that is already registered has no effect because
        // the set keeps each one once.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(MediaEventListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public boolean onDataReceived(int uid, long checksum, int sequence) {
        // Always reports false; the arguments are not read.
        return false;
    }

    @Override
    public void onStateChanged(int mediastate) {
    }
}
