/*
 * Adapts the Agora RtcEngine to the MediaEngine interface: init creates the engine and sets up a
 * live-broadcast session in which the client starts as audience with remote audio and video muted
 * and local audio and video off, and the other methods turn interface calls into SDK calls. Every
 * public method except createView, setEventListener, setRole and addStateListener first checks
 * that rtcEngine is non-null, so before init succeeds or after release they return false, 0 or ""
 * without touching the SDK. SDK return codes are mapped to booleans and reported through
 * notifyStatus to the listener's onLog. An anonymous AgoraEventHandler feeds speaker volumes into
 * volumeMap and unmutes remote streams on join. It also lets isReady wait on leaveLock for the
 * leave callback.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;
import io.agora.rtc.video.VideoEncoderConfiguration.FRAME_RATE;
import io.agora.rtc.video.VideoEncoderConfiguration.ORIENTATION_MODE;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * media engine implemented with the Agora SDK
 *
 */
public class AgoraMediaEngine implements MediaEngine {
    private final String logTag = "c.h.medialibrary.Agora";

    /**
     * Null until init's RtcEngine.create succeeds and set back to null by release; the null checks
     * in each method depend on this.
     */
    private RtcEngine rtcEngine = null;// 声网引擎

    /**
     * Receives the onLog status strings from notifyStatus and is handed to the event handler; may
     * be null, in which case status reporting is skipped.
     */
    private MediaEventListener eventListener;

    /**
     * Maps uid to a volume on a 0 to 10 scale. It stays null until getCurrentState first needs it,
     * and enableAudioIndication(false) resets it to null. It is written by the event handler
     * callback and read by getCurrentState, hence a concurrent map.
     */
    private Map<Integer, Integer> volumeMap = null;

    /**
     * Created by each init call; setEventListener updates its listener so a listener set after
     * init still gets callbacks.
     */
    private AgoraEventHandler eventHandler;

    /**
     * Overwritten by init with config.autoSubscribe, so only calls made before init use this
     * default.
     */
    private boolean debugEnabled = true;// 默认打印debug的日志

    private String appId;

    /**
     * Taken from config.videoProfile in init; compared with uids to choose local or remote canvas
     * setup and to redirect volume lookups to uid 0.
     */
    private int localUid;

    /**
     * Paired with leaveCondition so isReady can block until onLeaveChannel runs
     * signalLeaveChannel.
     */
    private ReentrantLock leaveLock;

    private Condition leaveCondition;

    /**
     * creates the Agora media engine for the given app id
     * 
     * @param appId
     */
    public AgoraMediaEngine(String appId){
        // The app id is used only when init creates the RtcEngine.
        this.appId = appId;

        // Created here rather than in init so isReady and the leave callback always have a lock
        // and condition, even across repeated init calls.
        leaveLock = new ReentrantLock();
        leaveCondition = leaveLock.newCondition();
    }

    @Override
    public boolean isConnected() {
        if (rtcEngine == null) {
            return false;
        }

        // Despite the method's name, the result is whether switchCamera returned ERR_OK; each call
        // flips the camera as a side effect.
        boolean ret = (Constants.ERR_OK == rtcEngine.switchCamera());
        if (debugEnabled) {
            Log.d(logTag, "switchCamera ret:" + ret);
        }
        notifyStatus("switchCamera:" + ret);
        return ret;
    }

    @Override
    public void setEventListener(MediaEventListener listener) {
        this.eventListener = listener;
        // If init has already built the handler, the new listener is pushed into it too, so SDK
        // callbacks and notifyStatus use the same listener.
        AgoraEventHandler handler = this.eventHandler;
        if (handler != null) {
            handler.listener = listener;
        }
        if (debugEnabled) {
            Log.d(logTag, "setEventListener");
        }
    }

