package com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model;

import java.io.Serializable;

/**
 * A channel's basic info; iconShowType picks the icon banner's columns (3 = three columns).
 */
public class ChannelBasicInfoEntity implements Serializable {
    private String id;
    private String name;
    private int iconShowType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIconShowType() {
        return iconShowType;
    }
}
