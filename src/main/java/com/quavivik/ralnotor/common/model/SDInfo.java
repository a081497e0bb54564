/*
 * Serializable holder for a storage path with its free and total sizes, set and read through plain
 * accessors that do no checks or conversion.
 */
package com.quavivik.ralnotor.common.model;

import java.io.Serializable;

public class SDInfo implements Serializable {
    private String path;
    private long freeSize;
    private long totalSize;

    public long getFreeSize() {
        return freeSize;
    }

    public String getPath() {
        return path;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setFreeSize(long freeSize) {
        this.freeSize = freeSize;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
