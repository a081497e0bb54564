/*
 * Describes a video to share: its url and a duration that starts at 1.
 */
package com.quavivik.hsibusiness.share.model;

import java.io.Serializable;

/**
 * Description: 分享视频对象
 */

public class HSShareMedia implements Serializable {

    public String url;

    public int duration = 1;
}
