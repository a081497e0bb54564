// Stand-in for Agora's io.agora.rtc.IRtcEngineEventHandler: the engine's callbacks (empty defaults; the stand-in engine never calls them) and their stats types.
package io.agora.rtc;

/**
 * Each stats class here has only a few of the fields that Agora's has.
 */
public abstract class IRtcEngineEventHandler {
    public static class RtcStats {
        public int totalDuration;
        public int txBytes;
        public int rxBytes;
        public int txKBitRate;
        public int rxKBitRate;
        public int txAudioKBitRate;
        public int rxVideoKBitRate;
        public int txVideoKBitRate;
        public int users;
        public double cpuAppUsage;
        public double cpuTotalUsage;
    }

    public static class LocalAudioStats {
        public int numChannels;
        public int sentSampleRate;
        public int sentBitrate;
    }

    public static class RemoteAudioStats {
        public int uid;
        public int numChannels;
        public int receivedSampleRate;
        public int receivedBitrate;
    }

    public static class LocalVideoStats {
        public int sentBitrate;
        public int sentFrameRate;
    }

    public static class RemoteVideoStats {
        public int uid;
        public int delay;
        public int width;
        public int height;
        public int receivedBitrate;
        public int decoderOutputFrameRate;
        public int rendererOutputFrameRate;
        public int rxStreamType;
    }

    public static class AudioVolumeInfo {
        public int uid;
        public int volume;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onWarning(int warn) {
    }

    public void onError(int err) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onAudioQuality(int uid, int quality, short delay, short lost) {
    }

    public void onLocalAudioStats(LocalAudioStats stats) {
    }

    public void onRemoteAudioStats(RemoteAudioStats stats) {
    }

    public void onRtcStats(RtcStats stats) {
    }

    public void onConnectionInterrupted() {
    }

    public void onConnectionLost() {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onRemoteVideoStats(RemoteVideoStats stats) {
    }

    public void onLocalVideoStats(LocalVideoStats stats) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onLastmileQuality(int quality) {
    }

    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
    }

    public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
    }

    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onCameraReady() {
    }

    public void onVideoStopped() {
    }

    public void onClientRoleChanged(int oldRole, int newRole) {
    }
}
