/*
 * A recording card: the author's names, a creation time, a title and a name, a cover URL, copy
 * text, review and schema URLs, a time period, a live type and a live count. The author details
 * live in the recordUser object. Every field except recordUser has a plain setter.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class RecordCardVo implements Serializable {
    private String userName;
    private String nickName;
    private String rNickName;
    private long createTime;
    private String title;
    private String name;
    private String coverUrl;
    private String copyContent;
    private String reivewUrl;
    /**
     * Kept as text; nothing in this class parses it.
     */
    private String timePeriod;
    private String schemaUrl;
    private int liveType;
    /**
     * A String, while liveType is an int, so the count is stored exactly as given.
     */
    private String liveCount;
    /**
     * Created when the object is built and has no setter, so getRecordUser returns a non-null
     * object unless something outside this class replaces it.
     */
    private UserInfoVo recordUser = new UserInfoVo();

    public String getCopyContent() {
        return copyContent;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getLiveCount() {
        return liveCount;
    }

    public int getLiveType() {
        return liveType;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public UserInfoVo getRecordUser() {
        return recordUser;
    }

    public String getReivewUrl() {
        return reivewUrl;
    }

    public String getSchemaUrl() {
        return schemaUrl;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public String getTitle() {
        return title;
    }

    public void setCopyContent(String copyContent) {
        this.copyContent = copyContent;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLiveCount(String liveCount) {
        this.liveCount = liveCount;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setReivewUrl(String reivewUrl) {
        this.reivewUrl = reivewUrl;
    }

    public void setSchemaUrl(String schemaUrl) {
        this.schemaUrl = schemaUrl;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setrNickName(String rNickName) {
        this.rNickName = rNickName;
    }

    public String getrNickName() {
        return rNickName;
    }
}
