/*
 * Serializable pair of a courseware ID and a content ID, plus a position index that is kept only
 * in memory.
 */
package com.quavivik.ralnotor.course.common.remote.model.ocs;

import java.io.Serializable;

public class OCSItemVo implements Serializable {

    //私有云课件ID
    private long coursewareId;

    //课件内容ID
    private long contentId;

    /**
     * Marked transient, so Java serialization skips it and a deserialized item reads index 0; the
     * two IDs are the only state that is serialized.
     */
    private transient int index;

    public OCSItemVo(long coursewareId, long contentId, int index) {
        this.coursewareId = coursewareId;
        this.contentId = contentId;
        this.index = index;
    }

    public long getCoursewareId() {
        return coursewareId;
    }

    public void setCoursewareId(long coursewareId) {
        this.coursewareId = coursewareId;
    }

    public long getContentId() {
        return contentId;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
