package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import com.quavivik.ralnotor.business.person.object.UserBaseInfoVo;

public class BaseResponseVo implements Serializable {
    private String url;
    private String title;
    private int width;
    private int height;
    private long id;
    private int category;
    private long subjectId;
    private String subjectDomain;
    private long updateTime;
    private int lastLocalIdIndex;
    private int lastMsgIdIndex;
    private int readMsgIdIndex;
    private int unreadMessageCount;
    private long lastServerMsgId;
    private int atMsgType;
    private int topMessageFlag;
    private long operateTime;
    private int needUpdateTopMessageFlag;
    private String new;
    private int conversationStatus;
    private String messageVo;
    private String groupAvatar;
    private String groupTags;
    private long groupId;
    private String groupName;
    private String data;
    private int status;
    private int message;
    private long time;
    private long userId;
    private int meFollowedCount;
    private int followedMeCount;
    private int code;
    private long contentId;
    private String coverUrl;
    private String contentName;
    private long forecastStartDate;
    private long forecastEndDate;
    private long videoStartDate;
    private long videoEndDate;
    private int liveStatus;
    private int playCount;
    private int reserveCount;
    private int liveCount;
    private UserBaseInfoVo userInfo;
    private long discoverId;
    private long pageId;
    private String linkUrl;
    private long startDate;
    private int discoveryTypeId;
    private String recommend;
    private boolean success;

    public String getData() {
        return data;
    }

    public int getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setAtMsgType(int atMsgType) {
        this.atMsgType = atMsgType;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public void setConversationStatus(int conversationStatus) {
        this.conversationStatus = conversationStatus;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDiscoverId(long discoverId) {
        this.discoverId = discoverId;
    }

    public void setDiscoveryTypeId(int discoveryTypeId) {
        this.discoveryTypeId = discoveryTypeId;
    }

    public void setFollowedMeCount(int followedMeCount) {
        this.followedMeCount = followedMeCount;
    }

    public void setForecastEndDate(long forecastEndDate) {
        this.forecastEndDate = forecastEndDate;
    }

    public void setForecastStartDate(long forecastStartDate) {
        this.forecastStartDate = forecastStartDate;
    }

    public void setGroupAvatar(String groupAvatar) {
        this.groupAvatar = groupAvatar;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setGroupTags(String groupTags) {
        this.groupTags = groupTags;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLastLocalIdIndex(int lastLocalIdIndex) {
        this.lastLocalIdIndex = lastLocalIdIndex;
    }

    public void setLastMsgIdIndex(int lastMsgIdIndex) {
        this.lastMsgIdIndex = lastMsgIdIndex;
    }

    public void setLastServerMsgId(long lastServerMsgId) {
        this.lastServerMsgId = lastServerMsgId;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setLiveCount(int liveCount) {
        this.liveCount = liveCount;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setMeFollowedCount(int meFollowedCount) {
        this.meFollowedCount = meFollowedCount;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public void setMessageVo(String messageVo) {
        this.messageVo = messageVo;
    }

    public void setNeedUpdateTopMessageFlag(int needUpdateTopMessageFlag) {
        this.needUpdateTopMessageFlag = needUpdateTopMessageFlag;
    }

    public void setNew(String new) {
        this.new = new;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }

    public void setPageId(long pageId) {
        this.pageId = pageId;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public void setReadMsgIdIndex(int readMsgIdIndex) {
        this.readMsgIdIndex = readMsgIdIndex;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setReserveCount(int reserveCount) {
        this.reserveCount = reserveCount;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubjectDomain(String subjectDomain) {
        this.subjectDomain = subjectDomain;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopMessageFlag(int topMessageFlag) {
        this.topMessageFlag = topMessageFlag;
    }

    public void setUnreadMessageCount(int unreadMessageCount) {
        this.unreadMessageCount = unreadMessageCount;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserInfo(UserBaseInfoVo userInfo) {
        this.userInfo = userInfo;
    }

    public void setVideoEndDate(long videoEndDate) {
        this.videoEndDate = videoEndDate;
    }

    public void setVideoStartDate(long videoStartDate) {
        this.videoStartDate = videoStartDate;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
