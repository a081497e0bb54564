package com.quavivik.ralnotor.business.logic.object;

import java.io.Serializable;

public class TGroupWhiteBoardNotify implements Serializable {
    private int page;
    private int notifyType;
    private long elementId;
    private String content;

    public String getContent() {
        return content;
    }

    public long getElementId() {
        return elementId;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public int getPage() {
        return page;
    }
}
