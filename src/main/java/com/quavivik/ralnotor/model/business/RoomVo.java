package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class RoomVo implements Serializable {
    private int id;
    private boolean isCome;
    private long roomId;
    private int roomType;
    private String roomName;
    private String roomAvatar;
    private int userCount;
    private String roomDescription;
    private String roomWebUrl;
    private int roomLanguage;
    private String isTop;
    private String isHot;
    private String isCollect;
    private long eventId;
    private String eventName;
    private long eventStartTime;
    private long eventEndTime;
    private String roomPinyin;
    private boolean top;
    private boolean hot;
    private boolean collect;
    private boolean come;

    public long getEventEndTime() {
        return eventEndTime;
    }

    public long getEventId() {
        return eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public long getEventStartTime() {
        return eventStartTime;
    }

    public String getRoomAvatar() {
        return roomAvatar;
    }

    public String getRoomDescription() {
        return roomDescription;
    }

    public long getRoomId() {
        return roomId;
    }

    public int getRoomLanguage() {
        return roomLanguage;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getRoomPinyin() {
        return roomPinyin;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getRoomWebUrl() {
        return roomWebUrl;
    }

    public int getUserCount() {
        return userCount;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isCome() {
        return come;
    }

    public boolean isHot() {
        return hot;
    }

    public boolean isTop() {
        return top;
    }

    public void setEventEndTime(long eventEndTime) {
        this.eventEndTime = eventEndTime;
    }

    public void setEventId(long eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventStartTime(long eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setIsCome(boolean isCome) {
        this.isCome = isCome;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setRoomAvatar(String roomAvatar) {
        this.roomAvatar = roomAvatar;
    }

    public void setRoomDescription(String roomDescription) {
        this.roomDescription = roomDescription;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setRoomLanguage(int roomLanguage) {
        this.roomLanguage = roomLanguage;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setRoomPinyin(String roomPinyin) {
        this.roomPinyin = roomPinyin;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRoomWebUrl(String roomWebUrl) {
        this.roomWebUrl = roomWebUrl;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }
}
