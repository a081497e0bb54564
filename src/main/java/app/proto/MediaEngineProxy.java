/*
 * Chooses one MediaEngine implementation in its constructor from config.engineType and forwards
 * every interface call to it unchanged, returning its result. The config is kept only so release
 * can decide whether to tear the engine down. CC and Aliyun engines are released there, while
 * Agora and Cloud engines are left alone unless releaseEngine is called. An engineType outside the
 * four ENGINE_* constants leaves engine null, so every later call throws NullPointerException.
 */
package app.proto;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.Map;

public class MediaEngineProxy implements MediaEngine {

    private final String TAG = "RalnoTorMediaImpl";
    /**
     * Assigned once in the constructor and never replaced; stays null when engineType matches no
     * case.
     */
    private MediaEngine engine;
    /**
     * The construction config; only release reads it, and init forwards its own config argument
     * instead.
     */
    private EngineConfig config;

    @Override
    public void setEventListener(MediaEventListener listener) {
        // Pure forwarding: null listeners and threading are left to the chosen engine.
        engine.setEventListener(listener);
    }

    @Override
    public boolean init(EngineConfig config, Context context) {
        return engine.init(config, context);
    }

    @Override
    public boolean addStateListener(ChannelMediaInfo info) {
        return engine.addStateListener(info);
    }

    @Override
    public boolean joinChannel(String channelName, String userId, int uid) {
        return engine.joinChannel(channelName, userId, uid);
    }

    /**
     * Only creates the engine object; configuration happens later through init.
     */
    public MediaEngineProxy(EngineConfig config) {

        if (config == null) {
            // Fails fast with a message instead of the bare NullPointerException that reading
            // engineType would raise.
            throw new NullPointerException("should set config!!!");
        }

        // Example: engineType 1 builds AgoraMediaEngine with config.appId, while types 0, 2 and 3
        // use no-argument constructors; each choice is logged under TAG.
        switch (config.engineType) {
            case EngineConfig.ENGINE_CC:
                engine = new MediaEngineImpl();
                Log.d(TAG, "init cc Media...");
                break;

            case EngineConfig.ENGINE_AGORA:
                engine = new AgoraMediaEngine(config.appId);
                Log.d(TAG, "init Agora Media...");
                break;

            case EngineConfig.ENGINE_CLOUD:
                engine = new CloudRtcEngineImpl();
                Log.d(TAG, "init Cloud rtc Media...");
                break;

            case EngineConfig.ENGINE_ALIYUN:
                engine = new AliyunMediaEngine();
                Log.d(TAG, "init Aliyun rtc Media...");
                break;
        }
        this.config = config;
    }

    @Override
    public boolean isReady() {
        return engine.isReady();
    }

    @Override
    public boolean isStreamActive(int idx) {
        return engine.isStreamActive(idx);
    }

    @Override
    public boolean setMicMuted(boolean isMuted) {
        return engine.setMicMuted(isMuted);
    }

    @Override
    public boolean setVideoState(boolean isDisable, int reason) {
        return engine.setVideoState(isDisable, reason);
    }

    @Override
    public boolean muteRemoteAudio(int uid, boolean isMuted) {
        return engine.muteRemoteAudio(uid, isMuted);
    }

    @Override
    public boolean updateStream(int idx, boolean enabled, int type) {
        return engine.updateStream(idx, enabled, type);
    }

    @Override
    public boolean setVideoEnabled(boolean isEnabled) {
        return engine.setVideoEnabled(isEnabled);
    }

    @Override
    public View createView(Context mContext) {
        return engine.createView(mContext);
    }

    @Override
    public boolean setRemoteView(View surfaceView, int index, int uid) {
        return engine.setRemoteView(surfaceView, index, uid);
    }

    @Override
    public boolean setRenderMode(int uid, int mode) {
        return engine.setRenderMode(uid, mode);
    }

    @Override
    public int getCurrentState(int i) {
        return engine.getCurrentState(i);
    }

    @Override
    public boolean isConnected() {
        return engine.isConnected();
    }

    @Override
    public boolean isRunning() {
        return engine.isRunning();
    }

    @Override
    public boolean stopPreview() {
        return engine.stopPreview();
    }

    @Override
    public boolean updateConfig(Map<String, Object> config) {
        return engine.updateConfig(config);
    }

    @Override
    public String getChannelId() {
        return engine.getChannelId();
    }

    @Override
    public void release() {
        // Example: engineType 3 calls engine.release(), while engineType 1 or 2 does nothing, so
        // those engines stay alive; any unknown type also does nothing.
        switch (config.engineType) {

            case EngineConfig.ENGINE_CC:
            case EngineConfig.ENGINE_ALIYUN:
                engine.release();
                break;

            case EngineConfig.ENGINE_AGORA:
            case EngineConfig.ENGINE_CLOUD:
                break;
        }
    }

    @Override
    public boolean setAudioEnabled(boolean isEnable) {
        return engine.setAudioEnabled(isEnable);
    }

    @Override
    public void setRole(int role) {
        engine.setRole(role);
    }

    /**
     * Releases regardless of engineType, the only way through this proxy to release Agora or Cloud
     * engines.
     */
    public void releaseEngine() {
        engine.release();
    }

    @Override
    public boolean addPendingCallback(Callback2 callback) {
        return engine.addPendingCallback(callback);
    }

    @Override
    public boolean removePendingCallback(Callback2 callback) {
        return engine.removePendingCallback(callback);
    }

    @Override
    public boolean addCallback(Callback2 callback) {
        return engine.addCallback(callback);
    }

    @Override
    public boolean removeCallback(Callback2 callback) {
        return engine.removeCallback(callback);
    }

    @Override
    public boolean hasCallback(Callback2 callback) {
        return engine.hasCallback(callback);
    }

    @Override
    public boolean cancelCallback(Callback2 callback) {
        return engine.cancelCallback(callback);
    }

    @Override
    public boolean isRemoteMuted(int streamIndex) {
        return engine.isRemoteMuted(streamIndex);
    }

    @Override
    public boolean isStreamLocal(int streamIndex) {
        return engine.isStreamLocal(streamIndex);
    }

}
