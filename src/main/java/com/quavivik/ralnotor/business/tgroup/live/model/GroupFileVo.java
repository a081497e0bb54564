/*
 * Read-only file entry of a group: name, size, file id and group id. filesize is an int, so it
 * holds at most 2147483647.
 */
package com.quavivik.ralnotor.business.tgroup.live.model;

import java.io.Serializable;

public class GroupFileVo implements Serializable {
    private String filename;
    private int filesize;
    private long fileid;
    private long tgroupid;

    public long getFileid() {
        return fileid;
    }

    public String getFilename() {
        return filename;
    }

    public int getFilesize() {
        return filesize;
    }

    public long getTgroupid() {
        return tgroupid;
    }
}
