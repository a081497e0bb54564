package com.quavivik.hsibusiness.share.model;

import java.io.Serializable;

/**
 * Description: 分享对象 (what one share carries to a channel)
 */

public class HSShareModel implements Serializable {

    public String shareTitle;

    public String description;

    public String imageUrl;

    public String link;

    public HSShareMedia shareMedia;
}
