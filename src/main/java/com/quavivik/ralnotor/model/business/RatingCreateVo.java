package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class RatingCreateVo implements Serializable {
    private String contentId;
    private int status;
    private String data;
    private int category;
    private String subjectDomain;
    private long subjectId;
    private int message;

    public int getCategory() {
        return category;
    }

    public String getContentId() {
        return contentId;
    }

    public String getData() {
        return data;
    }

    public int getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

    public String getSubjectDomain() {
        return subjectDomain;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }
}
