/*
 * Plain Serializable holder of one file's download state. Each field has a getter and a setter
 * that store and return the value as given, with no checks or conversion.
 */
package com.quavivik.ralnotor.download.vo;

import java.io.Serializable;

/**
 * The download state of one file as the lists show it. Status: 1 waiting, 4 paused or running,
 * 6 done (others set by the download manager: 0, 3, 5, 8).
 */
public class DownloadVo implements Serializable {
    private String url;
    private String name;
    private String filePath;
    /**
     * setStatus takes any int; nothing here limits it to the known codes.
     */
    private int status;
    /**
     * No range is enforced, so this holds whatever value was last set.
     */
    private int progress;
    /**
     * finishedSize and totalSize are kept apart from downloadPerSize; setting the sizes does not
     * update that text.
     */
    private long finishedSize;
    private long totalSize;
    /** "finished/total" as text. */
    private String downloadPerSize;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getFinishedSize() {
        return finishedSize;
    }

    public void setFinishedSize(long finishedSize) {
        this.finishedSize = finishedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getDownloadPerSize() {
        return downloadPerSize;
    }

    public void setDownloadPerSize(String downloadPerSize) {
        this.downloadPerSize = downloadPerSize;
    }
}
