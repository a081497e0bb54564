/*
 * Search result for a user: an id, names, a remark, a fan count, an intro, a relation status, an
 * avatar and two int codes. Every field is read-only except relationStatus.
 */
package com.quavivik.ralnotor.model.search;

import java.io.Serializable;

public class UserInfoVo implements Serializable {
    /**
     * userId is an int here, unlike the long userId in UserInfoItem, so large ids do not fit.
     */
    private int userId;
    private String userName;
    private String nickName;
    private String remark;
    /**
     * fansCount is kept as given; nothing here recounts it after a follow changes relationStatus.
     */
    private int fansCount;
    private String intro;
    private int relationStatus;
    private String avatar;
    private int businessType;
    private int sellerStatus;

    public String getAvatar() {
        return avatar;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getFansCount() {
        return fansCount;
    }

    public String getIntro() {
        return intro;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRelationStatus() {
        return relationStatus;
    }

    public String getRemark() {
        return remark;
    }

    public int getSellerStatus() {
        return sellerStatus;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
    /** Where the server found this result (reported with the search's clicks and shows). */
    private int dataSource;

    /** A follow or unfollow from the suggestions changes the shown relation. */
    public void setRelationStatus(int relationStatus) {
        this.relationStatus = relationStatus;
    }

    public int getDataSource() {
        return dataSource;
    }
}
