package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class RatingCreateVo implements Serializable {
    private int status;
    private String message;
    private long contentId;
    private String data;

    public long getContentId() {
        return contentId;
    }

    public String getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public void setContentId(long contentId) {
        this.contentId = contentId;
    }
}
