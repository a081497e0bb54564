/*
 * Holds one study record read from JSON: the content with its parent and group, studyTime and
 * contentDuration, cover, name, a deletion code and a status. It also carries four fields without
 * SerializedName keys: isUpload, isClose, showCount and studyVersion. Values pass through getters
 * and setters unchanged. isDelete is the only derived value, reducing the contentDelete integer to
 * a boolean.
 */
package com.quavivik.ralnotor.model.business;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 学习记录实体
 */

public class StudyRecordVo implements Serializable{

    /**
     * Matches a contentType value; no other content type constant is defined here.
     */
    public final static int CONTENT_TYPE_PROGRAM = 1;

    /**
     * These four values cover the contentStatus codes named here, but setContentStatus takes any
     * int, so a value outside 0 to 3 is stored unchanged.
     */
    public static final int CONTENT_STATUS_LIVE              = 0;//直播或未开始
    public static final int CONTENT_STATUS_REVIEW            = 1;//点播
    public static final int CONTENT_STATUS_NO_REVIEW         = 2;//不可回放
    public static final int CONTENT_STATUS_WEIKE_OFF_LINE    = 3;//微课下线

    /**
     *  课程或视频id
     */
    @SerializedName("contentId")
    private long contentId;
    /**
     * 课程类型
     */
    @SerializedName("contentType")
    private int contentType;
    /**
     * 学习时长
     */
    @SerializedName("studyTime")
    private int studyTime;
    /**
     * 视频时长
     */
    @SerializedName("contentDuration")
    private int contentDuration;
    /**
     * 封面url
     */
    @SerializedName("coverUrl")
    private String coverUrl;
    /**
     * 课程或者视频删除
     */
    @SerializedName("contentDelete")
    private int contentDelete;
    /**
     * 课程或者视频状态
     */
    @SerializedName("contentStatus")
    private int contentStatus;
    /**
     * 创建时间
     */
    @SerializedName("createdTime")
    private String createdTime;
    /**
     * 视频名称
     */
    @SerializedName("contentName")
    private String contentName;
    /**
     * 微课id
     */
    @SerializedName("parentId")
    private long parentId;
    /**
     * 微课名称
     */
    @SerializedName("parentName")
    private String parentName;

    /**
     * 小组id
     */
    @SerializedName(value = "groupId" )
    private int groupId;

    /**
     * These fields have no SerializedName key, so Gson maps them by field names such as isUpload
     * and isClose, and leaves them false or 0 when the JSON lacks them.
     */
    private boolean isUpload;
    private boolean isClose;
    private int showCount;
    private int studyVersion;

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getContentDuration() {
        return contentDuration;
    }

    public void setContentDuration(int contentDuration) {
        this.contentDuration = contentDuration;
    }

    /**
     * studyTime and contentDuration are separate ints with no unit stated here, and nothing checks
     * that studyTime stays within contentDuration.
     */
    public int getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getContentDelete() {
        return contentDelete;
    }

    public void setContentDelete(int contentDelete) {
        this.contentDelete = contentDelete;
    }

    public int getContentStatus() {
        return contentStatus;
    }

    public void setContentStatus(int contentStatus) {
        this.contentStatus = contentStatus;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    /**
     * Only the exact value 1 counts as deleted; 0, 2 or any other value returns false.
     */
    public boolean isDelete(){
        return contentDelete == 1;
    }

    /**
     * parentId is a long while groupId is an int, so the two ids are not interchangeable.
     */
    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }

    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    /**
     * studyVersion is only stored; nothing in this class compares or increments it.
     */
    public int getStudyVersion() {
        return studyVersion;
    }

    public void setStudyVersion(int studyVersion) {
        this.studyVersion = studyVersion;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }
}
