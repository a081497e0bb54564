/*
 * Addresses one whiteboard element by group id, whiteboard id and element id. The content is kept
 * as a string that this class never parses or checks. The ids default to 0 and content to null.
 */
package com.quavivik.ralnotor.business.logic.object;

import android.support.annotation.Keep;


/**
 * 白板内容
 */
@Keep
public class TGroupWBDrawInfo {
    private int groupId;
    private int wbId;
    private int elementId;
    private String content;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getWbId() {
        return wbId;
    }

    public void setWbId(int wbId) {
        this.wbId = wbId;
    }

    public int getElementId() {
        return elementId;
    }

    public void setElementId(int elementId) {
        this.elementId = elementId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
