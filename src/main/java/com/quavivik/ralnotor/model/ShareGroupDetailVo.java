/*
 * Carries what is needed to share a group: a title, content text, an image URL, a share URL, a
 * detail string and a flag for whether a poster exists. Every field is read-only here because no
 * setters are declared, so values arrive already filled.
 */
package com.quavivik.ralnotor.model;

import java.io.Serializable;

public class ShareGroupDetailVo implements Serializable {
    private String title;
    private String content;
    private String imgUrl;
    private String shareUrl;
    private String detail;
    private boolean hasPoster;

    public String getContent() {
        return content;
    }

    public String getDetail() {
        return detail;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns false when the flag was never set, because that is the default for a boolean field.
     */
    public boolean isHasPoster() {
        return hasPoster;
    }
}
