/*
 * Serializable bundle of what a share needs: a type, a title, a description, an image URL and a
 * link, each set and read directly.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;

public class ShareVo implements Serializable {
    /**
     * An unset type reads as 0 and unset strings read as null, so a reader cannot tell a type of 0
     * from one never set.
     */
    private int type;
    private String shareTitle;
    private String description;
    private String imageUrl;
    private String link;

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public int getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setType(int type) {
        this.type = type;
    }
}
