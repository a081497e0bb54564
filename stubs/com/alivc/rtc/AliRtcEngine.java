// Stand-in for AliRTC's com.alivc.rtc.AliRtcEngine (Alibaba Cloud RTC engine, native, not served): no media, calls fail with -1.
package com.alivc.rtc;

import android.content.Context;

import org.webrtc.sdk.SophonSurfaceView;

import java.util.List;

public class AliRtcEngine {

    public enum AliRtcVideoTrack { AliRtcVideoTrackNo, AliRtcVideoTrackCamera, AliRtcVideoTrackScreen, AliRtcVideoTrackBoth }

    public enum AliRtcAudioTrack { AliRtcAudioTrackNo, AliRtcAudioTrackMic }

    public enum AliRTCSDK_Channel_Profile { AliRTCSDK_Communication, AliRTCSDK_Interactive_live }

    public enum AliRTCSDK_Client_Role { AliRTCSDK_Interactive, AliRTCSDK_live }

    public enum AliRtcRenderMode { AliRtcRenderModeAuto, AliRtcRenderModeStretch, AliRtcRenderModeFill, AliRtcRenderModeClip }

    public enum AliRtcRenderMirrorMode { AliRtcRenderMirrorModeOnlyFront, AliRtcRenderMirrorModeAllMirror, AliRtcRenderMirrorModeAllNoMirror }

    public enum AliRtcOrientationMode { AliRtcOrientationModePortrait, AliRtcOrientationModeLandscapeLeft, AliRtcOrientationModeLandscapeRight, AliRtcOrientationModeAuto }

    public enum AliRtcVideoProfile {
        AliRTCSDK_Video_Profile_180_240P_15, AliRTCSDK_Video_Profile_240_320P_15, AliRTCSDK_Video_Profile_480_640P_15,
        AliRTCSDK_Video_Profile_720_960P_15, AliRTCSDK_Video_Profile_720_960P_30
    }

    public enum AliRtcNetworkQuality {
        Network_Excellent, Network_Good, Network_Poor, Network_Bad, Network_VeryBad, Network_Disconnected, Network_Unknow;

        public int getValue() {
            return ordinal();
        }
    }

    public static class AliRtcAudioVolume {
        public String mUserId;
        public int mVolume;
    }

    public interface AliRtcAudioVolumeObserver {
        void onAudioVolume(List<AliRtcAudioVolume> list, int totalVolume);
    }

    public static class AliVideoCanvas {
        public SophonSurfaceView view;
        public AliRtcRenderMode renderMode = AliRtcRenderMode.AliRtcRenderModeAuto;
        public AliRtcRenderMirrorMode mirrorMode = AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront;
    }

    private static final int FAILED = -1;

    private AliRTCSDK_Client_Role role = AliRTCSDK_Client_Role.AliRTCSDK_Interactive;
    private boolean audioPublish;
    private boolean cameraPublish;

    /**
     * Unlike AliRTC, where getInstance hands out one shared engine, each call here makes a new
     * engine with its own role and publish flags.
     */
    public static AliRtcEngine getInstance(Context context) {
        return new AliRtcEngine();
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static void uploadLog() {
    }

    public void setChannelProfile(AliRTCSDK_Channel_Profile profile) {
    }

    public void setAutoPublishSubscribe(boolean autoPub, boolean autoSub) {
    }

    /**
     * The role is kept, so getCurrentClientRole reports it, yet the call answers -1, where AliRTC
     * gives 0 on success.
     */
    public int setClientRole(AliRTCSDK_Client_Role role) {
        this.role = role;
        return FAILED;
    }

    public AliRTCSDK_Client_Role getCurrentClientRole() {
        return role;
    }

    /**
     * Nothing is joined, and no listener hears of it, since setRtcEngineEventListener keeps none;
     * AliRTC reports the outcome through onJoinChannelResult.
     */
    public void joinChannel(AliRtcAuthInfo info, String userName) {
    }

    public void leaveChannel() {
    }

    public void destroy() {
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
    }

    public void registerAudioVolumeObserver(AliRtcAudioVolumeObserver observer) {
    }

    public void unRegisterAudioVolumeObserver() {
    }

    public void configLocalSimulcast(boolean enable, AliRtcVideoTrack track) {
    }

    /**
     * Only the flag is kept for isLocalAudioPublishEnabled; publish sends no stream.
     */
    public void configLocalAudioPublish(boolean enable) {
        audioPublish = enable;
    }

    public void configLocalCameraPublish(boolean enable) {
        cameraPublish = enable;
    }

    public void configLocalScreenPublish(boolean enable) {
    }

    public void publish() {
    }

    public boolean isLocalAudioPublishEnabled() {
        return audioPublish;
    }

    public boolean isLocalCameraPublishEnabled() {
        return cameraPublish;
    }

    public int muteLocalMic(boolean mute) {
        return FAILED;
    }

    public void configRemoteCameraTrack(String uid, boolean master, boolean enable) {
    }

    public void subscribe(String uid) {
    }

    public int muteRemoteAudioPlaying(String uid, boolean mute) {
        return FAILED;
    }

    public int muteAllRemoteAudioPlaying(boolean mute) {
        return FAILED;
    }

    public void muteAllRemoteVideoRendering(boolean mute) {
    }

    public void setRemoteViewConfig(AliVideoCanvas canvas, String uid, AliRtcVideoTrack track) {
    }

    public void setLocalViewConfig(AliVideoCanvas canvas, AliRtcVideoTrack track) {
    }

    public void enableSpeakerphone(boolean enable) {
    }

    public int switchCamera() {
        return FAILED;
    }

    public void setPreCameraType(int type) {
    }

    public int startPreview() {
        return FAILED;
    }

    public int stopPreview() {
        return FAILED;
    }

    public void setDeviceOrientationMode(AliRtcOrientationMode mode) {
    }

    public void setVideoSwapWidthAndHeight(boolean swap, AliRtcVideoTrack track) {
    }

    public void setVideoProfile(AliRtcVideoProfile profile, AliRtcVideoTrack track) {
    }
}
