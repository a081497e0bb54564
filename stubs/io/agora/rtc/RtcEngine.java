// Stand-in for Agora's io.agora.rtc.RtcEngine (RTC engine, native): no media; every call answers -ERR_FAILED and no callback arrives, except setLogFile, which writes the engine's log there; it keeps the app key it was created with (createdWith).
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * Every int-returning method except setLogFile returns -1 and does nothing, and the handler passed
 * to create is never called, unlike Agora's engine.
 */
public class RtcEngine {
    private static final int FAILED = -Constants.ERR_FAILED;

    /** The app key the last engine was created with (the Agora project it would connect to). */
    public static volatile String createdWith;

    private RtcEngine() {
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        createdWith = appId;
        return new RtcEngine();
    }

    /**
     * Returns a fixed string, not an SDK version number.
     */
    public static String getSdkVersion() {
        return "stand-in";
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /**
     * Empty here, unlike Agora's, which frees the engine.
     */
    public static synchronized void destroy() {
    }

    public int switchCamera() {
        return FAILED;
    }

    /** The engine logs to this file: a line that it started with its app key. */
    public int setLogFile(String filePath) {
        // Appends a single line now, rather than directing the engine's own log to this path.
        try (java.io.FileWriter log = new java.io.FileWriter(filePath, true)) {
            log.write("engine started, app " + createdWith + "\n");
            return 0;
        } catch (java.io.IOException e) {
            return FAILED;
        }
    }

    public int setChannelProfile(int profile) {
        return FAILED;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return FAILED;
    }

    public int setLocalRenderMode(int renderMode) {
        return FAILED;
    }

    public int enableDualStreamMode(boolean enabled) {
        return FAILED;
    }

    public int setRemoteDefaultVideoStreamType(int streamType) {
        return FAILED;
    }

    public int setRemoteSubscribeFallbackOption(int option) {
        return FAILED;
    }

    public int setParameters(String parameters) {
        return FAILED;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        return FAILED;
    }

    public int leaveChannel() {
        return FAILED;
    }

    public int setClientRole(int role) {
        return FAILED;
    }

    public int muteLocalAudioStream(boolean muted) {
        return FAILED;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return FAILED;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return FAILED;
    }

    public int muteLocalVideoStream(boolean muted) {
        return FAILED;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return FAILED;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return FAILED;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        return FAILED;
    }

    public int setupLocalVideo(VideoCanvas local) {
        return FAILED;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return FAILED;
    }

    public int enableLastmileTest() {
        return FAILED;
    }

    public int disableLastmileTest() {
        return FAILED;
    }

    public int enableVideo() {
        return FAILED;
    }

    public int disableVideo() {
        return FAILED;
    }

    public int enableLocalVideo(boolean enabled) {
        return FAILED;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return FAILED;
    }

    public int startPreview() {
        return FAILED;
    }

    public int stopPreview() {
        return FAILED;
    }
}
