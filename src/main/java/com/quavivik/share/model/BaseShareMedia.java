package com.quavivik.share.model;

import java.io.Serializable;

/** A share's media beyond the link: its address and length. */
public class BaseShareMedia implements Serializable {

    /** 媒体地址 */
    public String url;

    /** 媒体时长 */
    public int duration = 1;
}
