/*
 * Maps DownloadTask2 records to DownloadVo view objects. The mapping copies progress, sizes, url
 * and name, formats a progress text, derives a numeric status and joins the save directory and
 * name into a file path. The list method and the single-item method apply the same mapping
 * independently, so a change to one must be made in the other.
 */
package app.proto;

import com.quavivik.ralnotor.download.vo.DownloadVo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadVoConverter {
    public static List<DownloadVo> toDownloadVos(List<DownloadTask2> items) {
        // Null or empty input yields null rather than an empty list, so callers must check for
        // null.
        if (null == items || items.size() == 0) {
            return null;
        }

        List<DownloadVo> downloads = new ArrayList<DownloadVo>();
        int count = items.size();
        for (int i = 0; i < count; i++) {
            DownloadVo download = new DownloadVo();
            DownloadTask2 info = items.get(i);
            download.setProgress(info.getProgress());
            download.setUrl(info.getUrl());
            // Text such as "0.50M/1.00M", built from the finished and total byte counts.
            download.setDownloadPerSize(SpeedCalculator.formatProgress(info.getFinishedSize(), info.getTotalSize()));
            download.setFinishedSize(info.getFinishedSize());
            download.setTotalSize(info.getTotalSize());
            // Status is 6 when progress is exactly 100, 1 when nothing has started (progress 0 and
            // no bytes finished), and 4 otherwise; progress 0 with 500 bytes finished gives 4.
            if (info.getProgress() == 100) {
                download.setStatus(6);
            } else if ((info.getProgress() == 0) && (info.getFinishedSize() == 0)) {
                download.setStatus(1);
            } else {
                download.setStatus(4);
            }

            download.setName(info.getName());
            // Path is saveDir, separator and name, for example "/cache/download" + "/" + "a.apk".
            StringBuffer filePath = new StringBuffer();
            filePath.append(info.getSaveDir());
            filePath.append(File.separator);
            filePath.append(info.getName());
            download.setFilePath(filePath.toString());

            downloads.add(download);
        }

        return downloads;
    }

    public static DownloadVo toDownloadVo(DownloadTask2 info) {
        if (info == null) {
            return null;
        }

        DownloadVo download = new DownloadVo();
        download.setProgress(info.getProgress());
        download.setUrl(info.getUrl());
        download.setDownloadPerSize(SpeedCalculator.formatProgress(info.getFinishedSize(), info.getTotalSize()));
        download.setFinishedSize(info.getFinishedSize());
        download.setTotalSize(info.getTotalSize());
        if (info.getProgress() == 100) {
            download.setStatus(6);
        } else if ((info.getProgress() == 0) && (info.getFinishedSize() == 0)) {
            download.setStatus(1);
        } else {
            download.setStatus(4);
        }

        download.setName(info.getName());
        StringBuffer filePath = new StringBuffer();
        filePath.append(info.getSaveDir());
        filePath.append(File.separator);
        filePath.append(info.getName());
        download.setFilePath(filePath.toString());

        return download;
    }
}