    @Override
    public boolean init(EngineConfig config, Context ctx) {
        // Both values come from config fields whose names do not match their use here:
        // videoProfile becomes the local uid and autoSubscribe turns debug logging on or off.
        localUid = config.videoProfile;
        debugEnabled = config.autoSubscribe;
        if (debugEnabled) {
            Log.d(logTag, "init agora engine with engine:" + rtcEngine);
        }

        // The handler captures eventListener as it is now; a later setEventListener replaces it.
        eventHandler = new AgoraEventHandler(eventListener, debugEnabled) {
            @Override
            public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
                // 音量 0~255 换算为 0~10
                for (IRtcEngineEventHandler.AudioVolumeInfo volumeInfo : speakers) {
                    if (volumeMap != null) {// null will throw exception
                        // Integer scaling truncates: 255 gives 10, 128 gives 1280/255 = 5, and 25
                        // gives 250/255 = 0. The null check drops reports whenever volume
                        // indication has been turned off.
                        volumeMap.put(volumeInfo.uid, volumeInfo.volume * 10 / 255);
                    }
                }
            }

            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                super.onJoinChannelSuccess(channel, uid, elapsed);
                // Undoes the blanket remote audio and video muting applied in init, so remote
                // media only flows once a join has succeeded.
                muteRemoteAudio(-1, false);
                updateStream(-1, false, 0);
            }

