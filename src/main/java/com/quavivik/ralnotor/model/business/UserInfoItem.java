package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import java.util.List;

public class UserInfoItem implements Serializable {
    private long userId;
    private int account;
    private String nick;
    private String gNick;
    private int identity;
    private int retCode;
    private String recvFlower;
    private String json;
    private String flower;
    private String sendFlower;
    private long operateUserId;
    private List<UserInfoItem> userBaseInfoVo2List;
    private String presenterUserInfo;
    private String receiverUserInfo;
    private String url;
    private String title;
    private int width;
    private int height;
    private String acc;
    private String gnick;

    public String getAcc() {
        return acc;
    }

    public int getAccount() {
        return account;
    }

    public String getGNick() {
        return gNick;
    }

    public String getGnick() {
        return gnick;
    }

    public int getHeight() {
        return height;
    }

    public String getNick() {
        return nick;
    }

    public long getOperateUserId() {
        return operateUserId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public long getUserId() {
        return userId;
    }

    public int getWidth() {
        return width;
    }

    public void setAccount(int account) {
        this.account = account;
    }

    public void setFlower(String flower) {
        this.flower = flower;
    }

    public void setGNick(String gNick) {
        this.gNick = gNick;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOperateUserId(long operateUserId) {
        this.operateUserId = operateUserId;
    }

    public void setPresenterUserInfo(String presenterUserInfo) {
        this.presenterUserInfo = presenterUserInfo;
    }

    public void setReceiverUserInfo(String receiverUserInfo) {
        this.receiverUserInfo = receiverUserInfo;
    }

    public void setRecvFlower(String recvFlower) {
        this.recvFlower = recvFlower;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public void setSendFlower(String sendFlower) {
        this.sendFlower = sendFlower;
    }

    public void setUserBaseInfoVo2List(List<UserInfoItem> userBaseInfoVo2List) {
        this.userBaseInfoVo2List = userBaseInfoVo2List;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
