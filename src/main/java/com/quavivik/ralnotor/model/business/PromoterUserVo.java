/*
 * Describes a promoter or applicant read from JSON, with identity, contact, application and level
 * data under the keys named in each annotation. The class only stores values: getters return
 * fields as set, and toString builds a single-line text of most fields. Serializable with a fixed
 * id lets instances be passed whole.
 */
package com.quavivik.ralnotor.model.business;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class PromoterUserVo implements Serializable {

    /**
     * Fixed so that serialized instances stay readable across compatible changes to the class.
     */
    private static final long serialVersionUID = 5559805705589204655L;
    /**
     * The only status constant defined here, equal to 1; applyStatus accepts any int and starts at
     * 0, which matches no constant in this class.
     */
    public static final int APPLY_STATUS_APPLYING = 1;

    @SerializedName("userId")
    private long userId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("avatar")
    private String avatar;
    /**
     * applyType, applyStatus, monthOrderCount and userLevel stay 0 when their keys are absent from
     * the JSON.
     */
    @SerializedName("applyType")
    private int     applyType;
    @SerializedName("applyStatus")
    private int     applyStatus;
    @SerializedName("monthOrderCount")
    private int     monthOrderCount;
    @SerializedName("userLevel")
    private int     userLevel;
    /**
     * Kept as the raw JSON string; nothing here parses or validates its format.
     */
    @SerializedName("beginTime")
    private String beginTime;
    @SerializedName("applyId")
    private long applyId;
    @SerializedName("promotersType")
    private int promotersType;
    @SerializedName("wechatName")
    private String wechatName;
    /**
     * Gson fills this from the JSON key isNew; the accessors are isNew() and setNew(boolean), not
     * getIsNew or setIsNew.
     */
    @SerializedName("isNew")
    private boolean isNew;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getMonthOrderCount() {
        return monthOrderCount;
    }

    public void setMonthOrderCount(int monthOrderCount) {
        this.monthOrderCount = monthOrderCount;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public long getApplyId() {
        return applyId;
    }

    public void setApplyId(long applyId) {
        this.applyId = applyId;
    }

    public int getPromotersType() {
        return promotersType;
    }

    public void setPromotersType(int promotersType) {
        this.promotersType = promotersType;
    }

    public String getWechatName() {
        return wechatName;
    }

    public void setWechatName(String wechatName) {
        this.wechatName = wechatName;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * Lists every field in declaration order except wechatName and isNew; strings are wrapped in
     * single quotes and a null string prints as null, e.g. nickName='null'.
     */
    @Override
    public String toString() {
        return "PromoterUserVo{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", nickName='" + nickName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", avatar='" + avatar + '\'' +
                ", applyType=" + applyType +
                ", applyStatus=" + applyStatus +
                ", monthOrderCount=" + monthOrderCount +
                ", userLevel=" + userLevel +
                ", beginTime='" + beginTime + '\'' +
                ", applyId=" + applyId +
                ", promotersType=" + promotersType +
                '}';
    }
}
