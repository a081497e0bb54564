/*
 * Read-only content item with title, image, digest and action strings. Nothing in the class
 * assigns them, so each stays null unless filled reflectively, as deserialization does.
 */
package com.quavivik.ralnotor.business.study.object;

import java.io.Serializable;

public class StudySubContentVo implements Serializable {
    private String title;
    private String img;
    private String digest;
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

    public String getTitle() {
        return title;
    }
}
