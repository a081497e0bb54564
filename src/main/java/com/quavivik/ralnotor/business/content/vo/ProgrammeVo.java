/*
 * Holds a programme's full details: creator, group, charge and open codes, description, counts and
 * a map of cover URLs by size. isCharge and openType start at -1, so an object whose codes were
 * never set reads as neither charged nor open. The size getters can add a blur suffix, and
 * setCoverUrl writes one URL under all three size keys. None of the cover methods null-check the
 * map, so it must be set before any of them is called.
 */
package com.quavivik.ralnotor.business.content.vo;

import com.quavivik.ralnotor.business.person.object.UserBaseInfoVo;

import java.util.HashMap;
import android.support.annotation.Keep;


/**
 * 精品课对象
 */
@Keep
public class ProgrammeVo {

    /**
     * Keyed by the IMAGE_SIZE constants below and never created here, so it stays null until a map
     * is set.
     */
    private HashMap<String, String> coverUrlDic;

    // 发布者id
    private int createUserId;

    // 发布者信息
    private UserBaseInfoVo createUserInfo;

    // 所属社区id
    private int groupId;

    // 是否收费
    private int isCharge = -1;

    //课程是否已订阅
    private boolean isSubscribe;

    // 是否公开
    private int openType = -1;

    // 精品课简介
    private String programmeDesc;

    // 精品课id
    private long programmeId;

    // 精品课名称
    private String programmeName;

    // 订阅数
    private int subscribeCount;

    // 视频数
    private int videoCount;

    /**
     * The map's keys must match these strings exactly for the cover getters and setCoverUrl to
     * line up.
     */
    private final String IMAGE_SIZE_BIG = "big";

    private final String IMAGE_SIZE_MEDIUM = "medium";

    private final String IMAGE_SIZE_SMALL = "small";

    /**
     * The suffix starts with '/', so it is appended as a path segment after the stored URL.
     */
    private final String IMAGE_BLUR_SUFFIX = "/blur/50x50";

    public HashMap<String, String> getCoverUrlDic() {
        return coverUrlDic;
    }

    public void setCoverUrlDic(HashMap<String, String> coverUrlDic) {
        this.coverUrlDic = coverUrlDic;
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

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Returns the raw code, which is -1 when the code was never set.
     */
    public int getIsCharge() {
        return isCharge;
    }

    public void setIsCharge(int isCharge) {
        this.isCharge = isCharge;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    /**
     * Returns the raw code, which is also -1 when never set.
     */
    public int getOpenType() {
        return openType;
    }

    public void setOpenType(int openType) {
        this.openType = openType;
    }

    public String getProgrammeDesc() {
        return programmeDesc;
    }

    public void setProgrammeDesc(String programmeDesc) {
        this.programmeDesc = programmeDesc;
    }

    public long getProgrammeId() {
        return programmeId;
    }

    public void setProgrammeId(long programmeId) {
        this.programmeId = programmeId;
    }

    public String getProgrammeName() {
        return programmeName;
    }

    public void setProgrammeName(String programmeName) {
        this.programmeName = programmeName;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    /**
     * Only 0 counts as open, so the default -1 reads as not open.
     */
    public boolean isOpen() {
        return openType == 0;
    }

    /**
     * Only 1 counts as charged, so both -1 and 0 give false.
     */
    public boolean isCharge() {
        return isCharge == 1;
    }

    /**
     * Throws NullPointerException if coverUrlDic is null. With big "c.jpg", isBlur true gives
     * "c.jpg" plus the suffix and false gives "c.jpg". A missing key gives null, and a key mapped
     * to null gives the text "null".
     */
    public String getBigCoverUrl(boolean isBlur) {
        StringBuilder imgUrl = new StringBuilder();
        if (coverUrlDic.containsKey(IMAGE_SIZE_BIG)) {
            imgUrl.append(coverUrlDic.get(IMAGE_SIZE_BIG)).append(isBlur ? IMAGE_BLUR_SUFFIX : "");
            return imgUrl.toString();
        }
        return null;
    }

    /**
     * Same steps as the big getter, using the "medium" key.
     */
    public String getMediumCoverUrl(boolean isBlur) {
        StringBuilder imgUrl = new StringBuilder();
        if (coverUrlDic.containsKey(IMAGE_SIZE_MEDIUM)) {
            imgUrl.append(coverUrlDic.get(IMAGE_SIZE_MEDIUM)).append(isBlur ? IMAGE_BLUR_SUFFIX : "");
            return imgUrl.toString();
        }

        return null;
    }

    /**
     * Same steps as the big getter, using the "small" key.
     */
    public String getSmallCoverUrl(boolean isBlur) {
        StringBuilder imgUrl = new StringBuilder();
        if (coverUrlDic.containsKey(IMAGE_SIZE_SMALL)) {
            imgUrl.append(coverUrlDic.get(IMAGE_SIZE_SMALL)).append(isBlur ? IMAGE_BLUR_SUFFIX : "");
            return imgUrl.toString();
        }

        return null;
    }

    /**
     * Puts the same URL under all three keys, replacing earlier entries, so every size getter then
     * returns it. It needs an existing map and changes that same map instance.
     */
    public void setCoverUrl(String coverUrl) {
        coverUrlDic.put(IMAGE_SIZE_BIG, coverUrl);
        coverUrlDic.put(IMAGE_SIZE_MEDIUM, coverUrl);
        coverUrlDic.put(IMAGE_SIZE_SMALL, coverUrl);
    }

}
