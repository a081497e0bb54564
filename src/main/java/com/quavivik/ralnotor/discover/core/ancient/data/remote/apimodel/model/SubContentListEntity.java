/*
 * Serializable flat record for one sub-content entry. It holds display text, cover, link and
 * scheme URLs, video and live details, several counters, date strings and boolean flags. Values
 * are stored exactly as set: dates stay Strings, and int codes such as uploadType, videoType,
 * liveStatus and reviewStatus are not interpreted here. Four of the boolean fields each have two
 * accessor pairs, so a single field can be read or written under two JavaBeans property names.
 */
package com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model;

import java.io.Serializable;

public class SubContentListEntity implements Serializable {
    private int uploadType;
    /**
     * disCoverId and disCoverTypeId are long, so identifiers beyond the int range fit; both
     * default to 0 until set.
     */
    private long disCoverId;
    /**
     * Every date field is a plain String with no parsing or validation. Any format, or an empty
     * value, is kept exactly as given, and each stays null until set.
     */
    private String endDate;
    private String forecastEndDate;
    private String forecastStartDate;
    private String liveEndDate;
    private String liveStartDate;
    private String videoUrl;
    /**
     * Stored as a raw int code with no range check; this class does not decide which values are
     * meaningful.
     */
    private int videoType;
    private int liveStatus;
    private long videoId;
    /**
     * Counters are long and start at 0; their setters accept any value, including negatives,
     * without checking.
     */
    private long liveCount;
    private long memberCount;
    private long playCount;
    /**
     * Price is kept as a String, so no numeric rounding or currency handling happens here.
     */
    private String price;
    private String title;
    private long showId;
    private String coverUrl;
    /**
     * The four fields isVip, isStick, isCharge and isMember each have two accessor pairs below.
     * For example, setIsVip and setVip both write this same field, so whichever setter runs last
     * decides the value.
     */
    private boolean isVip;
    private boolean isReserve;
    private String startDate;
    private int reviewStatus;
    private long disCoverTypeId;
    private String schemeUrl;
    private String linkUrl;
    private boolean isStick;
    private String desc;
    private boolean isCharge;
    private boolean isMember;
    /**
     * groupId is an int, unlike the long identifiers above.
     */
    private int groupId;
    private long reserveCount;
    private boolean isRecommend;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getDisCoverId() {
        return disCoverId;
    }

    public void setDisCoverId(long disCoverId) {
        this.disCoverId = disCoverId;
    }

    public long getDisCoverTypeId() {
        return disCoverTypeId;
    }

    public void setDisCoverTypeId(long disCoverTypeId) {
        this.disCoverTypeId = disCoverTypeId;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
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
     * Getter under the property name isCharge. It reads the same field as isCharge(), which
     * JavaBeans naming exposes as the property charge.
     */
    public boolean getIsCharge() {
        return this.isCharge;
    }

    public void setIsCharge(boolean isCharge) {
        this.isCharge = isCharge;
    }

    /**
     * Reads the same field as isMember(). The isIs prefix yields a bean property named isMember,
     * while isMember() yields one named member.
     */
    public boolean isIsMember() {
        return this.isMember;
    }

    public void setIsMember(boolean isMember) {
        this.isMember = isMember;
    }

    /**
     * isStick and isVip have the same dual exposure: isIsStick and isIsVip return exactly what
     * isStick() and isVip() return.
     */
    public boolean isIsStick() {
        return this.isStick;
    }

    public void setIsStick(boolean isStick) {
        this.isStick = isStick;
    }

    public boolean isIsVip() {
        return this.isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public long getLiveCount() {
        return liveCount;
    }

    public void setLiveCount(long liveCount) {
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

    public long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public long getReserveCount() {
        return reserveCount;
    }

    public void setReserveCount(long reserveCount) {
        this.reserveCount = reserveCount;
    }

    public int getReviewStatus() {
        return reviewStatus;
    }

    public void setReviewStatus(int reviewStatus) {
        this.reviewStatus = reviewStatus;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    public long getShowId() {
        return showId;
    }

    public void setShowId(long showId) {
        this.showId = showId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Second accessor for the isCharge field; calling setCharge(false) after setIsCharge(true)
     * leaves getIsCharge() returning false.
     */
    public boolean isCharge() {
        return isCharge;
    }

    public void setCharge(boolean charge) {
        isCharge = charge;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public boolean isStick() {
        return isStick;
    }

    public void setStick(boolean stick) {
        isStick = stick;
    }

    public boolean isVip() {
        return isVip;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    /**
     * This is the only accessor pair for isRecommend; unlike the four fields above, it has no isIs
     * variant.
     */
    public boolean isRecommend() {
        return isRecommend;
    }

    public void setRecommend(boolean recommend) {
        isRecommend = recommend;
    }

    public boolean isReserve() {
        return isReserve;
    }

    public void setReserve(boolean reserve) {
        isReserve = reserve;
    }
}
