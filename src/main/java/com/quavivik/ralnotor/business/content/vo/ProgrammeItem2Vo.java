/*
 * Holds one series entry: creator, times, counts, description, cover URL and several int flags
 * that are read directly or through boolean helpers. Values go in only through setters. The
 * helpers read fixed codes: isPublic needs openType 0, while isCharge and isEnableCache need 1.
 * getCoverUrlWithBlur joins a fixed suffix onto coverUrl, so it depends on coverUrl having been
 * set first. The class is Serializable, so it can be written with Java object streams together
 * with its nested creator info.
 */
package com.quavivik.ralnotor.business.content.vo;

import com.quavivik.ralnotor.business.person.object.UserBaseInfoVo;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class ProgrammeItem2Vo implements Serializable {

    private int createUserId;

    private String updatedTime;

    private UserBaseInfoVo createUserInfo;

    private String createdTime;

    private int videoCount;

    /**
     * An unset int defaults to 0, which isPublic reads as public.
     */
    private int openType;

    private String seriesDesc;

    private long seriesId;

    private int subscribeCount;

    /**
     * Read by isCharge(), where only 1 counts; the default 0 reads as free.
     */
    private int isCharge;

    private String seriesName;

    private String coverUrl;

    /**
     * Read by isEnableCache(), where only 1 enables caching.
     */
    private int enableCache;

    private int showType;

    private int groupId;

    private boolean hasSubscribe;

    private int effectiveType;

    private String effectiveEndTime;

    /**
     * The suffix begins with '?', so it is joined to coverUrl as a query part.
     */
    private final String IMAGE_BLUR_SUFFIX = "?imageMogr2/blur/3x5"; // 高斯模糊后缀

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(int createUserId) {
        this.createUserId = createUserId;
    }

    public UserBaseInfoVo getCreateUserInfo() {
        return createUserInfo;
    }

    public void setCreateUserInfo(UserBaseInfoVo createUserInfo) {
        this.createUserInfo = createUserInfo;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public boolean isHasSubscribe() {
        return hasSubscribe;
    }

    public void setHasSubscribe(boolean hasSubscribe) {
        this.hasSubscribe = hasSubscribe;
    }

    public int getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getSeriesDesc() {
        return seriesDesc;
    }

    public void setSeriesDesc(String seriesDesc) {
        this.seriesDesc = seriesDesc;
    }

    public long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    /**
     * True only for openType 0, so an entry whose openType was never set also counts as public.
     */
    public boolean isPublic() {
        return openType == 0;
    }

    /**
     * The method shares its name with the int field but compares it with 1, so 0, 2 or -1 all give
     * false.
     */
    public boolean isCharge() {
        return isCharge == 1;
    }

    /**
     * Plain string concatenation, for example "a.jpg" becomes "a.jpg" followed by the suffix; a
     * null coverUrl yields the text "null" plus the suffix rather than null.
     */
    public String getCoverUrlWithBlur() {
        return coverUrl + IMAGE_BLUR_SUFFIX;
    }

    public int getEnableCache() {
        return enableCache;
    }

    public void setEnableCache(int enableCache) {
        this.enableCache = enableCache;
    }

    /**
     * Only 1 gives true; getEnableCache returns the raw code.
     */
    public boolean isEnableCache() {
        return enableCache == 1;
    }

    public int getEffectiveType() {
        return effectiveType;
    }

    public void setEffectiveType(int effectiveType) {
        this.effectiveType = effectiveType;
    }

    public String getEffectiveEndTime() {
        return effectiveEndTime;
    }

    public void setEffectiveEndTime(String effectiveEndTime) {
        this.effectiveEndTime = effectiveEndTime;
    }

}
