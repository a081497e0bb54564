/*
 * A topic posted in a group: the author's names, a creation time, a title, a cover URL, a thread
 * id, a link, content text and a type code, along with exercise data such as an exercise id, a
 * question count and estimated times. The author details live in the topicUser object.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class GroupTopicVo implements Serializable {
    private String userName;
    private String nickName;
    private String rNickName;
    private long createTime;
    private String title;
    private String coverUrl;
    private String threadId;
    private String url;
    private String content;
    private int type;
    private String exerciseId;
    private int questionNum;
    private long estimatedTime;
    /**
     * Has a getter but no setter, and nothing here copies estimatedTime into it, so within this
     * class it stays 0 unless it is filled from outside.
     */
    private long showEstimatedTime;
    /**
     * Created when the object is built and never reassigned here, so getTopicUser returns a
     * non-null object unless something outside this class replaces it.
     */
    private UserInfoVo topicUser = new UserInfoVo();

    public String getContent() {
        return content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getExerciseId() {
        return exerciseId;
    }

    public String getNickName() {
        return nickName;
    }

    public int getQuestionNum() {
        return questionNum;
    }

    public long getShowEstimatedTime() {
        return showEstimatedTime;
    }

    public String getThreadId() {
        return threadId;
    }

    public String getTitle() {
        return title;
    }

    public UserInfoVo getTopicUser() {
        return topicUser;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEstimatedTime(long estimatedTime) {
        this.estimatedTime = estimatedTime;
    }

    public void setExerciseId(String exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setQuestionNum(int questionNum) {
        this.questionNum = questionNum;
    }

    public void setThreadId(String threadId) {
        this.threadId = threadId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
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
