/*
 * Serializable record of one study event: which content it was (id, type, parent id), its length,
 * the time spent, when the record was made and a version number, held as plain fields with no
 * checks.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class StudyRecordSimpleVo implements Serializable {
    private long contentId;
    private int contentType;
    /**
     * contentDuration and createdTime are longs but studyTime is an int. Units are not fixed here,
     * so convert with care before comparing studyTime against contentDuration.
     */
    private long contentDuration;
    private int studyTime;
    private long createdTime;
    /**
     * A parentId of 0 is also what an unset value reads as.
     */
    private long parentId;
    private int studyVersion;

    public long getContentDuration() {
        return contentDuration;
    }

    public long getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public long getParentId() {
        return parentId;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public void setContentDuration(long contentDuration) {
        this.contentDuration = contentDuration;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }

    public void setStudyVersion(int studyVersion) {
        this.studyVersion = studyVersion;
    }
}
