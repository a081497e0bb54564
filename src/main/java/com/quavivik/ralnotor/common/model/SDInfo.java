package com.quavivik.ralnotor.common.model;

import java.io.Serializable;

public class SDInfo implements Serializable {
    private String path;
    private int freeSize;
    private int totalSize;

    public int getFreeSize() {
        return freeSize;
    }

    public String getPath() {
        return path;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setFreeSize(int freeSize) {
        this.freeSize = freeSize;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
