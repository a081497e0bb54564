/*
 * Profile-card data for one user as Gson maps it. The SerializedName annotations bind JSON keys
 * such as userId to the m-prefixed fields. Besides identity and avatar, the card holds follower
 * and following counts, a relation status code, a live-alert flag, two video counts and a teacher
 * label list. isFollowed is the only derived value, read from the relation status.
 */
package com.quavivik.ralnotor.business.person.object;

import com.google.gson.annotations.SerializedName;
import com.quavivik.ralnotor.model.TeacherLabelVo;

import java.io.Serializable;
import java.util.List;
import android.support.annotation.Keep;


/**
 * @ClassName: PersonCardVo
 * @Description: 人的---名片对象---视频个数
 */

@Keep
public class PersonCardVo implements Serializable {
    /**
     * Codes held in mRelationStatus: isFollowed counts FOLLOWED (1) and FOLLOWED_MUTUAL (3) as
     * following, and MYSELF (-1), NONE (0) and FOLLOWED_ME (2) as not following.
     */
    public static final int RELATION_STATUS_MYSELF = -1;
    public static final int RELATION_STATUS_NONE = 0;
    public static final int RELATION_STATUS_FOLLOWED = 1;// 已关注
    public static final int RELATION_STATUS_FOLLOWED_ME = 2;
    public static final int RELATION_STATUS_FOLLOWED_MUTUAL = 3;// 互粉

    /**
     * The field may be renamed freely, but changing the annotation value changes which JSON key
     * fills it.
     */
    @SerializedName(value = "userId")
    private int mUserId; // 用户ID
    @SerializedName(value = "userName")
    private String mUserName; // 用户名
    @SerializedName(value = "nickName")
    private String mNickName; // 用户昵称
    @SerializedName(value = "avatar")
    private String mAvatar; // 头像

    /**
     * Like every int here, this stays 0 when the JSON lacks its key.
     */
    @SerializedName(value = "followedMeCount")
    private int mFollowedMeCount; // 关注者数量
    @SerializedName(value = "meFollowedCount")
    private int mMeFollowedCount; // 关注数量
    /**
     * Stays 0 when the key is absent, which reads as RELATION_STATUS_NONE.
     */
    @SerializedName(value = "relationStatus")
    private int mRelationStatus; // 与名片中用户的关系状态
    /**
     * 是否收到开课通知 true或false
     */
    @SerializedName(value = "isOpenLiveAlert")
    private boolean mIsOpenLiveAlert;

    /**
     * 录播视频个数
     */
    @SerializedName(value = "videoCount")
    private int mVideoCount;

    /**
     * 供个人中心显示的录播视频个数
     */
    @SerializedName(value = "feedVideoCount")
    private int mFeedVideoCount;

    /**
     * 老师标签
     */
    @SerializedName("labelList")
    private List<TeacherLabelVo> labelList;

    public int getUserId() {
        return mUserId;
    }

    public void setUserId(int userId) {
        this.mUserId = userId;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        this.mUserName = userName;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        this.mNickName = nickName;
    }

    public String getAvatar() {
        return mAvatar;
    }

    public void setAvatar(String avatar) {
        this.mAvatar = avatar;
    }

    public int getMeFollowedCount() {
        return mMeFollowedCount;
    }

    public void setMeFollowedCount(int count) {
        this.mMeFollowedCount = count;
    }

    public int getFollowedMeCount() {
        return mFollowedMeCount;
    }

    public void setFollowedMeCount(int count) {
        this.mFollowedMeCount = count;
    }

    public int getRelationStatus() {
        return mRelationStatus;
    }

    public void setRelationStatus(int status) {
        this.mRelationStatus = status;
    }

    /**
     * Example: status 3 gives true and status 2 gives false, and any code outside -1 to 3 also
     * gives false.
     */
    public boolean isFollowed() {
        return mRelationStatus == RELATION_STATUS_FOLLOWED || mRelationStatus == RELATION_STATUS_FOLLOWED_MUTUAL;
    }

    public boolean isOpenLiveAlert() {
        return mIsOpenLiveAlert;
    }

    /**
     * The getter and setter names differ in form, but Gson reads and writes the field directly, so
     * parsing does not depend on them.
     */
    public void setIsOpenLiveAlert(boolean isOpenLiveAlert) {
        this.mIsOpenLiveAlert = isOpenLiveAlert;
    }

    /**
     * Held apart from mVideoCount; neither count is derived from the other.
     */
    public int getFeedVideoCount() {
        return mFeedVideoCount;
    }

    public void setFeedVideoCount(int feedVideoCount) {
        this.mFeedVideoCount = feedVideoCount;
    }

    public int getVideoCount() {
        return mVideoCount;
    }

    public void setVideoCount(int videoCount) {
        this.mVideoCount = videoCount;
    }

    public List<TeacherLabelVo> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<TeacherLabelVo> labelList) {
        this.labelList = labelList;
    }
}
