/*
 * Callback contract through which the real-time audio and video engine reports channel, user,
 * media, network and error events, together with two value holders that those callbacks carry.
 * CloudRtcService hands its own implementation of it to native code and forwards each event to the
 * handler the app supplied.
 */
package com.quavivik.ralnotor.cloudrtc;

public interface CloudRtcHandler {

    /**
     * Immutable pairing of a user id with that user's volume. onAudioVolumeIndication delivers an
     * array of these, and toString renders, for example, AudioVolume{uid=5,volume=80}.
     */
    class AudioVolume {
        final int uid;
        final int volume;

        public AudioVolume(int uid, int volume) {
            this.uid = uid;
            this.volume = volume;
        }

        public int getUid() {
            return uid;
        }

        public int getVolume() {
            return volume;
        }

        @Override
        public String toString() {
            return "AudioVolume{"
                    + "uid=" + uid
                    + ",volume=" + volume
                    + "}";
        }
    }

    /**
     * Mutable statistics snapshot with public fields, passed to onLeaveChannel and onRtcStats.
     */
    class RtcStats {
        public int users;//当前频道内会议总人数

        /**
         * The arguments come in a different order from the field declarations: users follows the
         * nine duration and traffic values and precedes the two CPU figures, so callers must
         * follow this signature, not the field layout.
         */
        public RtcStats(int totalDuration, int txBytes, int rxBytes, int txKBitRate, int rxKBitRate, int txAudioKBitRate, int rxAudioKBitRate, int txVideoKBitRate, int rxVideoKBitRate, int users,double cpuTotalUsage, double cpuAppUsage){
            this.totalDuration = totalDuration;
            this.txBytes = txBytes;
            this.rxBytes = rxBytes;
            this.txKBitRate = txKBitRate;
            this.rxKBitRate = rxKBitRate;
            this.txAudioKBitRate = txAudioKBitRate;
            this.rxAudioKBitRate = rxAudioKBitRate;
            this.txVideoKBitRate = txVideoKBitRate;
            this.rxVideoKBitRate = rxVideoKBitRate;
            this.users = users;
            this.cpuTotalUsage = cpuTotalUsage;
            this.cpuAppUsage = cpuAppUsage;
        }

        /**
         * Leaves every field at zero so a caller can fill them one at a time.
         */
        public RtcStats(){
        }

        public int totalDuration;//通话时长(秒)
        public int txBytes;//发送字节
        public int rxBytes;//接收字节
        public int txKBitRate;//上行kb/s
        public int rxKBitRate;//下行kb/s
        public int txAudioKBitRate;//语音上行kb/s
        public int rxAudioKBitRate;//语音下行kb/s
        public int txVideoKBitRate;//图像上行kb/s
        public int rxVideoKBitRate;//图像下行kb/s

        public double cpuTotalUsage;//CPU总使用
        public double cpuAppUsage;//CPU使用率

    }

    void onJoinChannelSuccess(String channel, final int uid, int elapsed);

    void onRejoinChannelSuccess(String channel, final int uid, int elapsed);

    void onLeaveChannel(RtcStats stats);

    void onAudioVolumeIndication(AudioVolume[] speakers, int totalVolume, int speakerCount);

    void onFirstLocalVideoFrame(int width, int height, int elapsed);

    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed);

    void onUserJoined(int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserMuteVideo(final int uid, final boolean muted);

    void onRtcStats(RtcStats stats);

    void onLastMileQuality(final int quality);

    void onConnectionLost();

    void onConnectionInterrupted();

    void onWarning(final int warn);

    void onError(final int error);

    void onApiCallExecuted(String api, final int error);

}
