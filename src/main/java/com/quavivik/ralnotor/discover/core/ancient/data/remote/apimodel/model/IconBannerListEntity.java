package com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model;

import java.io.Serializable;

/**
 * One icon of a channel's icon banner (three or four columns); the cell reads title, picUrl and link.
 */
public class IconBannerListEntity implements Serializable {
    private String title;
    private String picUrl;
    private String link;
}
