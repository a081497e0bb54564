package com.quavivik.ralnotor.discover.core.ancient.data.remote.apimodel.model;

import java.io.Serializable;
import java.util.List;

/**
 * One floor of a channel: its name, whether the back office fills it (isOffice) and its contents.
 */
public class FloorListEntity implements Serializable {
    private long id;
    private String name;
    private boolean isOffice;
    private List<ContentListEntity> contentList;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isIsOffice() {
        return isOffice;
    }

    public List<ContentListEntity> getContentList() {
        return contentList;
    }
}
