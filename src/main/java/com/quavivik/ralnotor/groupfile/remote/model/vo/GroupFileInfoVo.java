/*
 * Holds the summary of one group file as plain data: ids for the file, its group and its creator,
 * plus the name, path, size, creation time and download count. Each getter returns the field as
 * stored, and each setter stores its argument without checks, so nulls and negative numbers pass
 * through unchanged.
 */
package com.quavivik.ralnotor.groupfile.remote.model.vo;

import java.io.Serializable;

/**
 * The summary of one group file (file info request).
 */
public class GroupFileInfoVo implements Serializable {
    private int fileId;
    private int groupId;
    private String fileName;
    private String filePath;
    /**
     * Kept as a long, so sizes past Integer.MAX_VALUE still fit.
     */
    private long fileSize;
    /**
     * The creation time stays the text it was given; nothing here parses or checks it.
     */
    private String createTime;
    private int createUser;
    private int downCount;

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCreateUser() {
        return createUser;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    public int getDownCount() {
        return downCount;
    }

    public void setDownCount(int downCount) {
        this.downCount = downCount;
    }
}
