/*
 * Carries one gift event: receiver and presenter ids, gift id and count, extra gift info, user
 * details for both sides, a user list and a simple prop object. It is a plain holder, and nothing
 * here keeps the id fields consistent with the matching UserInfoItem objects.
 */
package com.quavivik.ralnotor.business.tgroup.reward.object;

import com.quavivik.ralnotor.model.business.UserInfoItem;

import java.util.List;
import android.support.annotation.Keep;


/**
 * Every field starts at 0 or null and is only filled by its setter; there are no constructors with
 * arguments and no validation.
 */
@Keep
public class TGroupGiftNtfVo {
    //获得用户ID
    private int receiverUserId;

    //赠送用户ID
    private int presenterUserId;

    //礼物的ID
    private int giftId;

    //礼物数量
    private int giftNum;

    //礼物的附加信息
    private String giftInfo;

    //获赠用户信息
    private UserInfoItem receiverUserInfo;

    //赠送用户信息
    private UserInfoItem presenterUserInfo;

    //用户信息列表
    private List<UserInfoItem> userInfoItems;

    //道具对象
    private PropsSimpleVo propsSimpleVo;

    public int getReceiverUserId() {
        return receiverUserId;
    }

    public void setReceiverUserId(int receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    public int getPresenterUserId() {
        return presenterUserId;
    }

    public void setPresenterUserId(int presenterUserId) {
        this.presenterUserId = presenterUserId;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    /**
     * Reads 0 if never set, which callers cannot tell apart from a real count of zero.
     */
    public int getGiftNum() {
        return giftNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public String getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(String giftInfo) {
        this.giftInfo = giftInfo;
    }

    public UserInfoItem getReceiverUserInfo() {
        return receiverUserInfo;
    }

    public void setReceiverUserInfo(UserInfoItem receiverUserInfo) {
        this.receiverUserInfo = receiverUserInfo;
    }

    public UserInfoItem getPresenterUserInfo() {
        return presenterUserInfo;
    }

    public void setPresenterUserInfo(UserInfoItem presenterUserInfo) {
        this.presenterUserInfo = presenterUserInfo;
    }

    public List<UserInfoItem> getUserInfoItems() {
        return userInfoItems;
    }

    public void setUserInfoItems(List<UserInfoItem> userInfoItems) {
        this.userInfoItems = userInfoItems;
    }

    /**
     * May be null. When it is set, its getDescriptionEN_US and getDescriptionZH_CN return null if
     * its language map is missing or lacks the key.
     */
    public PropsSimpleVo getPropsSimpleVo() {
        return propsSimpleVo;
    }

    public void setPropsSimpleVo(PropsSimpleVo propsSimpleVo) {
        this.propsSimpleVo = propsSimpleVo;
    }
}
