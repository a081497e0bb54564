/*
 * Holds the details of one course as a serializable value object: plain fields with getter/setter
 * pairs, integer code constants those fields are compared against, and a few read-only checks that
 * turn those codes into booleans or a status word. Every check reads the instance's current
 * fields, so its result changes as soon as the matching setter runs, and no call order is
 * required. Unset fields keep Java defaults (0, false, null), which several checks treat as
 * meaningful values. @Keep stops code shrinking from removing or renaming the class and its
 * members.
 */
package com.quavivik.ralnotor.model.content;

import android.text.TextUtils;

import com.quavivik.ralnotor.model.business.RichTextVo;

import java.io.Serializable;
import android.support.annotation.Keep;


/**
 * 课程详情
 */
@Keep
public class ProgramInfoVo implements Serializable {
    private boolean adEnable;
    private int auditStatus;
    private String coursewareId;
    private String coverUrl;
    private String createTime;
    private int createUserId;
    /**
     * Compared against REVIEW_DELETED by isDeleted; any other value, including the default 0,
     * counts as not deleted.
     */
    private int deleteStatus;
    /**
     * Int flag rather than boolean; isEnableCache treats only the value 1 as enabled.
     */
    private int enableCache;
    private long exerciseId;
    private String exerciseName;
    private String forecastEndDate;
    private String forecastStartDate;
    private int groupId;
    private boolean hideRecommend;
    private String hlsUrl;
    private RichTextVo intro;
    private String introStr;
    /**
     * Exposed as isLike()/setLike(boolean), so the accessor pair does not follow the plain get/set
     * naming of the other fields.
     */
    private boolean isLike;
    private boolean isReserve;
    private int likeCount;
    private String liveEndDate;
    private int liveNum;
    private String liveStartDate;
    /**
     * Holds one of the LIVE_STATUS_* codes; isInLive and getLiveStatusDesc both branch on it.
     */
    private int liveStatus;
    private String ocsOfflineUrl;
    /**
     * Zero means the OCS content is available, per isOCSAvailable.
     */
    private int ocsStatus;
    /**
     * Holds one of the PERMISSION_SETTING_* codes and is read by isPublic.
     */
    private int permissionSetting;
    private int playCount;
    /**
     * Zero means the user may watch, per hasPermission; the POWER_CODE_* constants list the
     * negative refusal codes.
     */
    private int powerCode;
    private int reserveCount;
    private int reviewStatus;
    private TaskInfoVo taskInfo;
    private String tenantId;
    private String timeRange;
    private String updateTime;
    /**
     * Holds one of the IDENTIFY_* role codes that amIGroupMember, amIGuest and amIAnonymous test.
     */
    private int userIdentity;
    private String userSign;
    /**
     * Holds one of the CATEGORY_* codes.
     */
    private int videoCategory;
    private int videoCut;
    private String videoDesc;
    private String videoEndDate;
    private String videoId;
    private String videoName;
    private String videoStartDate;
    private String videoUrl;

    /**
     * These initializers use constants declared further down, which compiles because they are
     * static final compile-time constants; both start at 0, the same as the int default.
     */
    private int blockStatus = STATUS_UNBLOCK;
    private int videoType = TYPE_UNSET;

    /**
     * 权限检测返回值，-1代表用户未登录，-2代表非群成员，-3代表非群创建者
     */
    public static final int POWER_CODE_UNLOGIN = -1;
    /**
     * All three refusal codes are negative; hasPermission tests only for 0, so any of them, or any
     * other non-zero value, reads as no permission.
     */
    public static final int POWER_CODE_NOT_GROUP_MEMBER = -2;
    public static final int POWER_CODE_NOT_GROUP_CREATOR = -3;

    public static final int REVIEW_STATUS_BEGIN = 10;
    public static final int REVIEW_STATUS_FINISH = 11;

    public static final int REVIEW_STATUS_CREATE_FAIL = 20;
    public static final int REVIEW_STATUS_CREATE_SUCCESS = 21;
    public static final int REVIEW_STATUS_UPLAOD = 30;
    public static final int REVIEW_STATUS_DEFUALT = 0;

    /**
     * 角色类型,0，普通部员，1，部长，2，群creator，3，管理员，4，临时管理员,5-游客,6-匿名
     */
    public static final int IDENTIFY_MEMBER = 0;
    public static final int IDENTIFY_MANAGER = 1;
    public static final int IDENTIFY_OWNER = 2;
    public static final int IDENTIFY_OFFICIAL_MANAGER = 3;
    public static final int IDENTIFY_TEMP_MANAGER = 4;
    public static final int IDENTIFY_GUEST = 5;
    public static final int IDENTIFY_ANONYMOUS = 6;

