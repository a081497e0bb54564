package com.quavivik.ralnotor.model.business;

import com.quavivik.ralnotor.group.remote.vo.AddScoreVo;

import java.io.Serializable;

public class RatingCreateVo implements Serializable {
    private int status;
    private String message;
    private long contentId;
    private AddScoreVo data;

    public long getContentId() {
        return contentId;
    }

    public AddScoreVo getData() {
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
