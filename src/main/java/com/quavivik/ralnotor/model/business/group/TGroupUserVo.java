package com.quavivik.ralnotor.model.business.group;

import java.io.Serializable;

public class TGroupUserVo implements Serializable {
    private int uid;
    private String acc;
    private String gnick;
    private String nick;
    private int type;
    private long userId;
    private long operatorId;
    private int groupId;
    private TGroupUserVo operatorUserVo;
    private int status;
    private int identity;
    private boolean inviteVideo;
    private TGroupUserVo userVo;
    private long avaliableTime;
    private long usedTime;
    private String relayUrl;
    private int relayVideoType;
    private boolean urlAvailable;
    private int itemType;
    private String authority;
    private int account;
    private String groupNick;
    private String userNick;
    private String title;
    private long id;

    public String getAcc() {
        return acc;
    }

    public int getAccount() {
        return account;
    }

    public String getGnick() {
        return gnick;
    }

    public String getGroupNick() {
        return groupNick;
    }

    public long getId() {
        return id;
    }

    public int getIdentity() {
        return identity;
    }

    public String getNick() {
        return nick;
    }

    public int getRelayVideoType() {
        return relayVideoType;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public String getUserNick() {
        return userNick;
    }

    public TGroupUserVo getUserVo() {
        return userVo;
    }

    public boolean isInviteVideo() {
        return inviteVideo;
    }

    public void setAcc(String acc) {
        this.acc = acc;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setAvaliableTime(long avaliableTime) {
        this.avaliableTime = avaliableTime;
    }

    public void setGnick(String gnick) {
        this.gnick = gnick;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public void setInviteVideo(boolean inviteVideo) {
        this.inviteVideo = inviteVideo;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorUserVo(TGroupUserVo operatorUserVo) {
        this.operatorUserVo = operatorUserVo;
    }

    public void setRelayUrl(String relayUrl) {
        this.relayUrl = relayUrl;
    }

    public void setRelayVideoType(int relayVideoType) {
        this.relayVideoType = relayVideoType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUrlAvailable(boolean urlAvailable) {
        this.urlAvailable = urlAvailable;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserVo(TGroupUserVo userVo) {
        this.userVo = userVo;
    }
}