    /**
     * 课程直播发布时的三段状态
     */
    public static final int LIVE_STATUS_LIVING = 10;
    public static final int LIVE_STATUS_LIVE_END = 11;
    public static final int LIVE_STATUS_FORECAST = 0;

    /**
     * 删除 0，未删除，1，已删除
     */
    public static final int REVIEW_DELETED = 1;

    /**
     * 隐私相关 1，私密，2，指定课班可见，4，公开
     */
    public static final int PERMISSION_SETTING_PRIVATE = 1;
    public static final int PERMISSION_SETTING_GROUP_MEMBER = 2;
    public static final int PERMISSION_SETTING_PUBLIC = 4;

    /**
     * Codes stored in videoCategory.
     */
    public final static int CATEGORY_ENGLISH = 1;
    public final static int CATEGORY_JAPANESE = 2;
    public final static int CATEGORY_KOREAN = 3;
    public final static int CATEGORY_LITTLE_LANG = 4;
    public final static int CATEGORY_SCHOOL = 6;
    public final static int CATEGORY_JOB = 7;
    public final static int CATEGORY_MASTER_CERTIFICATION = 8;
    public final static int CATEGORY_MASTER_OTHER = 9;
    public final static int CATEGORY_INTEREST = 10;
    public final static int CATEGORY_INTERNET = 11;
    public final static int CATEGORY_FAMILY = 12;

    /**
     * Codes stored in videoType; TYPE_UNSET is its initial value.
     */
    public final static int TYPE_SET = 1;
    public final static int TYPE_UNSET = 0;

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public int getDeleteStatus() {
        return deleteStatus;
    }

