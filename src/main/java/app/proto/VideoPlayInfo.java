package app.proto;

import android.text.TextUtils;

/**
 * What ContentPlayer needs to open one programme's video: taken from its ProgramDetailVo (and the
 * courseware info) in playVideo. A video with a user sign and an available OCS status opens as a
 * lesson; otherwise its video URL plays.
 */
public class VideoPlayInfo {
    private long videoId;
    private String videoUrl;
    /** The cut (start) time of the replay, in seconds. */
    private long videoCut;
    private String liveStatusDesc;
    private String chargeType;
    private long coursewareId;
    private String userSign;
    private int ocsStatus;
    private long tenantId;

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /** The video URL to play. */
    public String getPrimaryUrl() {
        return videoUrl;
    }

    /** Used when the primary URL is empty: the detail carries one URL only. */
    public String getFallbackUrl() {
        return TextUtils.isEmpty(videoUrl) ? "" : videoUrl;
    }

    public void setVideoCut(long videoCut) {
        this.videoCut = videoCut;
    }

    /** Where playback starts when nothing was saved: the replay's cut time, in seconds. */
    public double getStartTime() {
        return videoCut;
    }

    public void setLiveStatusDesc(String liveStatusDesc) {
        this.liveStatusDesc = liveStatusDesc;
    }

    /** The programme's station (its live status: live, review...) for the play statistics. */
    public String getProgramStation() {
        return liveStatusDesc;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType;
    }

    /** "free" or "charge", for the play statistics. */
    public String getProgramType() {
        return chargeType;
    }

    public long getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(long coursewareId) {
        this.coursewareId = coursewareId;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public void setOcsStatus(int ocsStatus) {
        this.ocsStatus = ocsStatus;
    }

    /** Only OCS status 0 is available (as ProgramCourseWareInfoVo.isOCSAvailable). */
    public boolean isOcsAvailable() {
        return ocsStatus == 0;
    }

    public long getTenantId() {
        return tenantId;
    }

    public void setTenantId(long tenantId) {
        this.tenantId = tenantId;
    }
}
