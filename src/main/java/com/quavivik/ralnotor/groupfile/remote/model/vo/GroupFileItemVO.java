/*
 * Describes one entry of a group's file list together with its local download state. Getter and
 * setter pairs carry the file's ids, name, path, size, upload time, uploader and download count.
 * deleted has a getter only, so code outside the class can read it but not change it. Because the
 * object is Serializable, a non-null DownloadVo must also be serializable for the whole item to be
 * written.
 */
package com.quavivik.ralnotor.groupfile.remote.model.vo;

import com.quavivik.ralnotor.download.vo.DownloadVo;
import java.io.Serializable;

/**
 * One file of a group's file list, with its local download state.
 */
public class GroupFileItemVO implements Serializable {
    private int id;
    private int groupId;
    private String fileName;
    private String filePath;
    private long fileSize;
    /**
     * uploadTime is stored as the text it was given and is not parsed.
     */
    private String uploadTime;
    private int userId;
    private String userName;
    private int downLoadCount;
    private boolean inBoard;
    private boolean deleted;
    /**
     * Holds a reference, not a copy: the DownloadVo passed to setDownloadVo is the one
     * getDownloadVo returns, so changes made through either holder are seen by both.
     */
    private DownloadVo downloadVo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getDownLoadCount() {
        return downLoadCount;
    }

    public void setDownLoadCount(int downLoadCount) {
        this.downLoadCount = downLoadCount;
    }

    public boolean isInBoard() {
        return inBoard;
    }

    public void setInBoard(boolean inBoard) {
        this.inBoard = inBoard;
    }

    public DownloadVo getDownloadVo() {
        return downloadVo;
    }

    public void setDownloadVo(DownloadVo downloadVo) {
        this.downloadVo = downloadVo;
    }

    public boolean isDeleted() {
        return deleted;
    }
}
