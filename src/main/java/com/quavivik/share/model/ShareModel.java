package com.quavivik.share.model;

import java.io.Serializable;

/** What one share carries to the share channels (WeChat, QQ, Weibo, copy link). */
public class ShareModel implements Serializable {

    public String shareTitle;

    public String description;

    public String imageUrl;

    public String link;

    /** Media shared instead of a plain web page (audio, video, mini program); null for a link. */
    public BaseShareMedia shareMedia;

    /** The caller's extra data (the web pages put a JSON string here). */
    public Object mTag;
}
