package com.quavivik.ralnotor.business.logic.object;

import java.io.Serializable;

public class TGroupLaserPenNotify implements Serializable {
    private int notifyType;
    private int page;
    private String demonstrateInfo;
    private String animMsgVo;
    private long elementId;
    private String content;

    public String getAnimMsgVo() {
        return animMsgVo;
    }

    public String getContent() {
        return content;
    }

    public String getDemonstrateInfo() {
        return demonstrateInfo;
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
