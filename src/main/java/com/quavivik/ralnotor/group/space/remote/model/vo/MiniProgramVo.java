package com.quavivik.ralnotor.group.space.remote.model.vo;

import java.io.Serializable;

/**
 * The book a group's mini program shows on a topic: its title, author, logo and cover, and the page
 * the mini program opens.
 */
public class MiniProgramVo implements Serializable {
    private String bookName;
    private String bookAuthor;
    private String logoUrl;
    private String coverUrl;
    private String redirectUrl;

    public String getBookName() {
        return bookName;
    }

    public String getBookAuthor() {
        return bookAuthor;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }
}