    public void setDeleteStatus(int deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    /**
     * 是否已被删除
     */
    public boolean isDeleted() {
        // Equality test on deleteStatus; for example deleteStatus 2 returns false.
        return deleteStatus == REVIEW_DELETED;
    }

    public String getForecastEndDate() {
        return forecastEndDate;
    }

    public void setForecastEndDate(String forecastEndDate) {
        this.forecastEndDate = forecastEndDate;
    }

    public String getForecastStartDate() {
        return forecastStartDate;
    }

    public void setForecastStartDate(String forecastStartDate) {
        this.forecastStartDate = forecastStartDate;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * 是否已赞
     */
    public boolean isLike() {
        // Returns the stored flag unchanged; setLike writes the same field.
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getLiveEndDate() {
        return liveEndDate;
    }

    public void setLiveEndDate(String liveEndDate) {
        this.liveEndDate = liveEndDate;
    }

    public String getLiveStartDate() {
        return liveStartDate;
    }

    public void setLiveStartDate(String liveStartDate) {
        this.liveStartDate = liveStartDate;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public int getPermissionSetting() {
        return permissionSetting;
    }

    public void setPermissionSetting(int permissionSetting) {
        this.permissionSetting = permissionSetting;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getPowerCode() {
        return powerCode;
    }

    public void setPowerCode(int powerCode) {
        this.powerCode = powerCode;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(String timeRange) {
        this.timeRange = timeRange;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public int getVideoCategory() {
        return videoCategory;
    }

    public void setVideoCategory(int videoCategory) {
        this.videoCategory = videoCategory;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public String getVideoStartDate() {
        return videoStartDate;
    }

    public void setVideoStartDate(String videoStartDate) {
        this.videoStartDate = videoStartDate;
    }

    public String getVideoEndDate() {
        return videoEndDate;
    }

    public void setVideoEndDate(String videoEndDate) {
        this.videoEndDate = videoEndDate;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getHlsUrl() {
        return hlsUrl;
    }

    public void setHlsUrl(String hlsUrl) {
        this.hlsUrl = hlsUrl;
    }

    /**
     * True for identities 0 through 4 (member, manager, owner, official manager, temp manager);
     * for example 3 gives true while 5 (guest) or 6 (anonymous) give false. A value outside 0 to 6
     * makes this and both checks below false. It reads the role through getUserIdentity rather
     * than the field directly.
     */
    public boolean amIGroupMember() {
        return this.getUserIdentity() == IDENTIFY_MEMBER
                || this.getUserIdentity() == IDENTIFY_MANAGER || this.getUserIdentity() == IDENTIFY_OWNER
                || this.getUserIdentity() == IDENTIFY_OFFICIAL_MANAGER
                || this.getUserIdentity() == IDENTIFY_TEMP_MANAGER;
    }

    /**
     * Only identity 5; a guest is never counted by amIGroupMember.
     */
    public boolean amIGuest() {
        return this.getUserIdentity() == IDENTIFY_GUEST;
    }

    /**
     * Only identity 6, which amIGroupMember also excludes.
     */
    public boolean amIAnonymous() {
        return this.getUserIdentity() == IDENTIFY_ANONYMOUS;
    }

    /**
     * True only for LIVE_STATUS_LIVING (10); forecast and ended both give false.
     */
    public boolean isInLive() {
        return liveStatus == LIVE_STATUS_LIVING;
    }

    public int getReserveCount() {
        return reserveCount;
    }

    public void setReserveCount(int reserveCount) {
        this.reserveCount = reserveCount;
    }

    public boolean isReserve() {
        return isReserve;
    }

    public void setReserve(boolean reserve) {
        isReserve = reserve;
    }

    public int getLiveNum() {
        return liveNum;
    }

    public void setLiveNum(int liveNum) {
        this.liveNum = liveNum;
    }

    public RichTextVo getIntro() {
        return intro;
    }

    public void setIntro(RichTextVo intro) {
        this.intro = intro;
    }

    public String getIntroStr() {
        return introStr;
    }

    public void setIntroStr(String introStr) {
        this.introStr = introStr;
    }

    public String getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(String coursewareId) {
        this.coursewareId = coursewareId;
    }

    public String getUserSign() {
        return this.userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public int getOcsStatus() {
        return ocsStatus;
    }

    public void setOcsStatus(int ocsStatus) {
        this.ocsStatus = ocsStatus;
    }

    public String getOcsOfflineUrl() {
        return ocsOfflineUrl;
    }

    public void setOcsOfflineUrl(String ocsOfflineUrl) {
        this.ocsOfflineUrl = ocsOfflineUrl;
    }

    /**
     * Tests ocsStatus against 0, so an object whose ocsStatus was never set reports OCS as
     * available.
     */
    public boolean isOCSAvailable() {
        return this.ocsStatus == 0;
    }

    public TaskInfoVo getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(TaskInfoVo taskInfo) {
        this.taskInfo = taskInfo;
    }

    /**
     * Maps the live status code to a word: 0 gives "announce", 10 gives "live", 11 gives "review".
     * Any other code falls through the switch and returns the empty string, never null.
     */
    public String getLiveStatusDesc() {
        String status = "";
        switch (liveStatus) {
            case LIVE_STATUS_FORECAST:
                status = "announce";
                break;
            case LIVE_STATUS_LIVING:
                status = "live";
                break;
            case LIVE_STATUS_LIVE_END:
                status = "review";
                break;
        }
        return status;
    }

    /**
     * 判断当前用户是否拥有当前课程的观看权限
     */
    public boolean hasPermission() {
        // Permission is granted only for powerCode 0; since that is the int default, an object
        // without powerCode set reports permission.
        return powerCode == 0;
    }

    /**
     * Exact match on PERMISSION_SETTING_PUBLIC; private (1) and group-member (2) settings both
     * return false.
     */
    public boolean isPublic() {
        return permissionSetting == PERMISSION_SETTING_PUBLIC;
    }

    /**
     * 视频是否被删除
     */
    public boolean isVideoDeleted() {
        // True only when all three playback fields are empty; TextUtils.isEmpty treats null and ""
        // alike. For example videoUrl null, userSign "" and hlsUrl null gives true, while a
        // non-empty hlsUrl alone gives false.
        return TextUtils.isEmpty(videoUrl) && TextUtils.isEmpty(userSign) && TextUtils.isEmpty(hlsUrl);
    }

    public long getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getExerciseName() {
        return exerciseName;
    }

    public void setExerciseName(String exerciseName) {
        this.exerciseName = exerciseName;
    }

    public int getVideoCut() {
        return videoCut;
    }

    public void setVideoCut(int videoCut) {
        this.videoCut = videoCut;
    }

    public boolean isHideRecommend() {
        return hideRecommend;
    }

    public void setHideRecommend(boolean hideRecommend) {
        this.hideRecommend = hideRecommend;
    }

    public boolean isAdEnable() {
        return adEnable;
    }

    public void setAdEnable(boolean adEnable) {
        this.adEnable = adEnable;
    }

    public int getEnableCache() {
        return enableCache;
    }

    public void setEnableCache(int enableCache) {
        this.enableCache = enableCache;
    }

    /**
     * Only 1 counts as enabled; 0, 2 or a negative value give false.
     */
    public boolean isEnableCache() {
        return enableCache == 1;
    }

    /**
     * 直播回放是否被禁播
     */
    public final static int STATUS_BLOCKED = 1;
    public final static int STATUS_UNBLOCK = 0;

    public int getBlockStatus() {
        return blockStatus;
    }

    public void setBlockStatus(int blockStatus) {
        this.blockStatus = blockStatus;
    }

    public int getVideoType() {
        return videoType;
    }

    /**
     * Stores any int as given; nothing limits it to TYPE_SET or TYPE_UNSET.
     */
    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
