/*
 * Serializable holder for a storage volume's free and total sizes, path, name and a selected flag,
 * set and read through plain accessors with no checks.
 */
package com.quavivik.ralnotor.common.model;

import java.io.Serializable;

public class SDCardVO implements Serializable {
    private long freeSize;
    private long totalSize;
    private String path;
    private String name;
    /**
     * Selection flag set through `setSelected`; nothing here links it to any other field.
     */
    private boolean selected;

    public long getTotalSize() {
        return totalSize;
    }

    public long getFreeSize() {
        return freeSize;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setFreeSize(long freeSize) {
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

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
