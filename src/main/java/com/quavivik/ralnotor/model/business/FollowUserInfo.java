package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

/**
 * A followed user's record: a user id, an account, a nickname, an avatar URL, an optional remark,
 * the pinyin forms of the nickname and the remark, a relation state code and the follow time.
 * Every field has a plain getter and setter with no checks, so any value, including null, is
 * stored as given.
 */
public class FollowUserInfo implements Serializable {
    private long userId;
    private int relationState;
    private String account;
    private String nickname;
    private String remark;
    /**
     * pinyin and remarkPinyin are stored apart from nickname and remark. Setting a name does not
     * update its pinyin, so a caller that changes one must also set the other.
     */
    private String pinyin;
    private String remarkPinyin;
    /**
     * A long that this class gives no unit; it is 0 until it is set.
     */
    private long followTime;
    private String userAvatar;

    public String getAccount() {
        return account;
    }

    public long getFollowTime() {
        return followTime;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRelationState() {
        return relationState;
    }

    public String getRemark() {
        return remark;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getRemarkPinyin() {
        return remarkPinyin;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public long getUserId() {
        return userId;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setFollowTime(long followTime) {
        this.followTime = followTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setRelationState(int relationState) {
        this.relationState = relationState;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRemarkPinyin(String remarkPinyin) {
        this.remarkPinyin = remarkPinyin;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
