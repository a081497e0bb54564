/*
 * Carries a content name, a content id and a group id, all read-only; the ids read 0 and the name
 * null until filled.
 */
package com.quavivik.ralnotor.business.content.vo;

import java.io.Serializable;

public class ProgrammeStartNtfVo implements Serializable {
    private String contentName;
    private long groupId;
    private long contentId;

    public long getContentId() {
        return contentId;
    }

    public String getContentName() {
        return contentName;
    }

    public long getGroupId() {
        return groupId;
    }
}
