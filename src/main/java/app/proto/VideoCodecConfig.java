/*
 * Mutable holder for one video encoder setting: width, height, bit rate, frame rate and profile as
 * plain ints. The constructor sets all five together, each has its own getter and setter, and
 * toString prints them in a fixed order.
 */
package app.proto;

public class VideoCodecConfig {

    private int width;
    private int height;
    private int bitRate;
    private int frameRate;

    private int videoProfile;

    public VideoCodecConfig(int width, int height, int bitRate, int frameRate, int videoProfile) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.videoProfile = videoProfile;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBitRate() {
        return bitRate;
    }

    public void setBitRate(int bitRate) {
        this.bitRate = bitRate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getVideoProfile() {
        return videoProfile;
    }

    public void setVideoProfile(int videoProfile) {
        this.videoProfile = videoProfile;
    }

    @Override
    public String toString() {
        // Example: new VideoCodecConfig(640, 360, 800, 15, 0) prints VideoCodecConfig{width=640,
        // height=360, bitRate=800, frameRate=15, videoProfile=0}.
        return "VideoCodecConfig{" +
                "width=" + width +
                ", height=" + height +
                ", bitRate=" + bitRate +
                ", frameRate=" + frameRate +
                ", videoProfile=" + videoProfile +
                '}';
    }
}
