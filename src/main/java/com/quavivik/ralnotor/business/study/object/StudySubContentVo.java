package com.quavivik.ralnotor.business.study.object;

import java.io.Serializable;

public class StudySubContentVo implements Serializable {
    private String digest;
    private String title;
    private String img;
    private String major;
    private String sub;
    private String action;

    public String getAction() {
        return action;
    }

    public String getDigest() {
        return digest;
    }

    public String getImg() {
        return img;
    }

    public String getMajor() {
        return major;
    }

    public String getSub() {
        return sub;
    }

    public String getTitle() {
        return title;
    }
}
