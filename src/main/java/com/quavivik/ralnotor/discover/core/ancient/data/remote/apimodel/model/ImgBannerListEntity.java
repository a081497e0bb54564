package com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model;

import java.io.Serializable;

/**
 * One picture of a channel's banner; the cell reads title, picUrl and link.
 */
public class ImgBannerListEntity implements Serializable {
    private String title;
    private String picUrl;
    private String link;
}
