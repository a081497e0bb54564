/*
 * Static file helpers: size and name lookups on paths, whole-text reads from assets or files, and
 * an age-based recursive purge. In the purge, deleteFilesOlderThan walks the tree, and isOlderThan
 * decides for each entry by comparing the current time with that entry's last-modified time.
 */
package app.proto;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.apache.commons.compress.utils.IOUtils;

public class FileHelper {
    /**
     * Returns -1 when the name fails StringUtils2.isEmpty, when the path does not exist, or when
     * it names a directory. An existing empty file still returns 0, so it stays distinguishable
     * from a miss.
     */
    public static long getFileSize(String fileName) {
        if (StringUtils2.isEmpty(fileName)) {
            return -1;
        }
        File file = new File(fileName);
        if (file.exists() && file.isFile()) {
            return file.length();
        }
        return -1;
    }

    public static String getFileName(String path) {
        if (StringUtils2.isBlank(path)) {
            return path;
        }

        // Keeps only the text after the last File.separator: /sdcard/pics/a.jpg gives a.jpg, and a
        // name without separators comes back unchanged.
        String ret = path;
        int index = ret.lastIndexOf(File.separator);
        if (index != -1) {
            ret = ret.substring(index + 1);
        }
        return ret;
    }

    public static String readAssetText(final Context context, final String assetName) {
        // Stays empty when the asset cannot be opened or read, so callers cannot tell a missing
        // asset from an empty one.
        String text = "";

        AssetManager am = context.getAssets();
        InputStream stream = null;
        try {
            stream = am.open(assetName);
            text = StringUtils2.readStreamToString(stream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(stream);
        }
        return text;
    }

    /**
     * fileTime is an age in milliseconds, not a point in time: 86400000 removes entries last
     * modified at least a day ago. Directories too young to delete are still walked, so old files
     * inside them are removed.
     */
    public static void deleteFilesOlderThan(File file, final long fileTime) {
        if (file == null || !file.exists()) {
            return;
        }

        // A directory old enough is deleted directly, but File.delete only removes empty
        // directories, so a non-empty one is recursed into instead.
        if (isOlderThan(file, fileTime)) {
            // Stops after a successful delete, or after a failed delete of a plain file. Only a
            // directory that could not be removed continues into the walk below, and it is not
            // retried after its children are gone.
            if (file.delete() || !file.isDirectory()) {
                return;
            }
        }

        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles can return null on an I/O error; such a directory is skipped.
            for (File child : children != null ? children : new File[0]) {
                deleteFilesOlderThan(child, fileTime);
            }
        }
    }

    private static boolean isOlderThan(File file, final long fileTime) {
        if (file == null || !file.exists()) {
            return false;
        } else if (System.currentTimeMillis() - file.lastModified() >= fileTime) {
            return true;
        }
        return false;
    }

    public static String readFileText(File file) throws IOException {
        return FileUtils2.readString(file.getPath(),
                                     Charset.defaultCharset().name()).toString();
    }
}
