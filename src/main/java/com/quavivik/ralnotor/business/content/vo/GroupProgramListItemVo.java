/*
 * Holds one entry of a course list as read by Gson. Most fields are pinned to a JSON key by
 * @SerializedName, and a few @Expose fields without a key annotation go by their own field names.
 * Getters and setters only read and write fields. The two derived answers, isStudyCompleted and
 * isPublic, compare completeStatus and permissionSetting with the class constants. @Keep stops
 * code shrinking from stripping or renaming the class, and reflection-based mapping depends on
 * that. GroupProgramListVo carries a list of these for one page.
 */
package com.quavivik.ralnotor.business.content.vo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


/**
 * 课程(长课/卡片课/直播课)基本信息:课程列表
 */
@Keep
public class GroupProgramListItemVo {
    public static final int TYPE_UNSET = 0;

    public static final int TYPE_SET = 1;

    /**
     * 学习完成状态
     */
    @SerializedName("completeStatus")
    private int completeStatus;

    /**
     * 封面信息
     */
    @SerializedName("coverUrl")
    private String coverUrl;

    /**
     * 预告结束时间
     */
    @SerializedName("forecastEndDate")
    private String forecastEndDate;

    /**
     * 预告开始时间
     */
    @SerializedName("forecastStartDate")
    private String forecastStartDate;

    /**
     * The key is pinned to "isInBoard" with the "is" prefix kept; the accessor pair
     * isInBoard/setInBoard reads and writes this same field.
     */
    @SerializedName("isInBoard")
    private boolean isInBoard;

    /**
     * Pinned to the key "isInclude", while the setter is named setInclude, so the JSON name and
     * the setter name differ.
     */
    @SerializedName("isInclude")
    private boolean isInclude;

    /**
     * 直播数量
     */
    @SerializedName("liveCount")
    private int liveCount;

    /**
     * 结束时间
     */
    @SerializedName("liveEndDate")
    private String liveEndDate;

    /**
     * 开始时间
     */
    @SerializedName("liveStartDate")
    private String liveStartDate;

    /**
     * 直播状态
     */
    @SerializedName("liveStatus")
    private int liveStatus;

    /**
     * 是否预约
     */
    @SerializedName("isReserve")
    private boolean isReserve;

    /**
     * 播放次数
     */
    @SerializedName("playCount")
    private int playCount;

    /**
     * 星评总数
     */
    @SerializedName("ratingCount")
    private int ratingCount;

    /**
     * 预约数量
     */
    @SerializedName("reserveCount")
    private String reserveCount;

    /**
     * 审核状态
     */
    @SerializedName("reviewStatus")
    private int reviewStatus;

    /**
     * 课程星评
     */
    @SerializedName("starSum")
    private int starSum;

    /**
     * 课程ID
     */
    @SerializedName("videoId")
    private long videoId;

    /**
     * 课程名
     */
    @SerializedName("videoName")
    private String videoName;

    /**
     * 创建人信息
     */
    @SerializedName("userInfo")
    private UserInfoVo userInfo;

    /**
     * 课程类型
     */
    @SerializedName("contentType")
    private int contentType;

    /**
     * 学习时长
     */
    @SerializedName("studyTime")
    private long studyTime;

    /**
     * 是否富文本模式
     */
    @Expose
    private boolean isRichStyle;

    /**
     * 学习进度:已完成
     */
    public static final int PROGRAM_STUDY_COMPLETED = 1;

    /**
     * 下载状态
     */
    @Expose
    private int downloadStatus;

    /**
     * 视频总共时长
     */
    @SerializedName("contentDuration")
    private long contentDuration = -1L;

    /**
     * 流媒体的时长
     */
    @SerializedName("mediaTotalTime")
    private long mediaTotalTime;

    /**
     * 单元ID
     */
    @Expose
    private int unitId;

    /**
     * 单元名称
     */
    @Expose
    private String unitName;

    /**
     * 索引
     */
    @Expose
    private int index;

    /**
     * blockStatus holds a raw int. Its default of 0, before anything assigns it, equals
     * STATUS_UNBLOCK, so an item whose JSON lacks blockStatus reads as unblocked by value.
     */
    public static final int STATUS_UNBLOCK = 0;
    public static final int STATUS_BLOCKED = 1;
    /**
     * 屏蔽状态
     */
    @SerializedName("blockStatus")
    private int blockStatus;

