package com.quavivik.ralnotor.common.model;

import java.io.Serializable;

public class SDCardVO implements Serializable {
    private int freeSize;
    private int totalSize;
    private String path;
    private String name;
    private boolean selected;

    public int getTotalSize() {
        return totalSize;
    }

    public void setFreeSize(int freeSize) {
        this.freeSize = freeSize;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
