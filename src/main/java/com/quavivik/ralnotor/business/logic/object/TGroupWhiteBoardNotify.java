package com.quavivik.ralnotor.business.logic.object;

import java.io.Serializable;

public class TGroupWhiteBoardNotify implements Serializable {
    /** What the push does to the page's elements (RESPONSE: an element answered to the user's own add). */
    public enum NotifyType {
        ADD, DEL, CLEAR, RESPONSE
    }

    private int page;
    private NotifyType notifyType;
    private int elementId;
    private String content;

    public String getContent() {
        return content;
    }

    public int getElementId() {
        return elementId;
    }

    public NotifyType getNotifyType() {
        return notifyType;
    }

    public int getPage() {
        return page;
    }
}
