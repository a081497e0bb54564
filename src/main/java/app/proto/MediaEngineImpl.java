/*
 * Adapts MediaService to the MediaEngine interface by forwarding calls, mostly one to one, and
 * turning an IllegalStateException from the service into false or 0. The constructor creates the
 * service and an EventManager listener that passes type-1 events to the current
 * MediaEventListener's onCustomMessage. init registers that listener and release unregisters it.
 * init also stores the config that joinChannel, setRemoteView and getCurrentState read, so those
 * need init first. Preview, config updates and the callback members are not supported.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.quavivik.ralnotor.media.MediaService;
import com.quavivik.ralnotor.media.MediaType;

import java.util.Map;

import org.syleto.videoengine.EventManager;

public class MediaEngineImpl implements MediaEngine {

    private final String logTag="c.h.medialibrary.cc";

    private MediaService mediaService;
    private EngineConfig config;
    /**
     * Created once in the constructor, so the same instance is registered in init and unregistered
     * in release.
     */
    private EventManager.EventListener mediaEventListener;

    private MediaEventListener eventCallback;

    public MediaEngineImpl() {
        mediaEventListener = new EventManager.EventListener(){
            @Override
            public void onEvent(int eventType, Object eventData) {
                // eventCallback is read at each event, so a listener set after init still receives
                // messages; events of other types are dropped.
                if(eventCallback != null && eventType == 1) {
                    eventCallback.onCustomMessage(eventData);
                }
            }
        };
        mediaService = new MediaService();
    }

    @Override
    public void setEventListener(MediaEventListener listener) {
        eventCallback = listener;
    }

    @Override
    public boolean init(EngineConfig eConfig, Context context) {
        try {
            config = eConfig;
            EventManager.registerEventListener(mediaEventListener);
            //日志文件地址
            if(TextUtils.isEmpty(eConfig.serverUrl)){
                eConfig.serverUrl=context.getDir("log", 0).getAbsolutePath()+"/avengine.log";
            }
            // videoProfile, the log path and enableVideo go to MediaService.init. Afterwards all
            // remote audio (uid -1) is unmuted and the local audio stream muted, and only init's
            // own result is returned.
            boolean ret = mediaService.init(eConfig.videoProfile, eConfig.serverUrl, eConfig.enableVideo, context);
            mediaService.muteRemoteAudioStream(-1, false);
            mediaService.muteLocalAudioStream(true);
            return ret;
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean joinChannel(String signal, String channel, int uid) {
        try {
            // Only the channel and the stored config are used; signal and uid are ignored. The
            // channel must be a decimal integer: "1001" enters channel 1001, while "room1" throws
            // NumberFormatException and returns false.
            if (TextUtils.isEmpty(channel)) {
                if (config.autoSubscribe) {
                    Log.d(logTag, "" + "channel name is null");
                }
                return false;
            }

            // userRole is narrowed to short, so a value above 32767 wraps; for example, 40000
            // becomes -25536.
            return mediaService.enterChannel(Integer.parseInt(channel), config.channelName, (short) config.userRole, config.enableAudio);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean isReady() {
        // Leaves the channel and returns leaveChannel's result directly, without waiting for any
        // callback.
        try {
            return mediaService.leaveChannel();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean setMicMuted(boolean mute) {
        try {
            return mediaService.muteLocalAudioStream(mute);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean muteRemoteAudio(int uid, boolean mute) {
        try {
            return mediaService.muteRemoteAudioStream(uid, mute);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean setVideoState(boolean mute, int audioOutPut) {
        try {
            // audioOutPut indexes MediaType.values() directly; an index outside the enum throws
            // ArrayIndexOutOfBoundsException, which the catch does not cover.
            return mediaService.muteLocalVideoStream(mute, MediaType.values()[audioOutPut]);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean updateStream(int uid, boolean mute, int audioOutPut) {
        try {
            return mediaService.muteRemoteVideoStream(uid, mute, MediaType.values()[audioOutPut]);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public View createView(Context context) {
        return mediaService.createRenderView(context);
    }

    @Override
    public boolean setRemoteView(View surfaceView, int uid, int audioOutPut) {
        try {
            if (surfaceView == null) {
                if (config.autoSubscribe)
                    Log.d(logTag, "" + "surfaceView is null");
                return false;
            }
            // The route is reduced modulo 3 first, so 4 maps to index 1; a negative route such as
            // -1 stays -1 and fails the array lookup.
            int index = (audioOutPut % 3);
            return mediaService.bindRenderView(surfaceView, uid, MediaType.values()[index]);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean setRenderMode(int uid, int audioOutPut) {
        try {
            int index = (audioOutPut % 3);
            return mediaService.unbindRenderView(uid, MediaType.values()[index]);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }


    @Override
    public int getCurrentState(int uid) {
        try {
            // A uid equal to config.videoProfile is treated as the local user and gets the local
            // audio level; any other uid is queried as a remote user.
            if (uid == config.videoProfile){
                return mediaService.getLocalAudioIndication();
            } else {
                return  mediaService.getRemoteAudioIndication(uid);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public boolean setVideoEnabled(boolean mute) {
        try {
            // Calls muteMicroPhone, which is separate from the muteLocalAudioStream call used by
            // setMicMuted.
            return mediaService.muteMicroPhone(mute);
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isConnected() {
        try {
            // Switches the camera and returns whether the switch succeeded.
            return mediaService.switchCamera();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isRunning() {
        // Preview and config updates are not offered by this engine; each of these three methods
        // logs an error and returns false.
        Log.e(logTag, "CCMediaImpl is not support startPreview");
        return false;
    }

    @Override
    public boolean stopPreview() {
        Log.e(logTag, "CCMediaImpl is not support stopPreview");
        return false;
    }

    @Override
    public boolean updateConfig(Map<String, Object> configs) {
        Log.e(logTag, "CCMediaImpl is not support configMedia");
        return false;
    }

    @Override
    public String getChannelId() {
        // Asks the service created in the constructor for its version string, so init is not
        // needed.
        return mediaService.getVersion();
    }

    @Override
    public void release() {
        // The service is released first, then the event listener is unregistered; after this,
        // custom messages stop reaching the MediaEventListener.
        mediaService.release();
        EventManager.unRegisterEventListener(mediaEventListener);
    }

    /**
     * The callback, stream-query and state-listener members below return false without acting, and
     * setRole ignores its argument.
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
    public boolean removeCallback(Callback2 cb) { return false; }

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

    @Override
    public boolean isStreamActive(int strmid) {
        return false;
    }

    public boolean enableLocalVideo(boolean enable) {
        return false;
    }

    public boolean enableAudioVolumeIndication(boolean enable){
        return false;
    }

    @Override
    public boolean setAudioEnabled(boolean enable) {
        // Does nothing and reports success, unlike the stubs above, which return false.
        return true;
    }


}
