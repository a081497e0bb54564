/*
 * Serializable holder for a list of OCS items together with a content type and a parent ID; all
 * three are set at construction and can be replaced later through setters.
 */
package com.quavivik.ralnotor.course.common.remote.model.ocs;

import java.io.Serializable;
import java.util.List;

public class OCSItemListVo implements Serializable {

    /**
     * This is the only content type constant defined here, and the constructor accepts any int, so
     * nothing checks contentType against it.
     */
    public static final int CONTENT_TYPE_SELLER_COURSE = 1;

    //内容的类型，1-卖课
    private int contentType;

    //父的ID
    private long parentId;

    //OCS完整列表
    private List<OCSItemVo> contentList;

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getContentList.
     */
    public OCSItemListVo(List<OCSItemVo> contentList, int contentType, long parentId) {
        this.contentList = contentList;
        this.contentType = contentType;
        this.parentId = parentId;
    }

    public List<OCSItemVo> getContentList() {
        return contentList;
    }

    public void setContentList(List<OCSItemVo> contentList) {
        this.contentList = contentList;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }
}
