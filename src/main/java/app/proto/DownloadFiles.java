/*
 * Static helpers for download files: they choose a cache directory, split a file name at its last
 * dot, and render byte counts as megabyte text.
 */
package app.proto;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;

import java.io.File;
import java.text.DecimalFormat;

public class DownloadFiles {
    private static final DecimalFormat SIZE_FORMAT = new DecimalFormat("0.00");
    private static final String DOWNLOAD_DIR = "download";

    /**
     * Uses the external cache dir when external storage is mounted, and the internal cache dir
     * otherwise; the returned "download" subfolder is not created here.
     */
    public static final File getDownloadDir(Context context) {
        File downloadCacheDir = null;
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            downloadCacheDir = new File(context.getExternalCacheDir(), DOWNLOAD_DIR);
        } else {
            downloadCacheDir = new File(context.getCacheDir(), DOWNLOAD_DIR);
        }

        return downloadCacheDir;
    }

    public static final String stripExtension(@NonNull String originalName) {
        // Takes everything before the last dot; a name without a dot is returned whole.
        int dot = originalName.lastIndexOf(".");
        return dot < 0 ? originalName : originalName.substring(0, dot);
    }

    /**
     * With no dot, lastIndexOf gives -1, so substring(0) returns the whole name; "a.tar.gz" gives
     * "gz".
     */
    public static final String getExtension(@NonNull String originalName) {
        return originalName.substring(originalName.lastIndexOf(".") + 1);
    }

    /**
     * Divides by 1048576 and formats to two decimals; 1572864 of 3145728 bytes gives
     * "1.50M/3.00M".
     */
    public static String formatProgress(long completeSize, long totalSize) {
        return SIZE_FORMAT.format(completeSize / (1024f * 1024f)) + "M/"
                + SIZE_FORMAT.format(totalSize / (1024f * 1024f)) + "M";
    }

}