    /**
     * 权限设置(课程是否公开)
     */
    @SerializedName("permissionSetting")
    private int permissionSetting;
    /**
     * 私有
     */
    public static final int PERMISSION_SETTING_PRIVATE = 0x01;
    /**
     * 小组成员可见
     */
    public static final int PERMISSION_SETTING_GROUP_MEMBER = 0x02;
    /**
     * 公开
     */
    public static final int PERMISSION_SETTING_PUBLIC = 0x04;

    @Expose
    private long seriesId;

    /**
     * videoType is kept apart from contentType; both are raw ints, and this class has no constants
     * to decode either one.
     */
    @SerializedName("videoType")
    private int videoType;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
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

    public boolean isInclude() {
        return isInclude;
    }

    public void setInclude(boolean include) {
        isInclude = include;
    }

    public int getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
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

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    /**
     * reserveCount is a String, unlike the int counts beside it, so a caller that needs a number
     * must parse it and handle null or non-numeric text.
     */
    public String getReserveCount() {
        return reserveCount;
    }

    public void setReserveCount(String reserveCount) {
        this.reserveCount = reserveCount;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    /**
     * Returns the nested UserInfoVo as held, which stays null when the input had no userInfo
     * object.
     */
    public UserInfoVo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoVo userInfo) {
        this.userInfo = userInfo;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getRatingCount() {
        return ratingCount;
    }

    public void setRatingCount(int ratingCount) {
        this.ratingCount = ratingCount;
    }

    public int getStarSum() {
        return starSum;
    }

    public void setStarSum(int starSum) {
        this.starSum = starSum;
    }

    public boolean isReserve() {
        return isReserve;
    }

    public void setReserve(boolean isReserve) {
        this.isReserve = isReserve;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getCompleteStatus() {
        return completeStatus;
    }

    public void setCompleteStatus(int completeStatus) {
        this.completeStatus = completeStatus;
    }

    public boolean isInBoard() {
        return isInBoard;
    }

    public void setInBoard(boolean isInBoard) {
        this.isInBoard = isInBoard;
    }

    public long getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(long studyTime) {
        this.studyTime = studyTime;
    }

    /**
     * contentDuration starts at -1 rather than 0, so until something assigns it a caller can tell
     * an unset duration from a real zero; mediaTotalTime has no such marker and starts at 0.
     */
    public long getContentDuration() {
        return contentDuration;
    }

    public void setContentDuration(long contentDuration) {
        this.contentDuration = contentDuration;
    }

    public long getMediaTotalTime() {
        return mediaTotalTime;
    }

    public void setMediaTotalTime(long mediaTotalTime) {
        this.mediaTotalTime = mediaTotalTime;
    }

    public boolean isRichStyle() {
        return isRichStyle;
    }

    public void setRichStyle(boolean richStyle) {
        isRichStyle = richStyle;
    }


    /**
     * True only when completeStatus equals PROGRAM_STUDY_COMPLETED (1); the default 0 and any
     * other code give false.
     */
    public boolean isStudyCompleted() {
        return completeStatus == PROGRAM_STUDY_COMPLETED;
    }

    public int getUnitId() {
        return unitId;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    /**
     * Takes a boxed Integer but stores it into an int field, so auto-unboxing throws
     * NullPointerException if null is passed; getIndex returns 0 until this is called.
     */
    public void setIndex(Integer index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public int getPermissionSetting() {
        return permissionSetting;
    }

    public void setPermissionSetting(int permissionStatus) {
        this.permissionSetting = permissionStatus;
    }

    /**
     * 是否公开
     *
     * @return true公开，false私有
     */
    public boolean isPublic() {
        // Tests for equality, not for the 0x04 bit: a permissionSetting of 4 gives true, while 1,
        // 2, the default 0 or a combined value such as 6 all give false.
        return this.permissionSetting == PERMISSION_SETTING_PUBLIC;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getBlockStatus() {
        return blockStatus;
    }

    public void setBlockStatus(int blockStatus) {
        this.blockStatus = blockStatus;
    }
}
