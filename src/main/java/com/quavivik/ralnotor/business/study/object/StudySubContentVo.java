package com.quavivik.ralnotor.business.study.object;

import java.io.Serializable;

public class StudySubContentVo implements Serializable {
    private String title;
    private String img;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }
}
