package app.proto;

import java.io.File;

/**
 * A download the engine knows: where it comes from, where it goes, and how far it got (status as
 * DownloadVo's: 0 none, 1 started, 3 running, 4 paused, 5 failed, 6 done).
 */
public class DownloadTask2 {
    private final String url;
    private final String name;
    private File downloadDir;
    private volatile int status;
    private volatile int progress;
    private volatile long finishedSize;
    private volatile long totalSize;

    public DownloadTask2(String url, String name, File downloadDir) {
        this.url = url;
        this.name = name;
        this.downloadDir = downloadDir;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public File getSaveDir() {
        return downloadDir;
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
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

    public long getTotalSize() {
        return totalSize;
    }

    void setSizes(long finishedSize, long totalSize) {
        this.finishedSize = finishedSize;
        this.totalSize = totalSize;
    }
}
