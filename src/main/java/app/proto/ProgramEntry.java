/*
 * Plain mutable fields with getters and setters that do no checks, so an int that was never set
 * reads 0 and a string or groupStat that was never set reads null. isCharge is the only derived
 * value, and it reads the group stat.
 */
package app.proto;

import com.quavivik.ralnotor.business.group.object.GroupStatBaseInfo;

/**
 * The fields every block of the content page's list carries from the content it shows (the
 * content page binds them from its program info) and the content's group stat.
 */
public abstract class ProgramEntry implements ContentEntry {

    /**
     * videoId is a String while groupId and createUserId are ints; the setters store values as
     * given, with no parsing between the two.
     */
    private String videoId;
    private int groupId;
    /**
     * The status and setting fields are raw ints with no range or named constants here, and a
     * field that was never set reads 0.
     */
    private int liveStatus;
    private int auditStatus;
    private int userIdentity;
    private int deleteStatus;
    private int reviewStatus;
    private int permissionSetting;
    /**
     * hlsUrl and videoUrl are separate fields; nothing in this class chooses between them or
     * checks that either is set.
     */
    private String hlsUrl;
    private int powerCode;
    private String userSign;
    private String videoUrl;
    private int createUserId;
    /**
     * May stay null, and isCharge treats a missing stat as not charging.
     */
    private GroupStatBaseInfo groupStat;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public int getPermissionSetting() {
        return permissionSetting;
    }

    public void setPermissionSetting(int permissionSetting) {
        this.permissionSetting = permissionSetting;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    public int getPowerCode() {
        return powerCode;
    }

    public void setPowerCode(int powerCode) {
        this.powerCode = powerCode;
    }

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public GroupStatBaseInfo getGroupStat() {
        return groupStat;
    }

    public void setGroupStat(GroupStatBaseInfo groupStat) {
        this.groupStat = groupStat;
    }

    /** The content's group charges to join. */
    public boolean isCharge() {
        // The null check comes first, so an entry with no group stat answers false instead of
        // throwing; a stat whose isCharge is true gives true.
        return groupStat != null && groupStat.isCharge();
    }
}
