/*
 * Plain serializable record of a room and an event tied to it. Every field is set and read one at
 * a time through its accessor, with no checks, so a field left unset keeps the Java default of 0,
 * false or null.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

/**
 * A chat room as RoomDao2 keeps it in TB_ROOM.
 */
public class RoomVo implements Serializable {
    private long id;
    private long roomId;
    private int roomType;
    private String roomName;
    private String roomAvatar;
    /**
     * Holds the count as last set; nothing here updates it when users join or leave.
     */
    private int userCount;
    private String roomDescription;
    private String roomWebUrl;
    private String roomLanguage;
    /**
     * top, hot, collect and come default to false. Their setters carry the Is prefix (setIsTop)
     * while the getters are isTop, so the pair cannot be matched by dropping is and adding set.
     */
    private boolean top;
    private boolean hot;
    private boolean collect;
    /**
     * eventId is an int while roomId is a long, so ids above Integer.MAX_VALUE fit only in roomId.
     */
    private int eventId;
    private String eventName;
    /**
     * Event start and end times are kept as strings in whatever form was given; nothing here
     * parses or orders them.
     */
    private String eventStartTime;
    private String eventEndTime;
    private boolean come;
    /**
     * Pinyin form held beside the room name. Nothing here derives it from roomName, so a caller
     * that changes the name must set this too to keep the two in step.
     */
    private String roomPinyin;

    public void setId(long id) {
        this.id = id;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomAvatar() {
        return roomAvatar;
    }

    public void setRoomAvatar(String roomAvatar) {
        this.roomAvatar = roomAvatar;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public String getRoomDescription() {
        return roomDescription;
    }

    public void setRoomDescription(String roomDescription) {
        this.roomDescription = roomDescription;
    }

    public String getRoomWebUrl() {
        return roomWebUrl;
    }

    public void setRoomWebUrl(String roomWebUrl) {
        this.roomWebUrl = roomWebUrl;
    }

    public String getRoomLanguage() {
        return roomLanguage;
    }

    public void setRoomLanguage(String roomLanguage) {
        this.roomLanguage = roomLanguage;
    }

    public boolean isTop() {
        return top;
    }

    public void setIsTop(boolean top) {
        this.top = top;
    }

    public boolean isHot() {
        return hot;
    }

    public void setIsHot(boolean hot) {
        this.hot = hot;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setIsCollect(boolean collect) {
        this.collect = collect;
    }

    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventStartTime() {
        return eventStartTime;
    }

    public void setEventStartTime(String eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public String getEventEndTime() {
        return eventEndTime;
    }

    public void setEventEndTime(String eventEndTime) {
        this.eventEndTime = eventEndTime;
    }

    public boolean isCome() {
        return come;
    }

    public void setIsCome(boolean come) {
        this.come = come;
    }

    public String getRoomPinyin() {
        return roomPinyin;
    }

    public void setRoomPinyin(String roomPinyin) {
        this.roomPinyin = roomPinyin;
    }
}