            @Override
            public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {
                super.onLeaveChannel(stats);
                // Wakes the thread blocked in isReady, if any.
                signalLeaveChannel();
            }

        };

        // Any exception during setup is caught and only logged; steps after the failing one are
        // skipped and init still returns true.
        try {
            rtcEngine = RtcEngine.create(ctx, appId, // APP key
                    eventHandler);
            notifyStatus("RtcEngine create ret:" + (rtcEngine != null) + " |version:"
                    + RtcEngine.getSdkVersion());

            if(TextUtils.isEmpty(config.serverUrl)){//没有指定log路径，存储在应用的log目录下的agora.log
                // The default path is written back into the caller's config object, so it stays
                // visible there after init.
                config.serverUrl = ctx.getDir("log", Context.MODE_PRIVATE).getAbsolutePath()
                        + "/agora.log";
            }
            notifyStatus("setLogFile :" + config.serverUrl + " ret:" + rtcEngine.setLogFile(config.serverUrl));

            // Starts the client as audience, which also turns off local video capture before the
            // role is set.
            isStreamActive(Constants.CLIENT_ROLE_AUDIENCE);
            notifyStatus("setChannelProfile CHANNEL_PROFILE_LIVE_BROADCASTING ret:"
                    + rtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING));

            // config.enableVideo goes to setAudioEnabled, which turns the engine's video module on
            // or off.
            setAudioEnabled(config.enableVideo);

            // Width, height and bit rate come from the default codec config, but the frame rate is
            // fixed at 30 fps here rather than read from it.
            VideoCodecConfig cfg = getDefaultCodecConfig();
            VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(cfg.getWidth(),
                    cfg.getHeight(), FRAME_RATE.FRAME_RATE_FPS_30, cfg.getBitRate(),
                    ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE);
            notifyStatus("setVideoEncoderConfiguration ret:"
                    + rtcEngine.setVideoEncoderConfiguration(configuration));

            notifyStatus("setLocalRenderMode ret:"
                    + rtcEngine.setLocalRenderMode(Constants.RENDER_MODE_HIDDEN));

            // Dual-stream mode is enabled and remote users are received on the low stream by
            // default; isRemoteMuted and isStreamLocal switch individual users between the high
            // and low streams.
            notifyStatus("enableDualStreamMode ret:" + rtcEngine.enableDualStreamMode(true));
            notifyStatus("setRemoteDefaultVideoStreamType ret:"
                    + rtcEngine.setRemoteDefaultVideoStreamType(Constants.VIDEO_STREAM_LOW));
            notifyStatus("setRemoteSubscribeFallbackOption ret:"
                    + rtcEngine.setRemoteSubscribeFallbackOption(0));

            // uid -1 means all remote users; these mutes stay in effect until onJoinChannelSuccess
            // lifts them.
            muteRemoteAudio(-1, true);
            updateStream(-1, true, 0);
            setMicMuted(true);// 默认不发送音频
            setVideoState(true, 0);// 默认不发送视频
            // Local capture stays off until isRunning, addCallback or hasCallback enables it.
            enableLocalVideo(false);
            // Raw JSON engine parameters are applied last, after the typed configuration calls.
            rtcEngine.setParameters("{\"che.audio.override_apm\":true}");
            rtcEngine.setParameters("{\"che.audio.enable.ns\":true}");
            rtcEngine.setParameters("{\"che.audio.enable.agc\":true}");
            rtcEngine
                    .setParameters("{\"che.video.lowBitRateStreamParameter\":{\"width\":240,\"height\":180,\"frameRate\":15,\"bitRate\":80}}");
        } catch (Exception e) {
            e.printStackTrace();
            notifyStatus("RtcEngine create failed!!!");
        }

        // Callers cannot learn of a failed create from this value; only the status log reports it.
        return true;
    }

    @Override
    public boolean joinChannel(String token, String channel, int uid) {
        if (rtcEngine == null) {
            return false;
        }

        // An empty string is passed as the SDK's extra info argument.
        boolean ret = (Constants.ERR_OK == rtcEngine.joinChannel(token, channel, "", uid));
        // Local audio is muted again after every join attempt, whatever the join returned, so a
        // fresh session never sends microphone audio until addPendingCallback or hasCallback
        // unmutes it.
        rtcEngine.muteLocalAudioStream(true);
        // 不在日志中输出 token 明文
        String maskedToken = TextUtils.isEmpty(token) ? "" : "***";
        if (debugEnabled) {
            Log.d(logTag, "joinChannel key:" + maskedToken + " name:" + channel + " uid:" + uid
                    + " ret:" + ret);
        }
        notifyStatus("joinChannel key:" + maskedToken + " name:" + channel + " uid:" + uid + " ret:"
                + ret);
        return ret;
    }

    private void signalLeaveChannel() {
        // The lock must be held to signal the condition; signal wakes at most one waiter, which is
        // the single isReady caller allowed by its synchronized modifier.
        ReentrantLock l = leaveLock;
        try {
            l.lock();
            leaveCondition.signal();
        } finally {
            l.unlock();
        }
    }

    @Override
    public synchronized boolean isReady() {
        if (rtcEngine == null) {
            return false;
        }

        // Performs leaveChannel and blocks for up to 3 seconds waiting for the SDK's leave
        // callback. The method is synchronized, so only one leave waits at a time.
        boolean ret = false;
        try {
            leaveLock.lock();
            // leaveChannel is called while holding the lock, so the callback thread cannot signal
            // before await runs; await then releases the lock so signalLeaveChannel can take it.
            ret = (Constants.ERR_OK == rtcEngine.leaveChannel());
            // 等待 onLeaveChannel 回调，最多 3 秒
            leaveCondition.await(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // The result of await is not checked, so ret reflects only leaveChannel's return code
            // whether the callback arrived or the 3 seconds ran out.
            e.printStackTrace();
        } finally {
            leaveLock.unlock();
        }

        if (debugEnabled) {
            Log.d(logTag, "leaveChannel ret:" + ret);
        }
        notifyStatus("leaveChannel ret:" + ret);
        return ret;
    }

    @Override
    public boolean isStreamActive(int role) {
        if (rtcEngine == null) {
            return false;
        }

        // Only the audience role turns off local capture; switching to broadcaster leaves local
        // video as it was.
        if (role == Constants.CLIENT_ROLE_AUDIENCE) {// 播放
            rtcEngine.enableLocalVideo(false);
        }

        // Role 1 or 2 as printed in the log text below; the SDK result is the method's return
        // value.
        boolean ret = (Constants.ERR_OK == rtcEngine.setClientRole(role));
        if (debugEnabled) {
            Log.d(logTag, "change role [1 CLIENT_ROLE_BROADCASTER, 2 CLIENT_ROLE_AUDIENCE]:" + role
                    + " ret:" + ret);
        }
        notifyStatus("change role [1 CLIENT_ROLE_BROADCASTER, 2 CLIENT_ROLE_AUDIENCE]:" + role
                + " ret:" + ret);

        return ret;
    }

    @Override
    public boolean setMicMuted(boolean mute) {
        if (rtcEngine == null) {
            return false;
        }
        // Mutes or unmutes sending of local audio without stopping capture; init uses this to
        // start muted.
        boolean ret = (Constants.ERR_OK == rtcEngine.muteLocalAudioStream(mute));

        if (debugEnabled) {
            Log.d(logTag, "muteLocalAudioStream mute:" + mute + " ret:" + ret);
        }
        notifyStatus("muteLocalAudioStream mute:" + mute + " ret:" + ret);
        return ret;
    }

    @Override
    public boolean muteRemoteAudio(int uid, boolean mute) {
        if (rtcEngine == null) {
            return false;
        }

        boolean ret;
        // -1 acts as a wildcard for every remote user; any other value targets that uid alone.
        if (uid == -1) {
            ret = (Constants.ERR_OK == rtcEngine.muteAllRemoteAudioStreams(mute));
        }else{
            ret = (Constants.ERR_OK == rtcEngine.muteRemoteAudioStream(uid , mute));
        }

        if (debugEnabled) {
            Log.d(logTag, "muteRemoteAudioStream uid:" + uid + " mute:" + mute + " ret:" + ret);
        }
        notifyStatus("muteRemoteAudioStream uid:" + uid + " mute:" + mute + " ret:" + ret);

        return ret;
    }

    @Override
    public boolean setVideoState(boolean mute, int route) {
        if (rtcEngine == null) {
            return false;
        }

        // route is only logged; the mute applies to the single local video stream.
        boolean ret = (Constants.ERR_OK == rtcEngine.muteLocalVideoStream(mute));

        if (debugEnabled) {
            Log.d(logTag, "muteLocalVideoStream mute:" + mute + " route:" + route + " ret:" + ret);
        }
        notifyStatus("muteLocalVideoStream mute:" + mute + " route:" + route + " ret:" + ret);

        return ret;
    }

    @Override
    public boolean setVideoEnabled(boolean mute) {
        if (rtcEngine == null) {
            return false;
        }

        // Despite the method's name, this mutes or unmutes the local audio stream, the same SDK
        // call as setMicMuted.
        boolean ret = (Constants.ERR_OK == rtcEngine.muteLocalAudioStream(mute));

        if (debugEnabled) {
            Log.d(logTag, "muteMicroPhone mute:" + mute + " ret:" + ret);
        }
        notifyStatus("muteMicroPhone mute:" + mute + " ret:" + ret);

        return ret;
    }

    @Override
    public boolean updateStream(int uid, boolean mute, int route) {
        if (rtcEngine == null) {
            return false;
        }

        boolean ret;
        // Same -1 wildcard rule as muteRemoteAudio, but for remote video streams.
        if (uid == -1) {
            ret = (Constants.ERR_OK == rtcEngine.muteAllRemoteVideoStreams(mute));
        }else{
            ret = (Constants.ERR_OK == rtcEngine.muteRemoteVideoStream(uid , mute));
        }

        if (debugEnabled) {
            Log.d(logTag, "muteRemoteVideoStream uid:" + uid + " mute:" + mute + " route:" + route
                    + " ret:" + ret);
        }
        notifyStatus("muteRemoteVideoStream uid:" + uid + " mute:" + mute + " route:" + route
                + " ret:" + ret);

        return ret;
    }

    @Override
    public boolean isRemoteMuted(int uid) {
        if (rtcEngine == null) {
            return false;
        }

        // Switches the given remote user to the high-quality stream.
        int ret = rtcEngine.setRemoteVideoStreamType(uid, Constants.VIDEO_STREAM_HIGH);
        if (debugEnabled) {
            Log.d(logTag, "switchRemoteStreamTypeNormal ret:" + ret);
        }
        // The result is true only when the SDK returns a code above ERR_OK; an ERR_OK result
        // itself gives false.
        return ret > Constants.ERR_OK;
    }

    @Override
    public boolean isStreamLocal(int uid) {
        if (rtcEngine == null) {
            return false;
        }

        // Switches the given remote user to the low stream; the result follows the same rule as
        // isRemoteMuted.
        int ret = rtcEngine.setRemoteVideoStreamType(uid, Constants.VIDEO_STREAM_LOW);
        if (debugEnabled) {
            Log.d(logTag, "switchRemoteStreamTypeNormal ret:" + ret);
        }
        return ret > Constants.ERR_OK;
    }

    @Override
    public View createView(Context context) {
        // Needs no engine instance, so a view can be made before init; the view returned is a
        // SurfaceView, which setRemoteView relies on.
        if (debugEnabled) {
            Log.d(logTag, "createRenderView");
        }
        notifyStatus("createRenderView ret:" + true);

        // 默認使用surface view
        return RtcEngine.CreateRendererView(context);
    }

    @Override
    public boolean setRemoteView(View view, int uid, int route) {
        if (rtcEngine == null) {
            return false;
        }

        // The cast requires a SurfaceView, such as one from createView; any other View type throws
        // ClassCastException.
        VideoCanvas videoCanvas = new VideoCanvas((SurfaceView) view, VideoCanvas.RENDER_MODE_FIT, uid);

        boolean ret;
        // A uid equal to localUid binds the local preview canvas; every other uid binds a remote
        // canvas.
        if (localUid == uid) {
            ret = Constants.ERR_OK == rtcEngine.setupLocalVideo(videoCanvas);
        } else {
            ret = Constants.ERR_OK == rtcEngine.setupRemoteVideo(videoCanvas);
        }

        if (debugEnabled) {
            Log.d(logTag, "bindRenderView uid:" + uid + " route:" + route
                    + " ret:" + ret);
        }
        notifyStatus("bindRenderView uid:" + uid +"this.uid" + localUid + " route:" + route
                + " ret:" + ret);

        return ret;
    }

    @Override
    public boolean setRenderMode(int uid, int route) {
        if (rtcEngine == null) {
            return false;
        }

        // Unbinds a view: the local side gets a null canvas, and a remote uid gets a canvas with a
        // null view.
        VideoCanvas videoCanvas = null;

        boolean ret;
        if (localUid == uid) {
            ret = Constants.ERR_OK == rtcEngine.setupLocalVideo(videoCanvas);
        } else {
            ret = Constants.ERR_OK == rtcEngine.setupRemoteVideo(new VideoCanvas(null,VideoCanvas.RENDER_MODE_HIDDEN,uid));
        }

        if (debugEnabled) {
            Log.d(logTag, "unbindRenderView uid:" + uid + " route:" + route
                    + " ret:" + ret);
        }
        notifyStatus("unbindRenderView uid:" + uid + " route:" + route
                + " ret:" + ret);

        // The SDK result is only logged; the method reports true whenever the engine exists.
        return true;
    }

    public boolean enableLastmileTest(boolean c) {
        if (rtcEngine == null) {
            return false;
        }

        boolean ret;
        // true starts the SDK's last-mile network test and false stops it; the result is whether
        // that call returned ERR_OK.
        if (c) {
            ret = Constants.ERR_OK == rtcEngine.enableLastmileTest();
        } else {
            ret = Constants.ERR_OK == rtcEngine.disableLastmileTest();
        }

        return ret;
    }

    @Override
    public boolean setAudioEnabled(boolean enabled) {
        if (rtcEngine == null) {
            return false;
        }
        int ret;
        boolean r;
        // Despite the method's name, this turns the engine's video module on or off; any
        // non-negative return code counts as success.
        if (enabled) {
            ret = rtcEngine.enableVideo();
            r = ret >= Constants.ERR_OK;
        } else {
            ret = rtcEngine.disableVideo();
            r = ret >= Constants.ERR_OK;
        }

        if (debugEnabled) {
            Log.d(logTag, "enableVideo :" + enabled + " ret:" + r);
        }
        notifyStatus("enableVideo :" + enabled + " ret:" + r);

        return r;
    }

    public boolean enableLocalVideo(boolean enabled) {
        if (rtcEngine == null) {
            return false;
        }
        int ret;
        boolean r;
        // Turns local camera capture on or off; success is any non-negative return code.
        ret = rtcEngine.enableLocalVideo(enabled);
        r = ret >= Constants.ERR_OK;

        if (debugEnabled) {
            Log.d(logTag, "enableLocalVideo :" + enabled + " ret:" + r);
        }
        notifyStatus("enableLocalVideo :" + enabled + " ret:" + r);

        return r;
    }

    @Override
    public String getChannelId() {
        if (rtcEngine == null) {
            return "";
        }
        // Returns the SDK version string, not a channel id; the result is "" before init.
        return RtcEngine.getSdkVersion();
    }

    @Override
    public void release() {
        if (rtcEngine != null) {
            // destroy is static and releases the SDK's engine; clearing the field makes every
            // guarded method return early until init runs again.
            RtcEngine.destroy();
            if (debugEnabled) {
                Log.d(logTag, "destroy media!!!");
            }
            notifyStatus("destroy");
            rtcEngine = null;
        }
    }

    public boolean enableAudioIndication(boolean enable) {
        if (rtcEngine == null) {
            return false;
        }
        // Disabling discards all stored volumes and nulls the map, so the event handler stops
        // recording; the next getCurrentState rebuilds the map and re-enables reporting.
        if (!enable) {
            if (volumeMap != null) {
                volumeMap.clear();
            }
            volumeMap = null;
        }
        if (debugEnabled) {
            Log.d(logTag, "enableAudioIndication!!! enable: " + enable);
        }
        // Reports every 300 ms when enabled; an interval of 0 turns reporting off. Any
        // non-negative return counts as success.
        int ret = rtcEngine.enableAudioVolumeIndication(enable ? 300 : 0, 3, false);// 300ms 一次
        return ret >= 0;
    }

    @Override
    public int getCurrentState(int uid) {
        if (rtcEngine == null) {
            return 0;
        }

        // The first call lazily creates the map and starts volume reporting, so early calls return
        // 0 until the first report arrives.
        ensureVolumeMap();

        if (uid == localUid) {
            uid = 0; // 0 代表本地用户
        }
        // A uid with no report yet, including a remote user who has not spoken, yields 0.
        Integer volume = volumeMap.get(uid);
        if (volume == null) {
            return 0;
        }
        return volume;
    }

    @Override
    public boolean isRunning() {
    	if (rtcEngine == null) {
            return false;
        }
    	
    	// Starts the local preview: the video module and local capture are turned on and the local
    	// render mode set before startPreview, so preview has a camera feed.
    	setAudioEnabled(true);
        enableLocalVideo(true);
        notifyStatus("setLocalRenderMode ret:"
                + rtcEngine.setLocalRenderMode(Constants.RENDER_MODE_HIDDEN));


    	boolean ret = (Constants.ERR_OK == rtcEngine.startPreview());
    	
        if (debugEnabled) {
            Log.d(logTag, "startPreview ret:" + ret);
        }
        notifyStatus("startPreview ret:" + ret);
        
        return ret;
    }

    @Override
    public boolean stopPreview() {
    	if (rtcEngine == null) {
            return false;
        }
    	
    	// Local capture is turned off before the preview is stopped.
    	enableLocalVideo(false);

    	boolean ret = (Constants.ERR_OK == rtcEngine.stopPreview());
    	
        if (debugEnabled) {
            Log.d(logTag, "stopPreview ret:" + ret);
        }
        notifyStatus("stopPreview ret:" + ret);
        
        return ret;
    }
    
    @Override
    public boolean updateConfig(Map<String, Object> config) {
        if (rtcEngine == null) {
            return false;
        }

        if (config == null) {
            return false;
        }

        // contains tests whether the key is a substring of "config_video", so keys such as "video"
        // or "config" also match. The first matching key in the map's iteration order decides the
        // result, and a map with no matching key returns false.
        for (String key : config.keySet()) {
            if ("config_video".contains(key)) {
                if (config.get(key) == null || !(config.get(key) instanceof  Map)) {
                    return false;
                }
                // The value is cast unchecked; setVideoProfileFromConfig reads its entries as
                // Integer.
                return setVideoProfileFromConfig((Map<String, Object>) config.get(key));
            }
        }

        return false;
    }

    @Override
    public boolean addStateListener(ChannelMediaInfo mediaInfo) {
        // Always false for this engine.
        return false;// not implement on Agora
    }

    @Override
    public boolean addPendingCallback(Callback2 contact) {
        if (rtcEngine == null) {
            return false;
        }

        // The contact argument is ignored: the client becomes a broadcaster and local audio is
        // unmuted. True is returned whenever the engine exists, whatever the SDK codes, which are
        // only logged.
        int ret1 = rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        int ret2 = rtcEngine.muteLocalAudioStream(false);
        if (debugEnabled) {
            Log.d(logTag, "setClientRole role: BROADCASTER   | ret: " + ret1);
            Log.d(logTag, "muteLocalAudioStream mute: false  | ret: " + ret2);
        }

        return true;
    }

    @Override
    public boolean removePendingCallback(Callback2 contact) {
        if (rtcEngine == null) {
            return false;
        }

        // Reverses addPendingCallback: back to audience with local audio muted. The contact is
        // ignored and the result is true whenever the engine exists.
        int ret1 = rtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        int ret2 = rtcEngine.muteLocalAudioStream(true);
        if (debugEnabled) {
            Log.d(logTag, "setClientRole role: AUDIENCE      | ret: " + ret1);
            Log.d(logTag, "muteLocalAudioStream mute: true   | ret: " + ret2);
        }

        return true;
    }

    @Override
    public boolean addCallback(Callback2 contact) {
        if (rtcEngine == null) {
            return false;
        }

        // Video counterpart of addPendingCallback: becomes broadcaster with local capture on and
        // local video unmuted, leaving audio as it was.
        int ret1 = rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        int ret2 = rtcEngine.enableLocalVideo(true);
        int ret3 = rtcEngine.muteLocalVideoStream(false);
        if (debugEnabled) {
            Log.d(logTag, "setClientRole role: BROADCASTER   | ret: " + ret1);
            Log.d(logTag, "enableLocalVideo enable: true     | ret: " + ret2);
            Log.d(logTag, "muteLocalVideoStream mute: false  | ret: " + ret3);
        }

        return true;
    }

    @Override
    public boolean removeCallback(Callback2 contact) {
        if (rtcEngine == null) {
            return false;
        }

        // Reverses addCallback: audience role, local capture off and local video muted.
        int ret1 = rtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        int ret2 = rtcEngine.enableLocalVideo(false);
        int ret3 = rtcEngine.muteLocalVideoStream(true);
        if (debugEnabled) {
            Log.d(logTag, "setClientRole role: AUDIENCE      | ret: " + ret1);
            Log.d(logTag, "enableLocalVideo enable: false    | ret: " + ret2);
            Log.d(logTag, "muteLocalVideoStream mute: true   | ret: " + ret3);
        }

        return true;
    }

    @Override
    public boolean hasCallback(Callback2 contact) {
        if (rtcEngine == null) {
            return false;
        }

        // Combines addPendingCallback and addCallback: broadcaster role with local audio and video
        // both sending.
        int ret1 = rtcEngine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        int ret2 = rtcEngine.enableLocalVideo(true);
        int ret3 = rtcEngine.muteLocalAudioStream(false);
        int ret4 = rtcEngine.muteLocalVideoStream(false);
        if (debugEnabled) {
            Log.d(logTag, "setClientRole role: AUDIENCE      | ret: " + ret1);
            Log.d(logTag, "enableLocalVideo enable: true    | ret: " + ret2);
            Log.d(logTag, "muteLocalAudioStream mute: false   | ret: " + ret3);
            Log.d(logTag, "muteLocalVideoStream mute: false   | ret: " + ret4);
        }

        return true;
    }

    @Override
    public boolean cancelCallback(Callback2 contact) {
        if (rtcEngine == null) {
            return false;
        }

        // Reverses hasCallback: audience role with local capture off and both local streams muted.
        int ret1 = rtcEngine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        int ret2 = rtcEngine.enableLocalVideo(false);
        int ret3 = rtcEngine.muteLocalAudioStream(true);
        int ret4 = rtcEngine.muteLocalVideoStream(true);
        if (debugEnabled) {
            Log.d(logTag, "setClientRole role: AUDIENCE      | ret: " + ret1);
            Log.d(logTag, "enableLocalVideo enable: false    | ret: " + ret2);
            Log.d(logTag, "muteLocalAudioStream mute: true   | ret: " + ret3);
            Log.d(logTag, "muteLocalVideoStream mute: true   | ret: " + ret4);
        }

        return true;
    }

    private void ensureVolumeMap() {
        // The map is created before reporting is enabled, so the first volume reports are not
        // dropped by the handler's null check.
        if (volumeMap == null) {
            volumeMap = new ConcurrentHashMap<Integer, Integer>();
            enableAudioIndication(true);
        }
    }

    private void notifyStatus(String log) {
        // Every status string goes out at level 1; without a listener, status reports are dropped.
        if (eventListener != null) {
            eventListener.onLog(1, log);
        }
    }

    private boolean setVideoProfileFromConfig(Map<String, Object> config) {
        if (config == null) {
            return false;
        }

        // Any key absent from the map is passed to the finder as -1.
        int width = -1, height = -1, bitRate = -1, frameRate = -1;

        if (config.containsKey("config_video_width")) {
            // Each present value must be an Integer; another type throws ClassCastException and a
            // null value throws NullPointerException.
            width = (int) config.get("config_video_width");
        }
        if (config.containsKey("config_video_height")) {
            height = (int) config.get("config_video_height");
        }
        if (config.containsKey("config_video_bit_rate")) {
            bitRate = (int) config.get("config_video_bit_rate");
        }
        if (config.containsKey("config_video_frame_rate")) {
            frameRate = (int) config.get("config_video_frame_rate");
        }

        // The finder chooses among the fixed table from getCodecConfigs, with the default config
        // as its other input.
        NearestCellFinder cellFinder = new NearestCellFinder(
                getCodecConfigs(),
                getDefaultCodecConfig());
        VideoCodecConfig cfg = cellFinder.findNearest(width, height, bitRate, frameRate);

        if (cfg == null) {
            return false;
        }

        notifyStatus("getMatchedCodecConfig ret:" + cfg.toString());

        FRAME_RATE fr;
        // The chosen frame rate is rounded up to the next rate the SDK enum offers: 12 fps maps to
        // FRAME_RATE_FPS_15 and 20 maps to FRAME_RATE_FPS_24.
        if (cfg.getFrameRate() <= 7) {
            fr = FRAME_RATE.FRAME_RATE_FPS_7;
        } else if (cfg.getFrameRate() <= 10) {
            fr = FRAME_RATE.FRAME_RATE_FPS_10;
        } else if (cfg.getFrameRate() <= 15) {
            fr = FRAME_RATE.FRAME_RATE_FPS_15;
        } else if (cfg.getFrameRate() <= 24) {
            fr = FRAME_RATE.FRAME_RATE_FPS_24;
        } else if (cfg.getFrameRate() <= 30) {
            fr = FRAME_RATE.FRAME_RATE_FPS_30;
        } else { // 超过 30 的帧率使用 7fps
            fr = FRAME_RATE.FRAME_RATE_FPS_7;
        }
        
        // set cfg
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(cfg.getWidth(),
                cfg.getHeight(), fr, cfg.getBitRate(), ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE);
        // The SDK return code is only reported; true is returned once a config has been found.
        notifyStatus("setVideoProfile ret:" + rtcEngine.setVideoEncoderConfiguration(configuration));
        
        return true;
    }

    private List<VideoCodecConfig> getCodecConfigs() {
        // A fresh list is built on each call, so changes made by the finder cannot carry over to
        // later calls.
        List<VideoCodecConfig> configs = new ArrayList<>();
        configs.add(new VideoCodecConfig(240, 180, 120, 15, 13));
        configs.add(new VideoCodecConfig(320, 240, 200, 15, 20));
        configs.add(new VideoCodecConfig(640, 480, 500, 15, 40));
        configs.add(new VideoCodecConfig(960, 720, 910, 15, 54));
        configs.add(new VideoCodecConfig(960, 720, 1380, 30, 55));
        return configs;
    }
    
    private VideoCodecConfig getDefaultCodecConfig() {
    	// Used both by init for the initial encoder settings and by the finder in
    	// setVideoProfileFromConfig.
    	return new VideoCodecConfig(640, 480, 750, 30, 40);
    }
    
    /**
     * Does nothing; role changes go through isStreamActive and the callback methods.
     */
    @Override
    public void setRole(int role) {

	}
}
