package com.quavivik.ralnotor.business.logic.object;

import java.io.Serializable;
import java.util.List;

public class TGroupPptInfo implements Serializable {
    private int pageCount;
    private long modifyTime;
    private String title;
    private java.util.List<String> imageUrlList;
    private String dynamicItem;

    public String getDynamicItem() {
        return dynamicItem;
    }

    public java.util.List<String> getImageUrlList() {
        return imageUrlList;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public int getPageCount() {
        return pageCount;
    }

    public String getTitle() {
        return title;
    }
}
