/*
 * Adapts CloudRtcService to the MediaEngine interface. init builds an event handler, creates the
 * service with it and leaves the engine in a muted audience state. Most other methods forward one
 * service call, count a zero return code (or, for the enable calls, any non-negative one) as true,
 * and report each step through the listener's onLog. rtcService is the shared state: init sets it,
 * release clears it, and each public method that uses it checks it first and gives false or 0 (or
 * does nothing) when it is null. Leaving a channel waits on a lock-and-condition pair that the
 * handler's onLeaveChannel callback signals, and per-user volumes collect in a lazily created map
 * that the handler fills.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.quavivik.ralnotor.cloudrtc.CloudRtcHandler;
import com.quavivik.ralnotor.cloudrtc.CloudRtcService;
import com.quavivik.ralnotor.cloudrtc.video.VideoCanvas;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class CloudRtcEngineImpl implements MediaEngine {

    private final String logTag="c.h.ml.cloudrtc";

    private CloudRtcService rtcService;
    /**
     * Built in init with the listener current at that time; setEventListener later overwrites its
     * listener field so callbacks reach the newest listener.
     */
    private CloudRtcEventHandler rtcHandler;
    private MediaEventListener eventCallback;
    private EngineConfig config;
    /**
     * Per-uid volume on a 0..10 scale, filled by onAudioVolumeIndication; null until
     * getCurrentState first calls ensureVolumeMap, and set back to null by release.
     */
    private Map<Integer, Integer> volumeMap = null;
    /**
     * Mirrors config.autoSubscribe from init and gates only the Log.d calls; reportStatus messages
     * are sent regardless.
     */
    private boolean debug;

    /**
     * 同步到方法执行完成
     */
    private ReentrantLock lock = new ReentrantLock();
    /**
     * Signalled by notifyChannelLeft from the onLeaveChannel callback; isReady waits on it for up
     * to 3 seconds after asking the service to leave.
     */
    private Condition channelLeft = lock.newCondition();

    @Override
    public void setEventListener(MediaEventListener listener) {
        this.eventCallback = listener;
        // Before init the handler is null, and init passes eventCallback into the handler it
        // builds, so the order of setEventListener and init does not matter.
        if (rtcHandler != null) {
            rtcHandler.listener = listener;
        }
        if(debug){
            Log.d(logTag,"setEventListener");
        }
    }

    @Override
    public boolean init(EngineConfig eConfig, Context context) {
        config = eConfig;
        // Debug logging follows autoSubscribe; the same flag is also passed to
        // CloudRtcService.create below.
        debug = config.autoSubscribe;
        if (debug) {
            Log.d(logTag, "init cloud rtc engine with engine:" + rtcService);
        }
        // The handler has to exist before create, because the service is built with it and
        // delivers its callbacks to it.
        rtcHandler = new CloudRtcEventHandler(eventCallback) {

            @Override
            public void onAudioVolumeIndication(CloudRtcHandler.AudioVolume[] audioVolumes, int totalVolume, int channelNum) {
                // Raw volumes go to the listener, while the map keeps a scaled copy using integer
                // division: a volume of 255 is stored as 255*10/255 = 10, and 128 as 1280/255 = 5.
                // The map is written only once getCurrentState has created it.
                List<MediaEventListener.StreamSlot> slots = new ArrayList<>(channelNum);
                for (CloudRtcHandler.AudioVolume audio : audioVolumes) {
                    slots.add(new MediaEventListener.StreamSlot(audio.getUid(), audio.getVolume()));
                    if(null != volumeMap) {
                        volumeMap.put(audio.getUid(),audio.getVolume() * 10 / 255);
                    }
                }
                if (listener != null) {
                    listener.onStreamsUpdated(slots, channelNum);
                }
            }

            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                super.onJoinChannelSuccess(channel, uid, elapsed);
                // init muted all remote audio and video; a successful join unmutes every remote
                // stream (uid -1) so the channel's media is received.
                muteRemoteAudio(-1,false);
                updateStream(-1,false,0);
            }

            @Override
            public void onLeaveChannel(CloudRtcHandler.RtcStats rtcStats) {
                super.onLeaveChannel(rtcStats);
                // Wakes isReady if it is waiting on channelLeft.
                notifyChannelLeft();

            }
        };
        // A failure here is logged and init returns false; later calls may still see a null or
        // partly configured rtcService and fail through their null checks.
        try {
            rtcService = CloudRtcService.create(context,
                    eConfig.appId,
                    eConfig.autoSubscribe,
                    rtcHandler,
                    eConfig.logLevel);
            reportStatus("cloud rtc create ret:" + (rtcService != null));
            // With no serverUrl, a path inside the app's private "log" directory is chosen and
            // written back into the caller's config object.
            if(TextUtils.isEmpty(eConfig.serverUrl)){
                eConfig.serverUrl=context.getDir("log", 0).getAbsolutePath()+"/cloudrtc.log";
            }
            reportStatus("setLogFile :" + eConfig.serverUrl + " ret:" +rtcService.setLogFile(eConfig.serverUrl));
            // Starts in role 2, which the role log text names the audience role, before the
            // channel profile is set.
            isStreamActive(2);
            reportStatus("setChannelProfile CHANNEL_PROFILE_LIVE_BROADCASTING ret:" + rtcService.setChannelProfile(1));

            // The enableVideo flag goes to setAudioEnabled, which in this class turns the
            // service's video module on or off.
            setAudioEnabled(eConfig.enableVideo);

            reportStatus("setVideoProfile ret:" + rtcService.setVideoProfile(40, false));

            reportStatus("setLocalRenderMode ret:" + rtcService.setLocalRenderMode(1));
            // Everything starts muted: all remote audio and video (uid -1), the local audio stream
            // and local video; only the remote side is unmuted on join.
            muteRemoteAudio(-1, true);
            updateStream(-1, true,0);
            setMicMuted(true);
            setVideoState(true, 0);
        } catch (Exception e) {
            e.printStackTrace();
            reportStatus("rtcService create failed!!!");
            return false;
        }

        // Reached only when setup completed without throwing.
        return true;
    }

    @Override
    public boolean joinChannel(String signal, String channel, int uid) {
        if(rtcService == null)
            return false;
        // The same three audio-processing parameters are set on every join, before enterChannel is
        // called.
        rtcService.setParameters("{\"che.audio.override_apm\":true}");
        rtcService.setParameters("{\"che.audio.enable.ns\":true}");
        rtcService.setParameters("{\"che.audio.enable.agc\":true}");
        int ret = rtcService.enterChannel(signal, channel, "", uid);
        // Zero from enterChannel means success; the local audio stream is muted afterwards
        // whatever the result, so a joined user starts silent.
        boolean result = ret == 0;
        rtcService.muteLocalAudioStream(true);
        if (debug) {
            // The signal is written as *** in both messages, so it does not reach the logs here.
            Log.d(logTag, "joinChannel key:*** name:" + channel + " uid:" + uid + " ret:" + result);
        }
        reportStatus("joinChannel key:*** name:" + channel + " uid:" + uid + " ret:" + result);
        return result;
    }

    @Override
    public synchronized boolean isReady() {
        if(rtcService == null)
            return false;
        boolean result = false;
        try{
            // Despite the method name, this leaves the channel. The lock is taken before
            // leaveChannel, so an onLeaveChannel callback on another thread blocks in
            // notifyChannelLeft until await releases the lock, and its signal cannot be lost. The
            // wait ends at the signal or after 3 seconds; the result reflects only leaveChannel's
            // return code, not whether the callback arrived.
            lock.lock();
            result = rtcService.leaveChannel() == 0;
            channelLeft.await(3, TimeUnit.SECONDS);
        }
        catch (InterruptedException ex) {
            ex.printStackTrace();
        }
        finally {
            lock.unlock();
        }
        if (debug) {
            Log.d(logTag, "leaveChannel ret:" + result);
        }
        reportStatus("leaveChannel ret:" + result);
        return result;
    }

    @Override
    public boolean isStreamActive(int role) {
        if(rtcService == null)
            return false;
        // Sets the client role; init calls this with 2, and only a zero return code counts as
        // success.
        boolean ret = (rtcService.setClientRole(role, "") == 0);
        if (debug) {
            Log.d(logTag, "change role [1 CLIENT_ROLE_BROADCASTER, 2 CLIENT_ROLE_AUDIENCE]:" + role + " ret:" + ret);
        }
        reportStatus("change role [1 CLIENT_ROLE_BROADCASTER, 2 CLIENT_ROLE_AUDIENCE]:" + role + " ret:" + ret);
        return ret;
    }

    @Override
    public boolean setMicMuted(boolean mute) {
        if(rtcService == null)
            return false;
        boolean ret =  rtcService.muteLocalAudioStream(mute) == 0;
        if (debug) {
            Log.d(logTag, "muteLocalAudioStream mute:" + mute + " ret:" + ret);
        }
        reportStatus("muteLocalAudioStream mute:" + mute + " ret:" + ret);
        return ret;
    }

    @Override
    public boolean setVideoState(boolean mute, int audioOutPut) {
        if(rtcService == null)
            return false;
        // audioOutPut is only logged here; the mute flag alone goes to muteLocalVideoStream.
        boolean ret = rtcService.muteLocalVideoStream(mute) == 0;
        if (debug) {
            Log.d(logTag, "muteLocalVideoStream mute:" + mute + " route:" + audioOutPut + " ret:" + ret);
        }
        reportStatus("muteLocalVideoStream mute:" + mute + " route:" + audioOutPut + " ret:" + ret);
        return ret;
    }

    @Override
    public boolean muteRemoteAudio(int uid, boolean mute) {
        if(rtcService == null)
            return false;
        boolean ret = false;
        // uid -1 addresses all remote users in one call; any other value addresses a single user.
        if(uid == -1) {
            ret = rtcService.muteAllRemoteAudioStreams(mute) == 0;
        } else {
            ret = rtcService.muteRemoteAudioStream(uid, mute) == 0;
        }
        if (debug) {
            Log.d(logTag, "muteRemoteAudioStream uid:" + uid + " mute:" + mute + " ret:" + ret);
        }
        reportStatus("muteRemoteAudioStream uid:" + uid + " mute:" + mute + " ret:" + ret);
        return ret;
    }

    @Override
    public boolean updateStream(int uid, boolean mute, int audioOutPut) {
        if(rtcService == null)
            return false;
        boolean ret = false;
        // Same uid -1 rule as muteRemoteAudio, applied to video; audioOutPut is only logged.
        if(uid == -1){
            ret = rtcService.muteAllRemoteVideoStreams(mute) == 0;
        }else {
            ret = rtcService.muteRemoteVideoStream(uid, mute) == 0;
        }
        if (debug) {
            Log.d(logTag, "muteRemoteVideoStream uid:" + uid + " mute:" + mute + " route:" + audioOutPut + " ret:" + ret);
        }
        reportStatus("muteRemoteVideoStream uid:" + uid + " mute:" + mute + " route:" + audioOutPut + " ret:" + ret);
        return ret;
    }

    @Override
    public boolean setVideoEnabled(boolean mute) {
        if(rtcService == null)
            return false;
        // Mutes or unmutes the local audio stream, the same service call setMicMuted makes; only
        // the log text differs.
        boolean ret = rtcService.muteLocalAudioStream(mute) == 0;
        if (debug) {
            Log.d(logTag, "muteMicroPhone mute:" + mute + " ret:" + ret);
        }
        reportStatus("muteMicroPhone mute:" + mute + " ret:" + ret);
        return ret;
    }

    @Override
    public View createView(Context context) {
        // Uses the static CreateRendererView, so it works without init or after release; the
        // reported ret is the constant true.
        if (debug) {
            Log.d(logTag, "createRenderView");
        }
        reportStatus("createRenderView ret:" + true);
        return CloudRtcService.CreateRendererView(context);
    }

    @Override
    public boolean setRemoteView(View view, int uid, int route) {
        if(rtcService == null)
            return false;
        boolean ret = true;
        // config.videoProfile serves as the local user's id here: a matching uid binds the view as
        // the local preview, and any other uid binds it as that remote user's video. Both canvases
        // get 3 as their second argument, and route is only logged.
        ret &= (config.videoProfile == uid) ? (rtcService.setupLocalVideo(new VideoCanvas(view, 3, uid)) == 0) :
                (rtcService.setupRemoteVideo(new VideoCanvas(view, 3, uid)) == 0);
        if (debug) {
            Log.d(logTag, "bindRenderView uid:" + uid + " route:" + route + " ret:" + ret);
        }
        reportStatus("bindRenderView uid:" + uid + " route:" + route + " ret:" + ret);
        return ret;
    }

    @Override
    public boolean setRenderMode(int uid, int route) {
        if(rtcService == null)
            return false;
        boolean ret = true;
        // Unbinds with the same local/remote split as setRemoteView: the local side gets a null
        // canvas, while a remote uid gets a canvas with no view and 1 as its second argument.
        ret &= (config.videoProfile == uid) ? (rtcService.setupLocalVideo(null) == 0) :
                (rtcService.setupRemoteVideo(new VideoCanvas(null, 1, uid)) == 0);
        if (debug) {
            Log.d(logTag, "unbindRenderView uid:" + uid + " route:" + route + " ret:" + ret);
        }
        reportStatus("unbindRenderView uid:" + uid + " route:" + route + " ret:" + ret);
        return true;
    }

    @Override
    public int getCurrentState(int uid) {
        if(rtcService == null)
            return 0;
        // The first call creates the map and turns on volume indication, so results stay 0 until
        // the service's first volume callback. The local user is looked up under key 0; for
        // example, if videoProfile is 42, getCurrentState(42) reads volumeMap.get(0). Unknown uids
        // give 0.
        ensureVolumeMap();
        int uidInMap = (uid == config.videoProfile) ? 0 : uid;
        Integer volume = volumeMap.get(uidInMap);
        if(volume == null){
            return 0;
        }
        else {
            return volume;
        }
    }

    @Override
    public boolean isConnected() {
        // Switches the camera; returns false after a failed init or after release.
        if(rtcService == null)
            return false;
        boolean ret = rtcService.switchCamera() == 0;
        if (debug) {
            Log.d(logTag, "switchCamera ret:" + ret);
        }
        reportStatus("switchCamera:" + ret);
        return ret;
    }

    @Override
    public boolean isRunning() {
        if(rtcService == null)
            return false;
        boolean ret;
        // Starts the local preview: it turns on the video module and local capture, reapplies
        // local render mode 1, then calls startPreview. Only startPreview decides the result; the
        // earlier steps are just reported.
        setAudioEnabled(true);
        enableLocalVideo(true);
        reportStatus("setLocalRenderMode ret:" + rtcService.setLocalRenderMode(1));
        ret = (rtcService.startPreview() == 0);
        if (debug) {
            Log.d(logTag, "startPreview ret:" + ret);
        }
        reportStatus("startPreview ret:" + ret);
        return ret;
    }

    @Override
    public boolean stopPreview() {
        if(rtcService == null)
            return false;
        // Local capture is disabled before the preview stops; as in isRunning, only the preview
        // call decides the result.
        enableLocalVideo(false);
        boolean ret = (rtcService.stopPreview() == 0);
        if (debug) {
            Log.d(logTag, "stopPreview ret:" + ret);
        }
        reportStatus("stopPreview ret:" + ret);
        return ret;
    }

    @Override
    public boolean updateConfig(Map<String, Object> configs) {
        if(rtcService == null)
            return false;
        if (configs == null) {
            return false;
        }
        Set<String> keys = configs.keySet();
        for (String key : keys) {
            // Only the exact "config_video" key is used; it decides the result.
            if (!"config_video".equals(key)) continue;
            Object val = configs.get(key);
            // A null or non-Map value gives false without touching the service. For example,
            // {"config_video": {"config_video_width": 640}} passes the inner map on and returns
            // what applyVideoConfig returns.
            return (val != null && val instanceof Map) && applyVideoConfig((Map) val);
        }
        return false;
    }

    @Override
    public String getChannelId() {
        // Returns the library's version string from a static call, so it does not depend on init.
        return CloudRtcService.getVersion();
    }

    @Override
    public void release() {
        // destroy is static rather than tied to this instance. Afterwards rtcService and volumeMap
        // are null, so later calls fall into the null checks, and a second release does nothing.
        if (rtcService != null) {
            CloudRtcService.destroy();
            if (debug) {
                Log.d(logTag, "destroy media!!!");
            }
            reportStatus("destroy");
            rtcService = null;
            volumeMap = null;
        }
    }

    /**
     * The callback and state-listener members below return false without acting, and setRole
     * ignores its argument.
     */
    @Override
    public boolean addStateListener(ChannelMediaInfo listener) {
        return false;
    }

    @Override
    public boolean addCallback(Callback2 cb) {
        return false;
    }
    @Override
    public boolean removeCallback(Callback2 cb) {
        return false;
    }

    @Override
    public void setRole(int role) {

    }

    @Override
    public boolean cancelCallback(Callback2 callback) {
        return false;
    }

    @Override
    public boolean addPendingCallback(Callback2 callback2) {
        return false;
    }

    @Override
    public boolean removePendingCallback(Callback2 callback2) {
        return false;
    }

    @Override
    public boolean hasCallback(Callback2 callback) {
        return false;
    }

    @Override
    public boolean isRemoteMuted(int strmid) {
        return false;
    }

    @Override
    public boolean isStreamLocal(int strmid) {
        return false;
    }

    public boolean enableLocalVideo(boolean enable) {
        if(rtcService == null) {
            return false;
        }
        // Unlike the mute methods, any non-negative return code counts as success, so a return of
        // 1 is true and -1 is false.
        boolean ret = rtcService.enableLocalVideo(enable) >= 0;
        if(debug) {
            Log.d(logTag, "enableLocalVideo :" + enable + " ret:" + ret);
        }
        reportStatus("enableLocalVideo :" + enable + " ret:" + ret);
        return ret;
    }

    @Override
    public boolean setAudioEnabled(boolean enable) {
        if(rtcService == null) {
            return false;
        }
        // Turns the service's video module on or off, using the same non-negative success rule as
        // enableLocalVideo.
        boolean ret = (enable ? rtcService.enableVideo() : rtcService.disableVideo()) >= 0;
        if(debug) {
            Log.d(logTag, "enableVideo :" + enable + " ret:" + ret);
        }
        reportStatus("enableVideo :" + enable + " ret:" + ret);
        return ret;
    }


    private boolean applyVideoConfig(Map<String, Object> config) {
        if(config == null) {
            return false;
        }
        // Width, height, bit rate and frame rate each default to -1 when their key is absent.
        // Present values are cast to Integer, so another numeric type such as Long throws
        // ClassCastException out of updateConfig.
        int userVideoWidth = -1;
        int userVideoHeight = -1;
        int userVideoBitRate = -1;
        int userVideoFrameRate =-1;
        if(config.containsKey("config_video_width")) {
            userVideoWidth = (Integer)config.get("config_video_width");
        }
        if(config.containsKey("config_video_height")) {
            userVideoHeight = (Integer)config.get("config_video_height");
        }
        if(config.containsKey("config_video_bit_rate")) {
            userVideoBitRate = (Integer)config.get("config_video_bit_rate");
        }
        if(config.containsKey("config_video_frame_rate")) {
            userVideoFrameRate = (Integer)config.get("config_video_frame_rate");
        }
        // The finder gets the single candidate from getCodecConfigs plus the default; only a
        // non-null match changes the video profile and makes the result true.
        NearestCellFinder finder = new NearestCellFinder(getCodecConfigs(), getDefaultCodecConfig());
        VideoCodecConfig bestVideoConfig = finder.findNearest(userVideoWidth, userVideoHeight, userVideoBitRate, userVideoFrameRate);
        if(bestVideoConfig != null) {
            reportStatus("getMatchedCodecConfig ret:" + bestVideoConfig.toString());
            reportStatus("setVideoProfile ret:" + rtcService.setVideoProfile(bestVideoConfig.getVideoProfile(), false));
            return true;
        }
        return false;
    }

    private List<VideoCodecConfig> getCodecConfigs() {
        // Only one candidate exists; it differs from the default below only in its last
        // constructor argument, 41 versus 40.
        List<VideoCodecConfig> configs = new ArrayList<>();
        configs.add(new VideoCodecConfig(640, 480, 500, 15, 41));
        return configs;
    }

    private VideoCodecConfig getDefaultCodecConfig() {
        return new VideoCodecConfig(640, 480, 500, 15, 40);
    }

    private boolean enableVolumeIndication(boolean enable) {
        if(rtcService == null) {
            return false;
        }
        // Enabling asks the service for volume reports with arguments 200 and 3. Disabling passes
        // 0 and drops the map, so the next getCurrentState starts a new map and enables the
        // reports again.
        if (!enable) {
            volumeMap.clear();
            volumeMap = null;
        }

        return rtcService.enableAudioVolumeIndication(enable ? 200 : 0, 3) >= 0;
    }


    private void ensureVolumeMap() {
        // A ConcurrentHashMap lets the volume callback write while getCurrentState reads without
        // extra locking.
        if (volumeMap == null) {
            volumeMap = new ConcurrentHashMap<>();
            enableVolumeIndication(true);
        }
    }

    private void notifyChannelLeft() {
        try{
            // signal wakes at most one waiter; if no isReady call is waiting, the signal has no
            // effect and is not remembered.
            lock.lock();
            channelLeft.signal();
        }
        finally {
            lock.unlock();
        }
    }

    private void reportStatus(String status)
    {
        // The listener is read once into a local, so a concurrent setEventListener(null) between
        // the check and the call cannot cause a NullPointerException. Every message is sent at
        // level 1.
        MediaEventListener listener = eventCallback;
        if (listener != null) {
            listener.onLog(1, status);
        }
    }


}
