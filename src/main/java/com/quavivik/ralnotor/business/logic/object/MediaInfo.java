/*
 * Describes the media settings of a session: a bitmask of media kinds, separate parameter blocks
 * for voice, video, mobile video, desktop and Agora, and a media server address. The blocks and
 * the address are read from JSON by Gson under the keys in their @SerializedName annotations.
 * mergeMediaInfo folds a second instance into this one, block by block. The nested classes hold
 * the per-kind values, and DesktopParameter and MediaAddress are also Serializable.
 */
package com.quavivik.ralnotor.business.logic.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class MediaInfo implements Serializable {

    /**
     * Each constant is a distinct single bit, so they combine with OR: voice plus video is 0x01 |
     * 0x02 = 3, and (mask & MASK_VIDEO) != 0 tests for one of them.
     */
    public static final int MASK_VOICE = 0x01;
    public static final int MASK_VIDEO = 0x02;
    public static final int MASK_DESKTOP = 0x04;
    public static final int MASK_ADD = 0x08;
    /**
     * 声网
     */
    public static final int MASK_AGORA = 0x20;
    public static final int MASK_VIDEO_MOBILE = 0x40;

    public int code;
    public int mask;
    @Expose
    @SerializedName("agora_para")
    private AgoraParameter agoraParameter;
    @Expose
    @SerializedName("voice_para")
    private VoiceParameter voiceParameter;
    @Expose
    @SerializedName("video_para")
    private VideoParameter videoParameter;
    /**
     * Uses the same VideoParameter type as videoParameter, but is filled from its own key,
     * video_para_m, so the two sets of video values stay separate.
     */
    @Expose
    @SerializedName("video_para_m")
    private VideoParameter videoMobileParameter;
    @Expose
    @SerializedName("desktop_para")
    private DesktopParameter desktopParameter;
    /**
     * Holds the server endpoint and channel data; it is null when the JSON has no media_addr key.
     */
    @Expose
    @SerializedName("media_addr")
    private MediaAddress address;

    public MediaAddress getAddress() {
        return address;
    }

    public void setAddress(MediaAddress address) {
        this.address = address;
    }

    public DesktopParameter getDesktopParameter() {
        return desktopParameter;
    }

    public void setDesktopParameter(DesktopParameter desktopParameter) {
        this.desktopParameter = desktopParameter;
    }

    public VideoParameter getVideoParameter() {
        return videoParameter;
    }

    public void setVideoParameter(VideoParameter videoParameter) {
        this.videoParameter = videoParameter;
    }

    public VoiceParameter getVoiceParameter() {
        return voiceParameter;
    }

    public void setVoiceParameter(VoiceParameter voiceParameter) {
        this.voiceParameter = voiceParameter;
    }

    public AgoraParameter getAgoraParameter() {
        return agoraParameter;
    }

    public void setAgoraParameter(AgoraParameter agoraParameter) {
        this.agoraParameter = agoraParameter;
    }

    public VideoParameter getVideoMobileParameter() {
        return videoMobileParameter;
    }

    public void setVideoMobileParameter(VideoParameter videoMobileParameter) {
        this.videoMobileParameter = videoMobileParameter;
    }

    /**
     * 合并MediaInfo，合并非空字段
     * @param info
     */
    public void mergeMediaInfo(MediaInfo info) {
        // info must be non-null, or this first getter throws NullPointerException. Each block is
        // replaced whole and by reference, not copied field by field. For example, if this holds
        // address A and video V1 and info holds only video V2, the result keeps A and takes V2.
        // Afterwards both objects share V2, so a change to it through either one shows in both.
        if (info.getAddress() != null) {
            this.address = info.getAddress();
        }

        if (info.getVideoParameter() != null) {
            this.videoParameter = info.getVideoParameter();
        }

        if (info.getDesktopParameter() != null) {
            this.desktopParameter = info.getDesktopParameter();
        }

        if (info.getVoiceParameter() != null) {
            this.voiceParameter = info.getVoiceParameter();
        }

        // code, mask and agoraParameter are not touched by this method, so they keep this object's
        // values whatever info holds.
        if (info.getVideoMobileParameter() != null) {
            this.videoMobileParameter = info.getVideoMobileParameter();
        }
    }

    /**
     * Read from the agora_para object; it holds only the log upload flag.
     */
    public static class AgoraParameter {//声网参数

        @Expose
        @SerializedName("log_upload")
        private int logUpload;//是否上传声网log

        public int getLogUpload() {
            return logUpload;
        }

        public void setLogUpload(int logUpload) {
            this.logUpload = logUpload;
        }
    }

    public static class VoiceParameter {//音频参数

        @Expose
        @SerializedName("fidelity")
        private int fidelity;//音质，1：标准音质，2：高清音质

        public int getFidelity() {
            return fidelity;
        }

        public void setFidelity(int fidelity) {
            this.fidelity = fidelity;
        }
    }

    /**
     * Maps the same five JSON keys as DesktopParameter, but its accessors end in 2, so code
     * written against one class's accessor names does not fit the other.
     */
    public static class VideoParameter {//视频参数

        @Expose
        @SerializedName("bit_rate")
        private int bitRate;
        @Expose
        @SerializedName("codec_index")
        private int codecIndex;
        @Expose
        @SerializedName("frame_rate")
        private int frameRate;
        @Expose
        @SerializedName("resolution_x")
        private int resolutionX;
        @Expose
        @SerializedName("resolution_y")
        private int resolutionY;

        public int getBitRate2() {
            return bitRate;
        }

        public void setBitRate2(int bitRate) {
            this.bitRate = bitRate;
        }

        public int getCodecIndex2() {
            return codecIndex;
        }

        public void setCodecIndex2(int codecIndex) {
            this.codecIndex = codecIndex;
        }

        public int getFrameRate2() {
            return frameRate;
        }

        public void setFrameRate2(int frameRate) {
            this.frameRate = frameRate;
        }

        public int getResolutionX2() {
            return resolutionX;
        }

        public void setResolutionX2(int resolutionX) {
            this.resolutionX = resolutionX;
        }

        public int getResolutionY2() {
            return resolutionY;
        }

        public void setResolutionY2(int resolutionY) {
            this.resolutionY = resolutionY;
        }

        /**
         * Formats all five values, for example VideoParameter{bitRate=500, codecIndex=1,
         * frameRate=15, resolutionX=640, resolutionY=480}.
         */
        @Override
        public String toString() {
            return "VideoParameter{" +
                    "bitRate=" + bitRate +
                    ", codecIndex=" + codecIndex +
                    ", frameRate=" + frameRate +
                    ", resolutionX=" + resolutionX +
                    ", resolutionY=" + resolutionY +
                    '}';
        }
    }

    /**
     * Same fields and keys as VideoParameter, but with plain accessor names and Serializable.
     */
    public static class DesktopParameter implements Serializable {

        @Expose
        @SerializedName("bit_rate")
        private int bitRate;
        @Expose
        @SerializedName("codec_index")
        private int codecIndex;
        @Expose
        @SerializedName("frame_rate")
        private int frameRate;
        @Expose
        @SerializedName("resolution_x")
        private int resolutionX;
        @Expose
        @SerializedName("resolution_y")
        private int resolutionY;

        public int getBitRate() {
            return bitRate;
        }

        public void setBitRate(int bitRate) {
            this.bitRate = bitRate;
        }

        public int getCodecIndex() {
            return codecIndex;
        }

        public void setCodecIndex(int codecIndex) {
            this.codecIndex = codecIndex;
        }

        public int getFrameRate() {
            return frameRate;
        }

        public void setFrameRate(int frameRate) {
            this.frameRate = frameRate;
        }

        public int getResolutionX() {
            return resolutionX;
        }

        public void setResolutionX(int resolutionX) {
            this.resolutionX = resolutionX;
        }

        public int getResolutionY() {
            return resolutionY;
        }

        public void setResolutionY(int resolutionY) {
            this.resolutionY = resolutionY;
        }
    }

    /**
     * Holds eleven address fields, declared after their accessors; each one maps the JSON key of
     * the same name.
     */
    public static class MediaAddress implements Serializable {

        public int getIdc() {
            return idc;
        }

        public void setIdc(int idc) {
            this.idc = idc;
        }

        /**
         * The ip arrives as a JSON number read into a long, not as a string.
         */
        public long getIp() {
            return ip;
        }

        public void setIp(long ip) {
            this.ip = ip;
        }

        public int getMediachannel() {
            return mediachannel;
        }

        public void setMediachannel(int mediachannel) {
            this.mediachannel = mediachannel;
        }

        public int getPort() {
            return port;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public String getChannelkey() {
            return channelkey;
        }

        public void setChannelkey(String channelkey) {
            this.channelkey = channelkey;
        }

        public String getChannelname() {
            return channelname;
        }

        public void setChannelname(String channelname) {
            this.channelname = channelname;
        }

        public int getUser_id() {
            return user_id;
        }

        public String getNonce() {
            return nonce;
        }

        public String getApp_id() {
            return app_id;
        }

        public long getTimestamp() {
            return timestamp;
        }

        /**
         * Returns the stored array itself, so a caller that changes an element changes this object
         * too; it is null when the JSON has no gslb key.
         */
        public String[] getGslb() {
            return gslb;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public void setNonce(String nonce) {
            this.nonce = nonce;
        }

        public void setApp_id(String app_id) {
            this.app_id = app_id;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        /**
         * Stores the given array reference without copying it.
         */
        public void setGslb(String[] gslb) {
            this.gslb = gslb;
        }

        @Expose
        @SerializedName("idc")
        private int idc;
        @Expose
        @SerializedName("ip")
        private long ip;
        @Expose
        @SerializedName("mediachannel")
        private int mediachannel;
        @Expose
        @SerializedName("port")
        private int port;
        @Expose
        @SerializedName("channelkey")
        private String channelkey;
        @Expose
        @SerializedName("channelname")
        private String channelname;
        @Expose
        @SerializedName("user_id")
        private int user_id;
        @Expose
        @SerializedName("nonce")
        private String nonce;
        @Expose
        @SerializedName("app_id")
        private String app_id;
        @Expose
        @SerializedName("timestamp")
        private long timestamp;
        @Expose
        @SerializedName("gslb")
        private String[] gslb;
    }
}
