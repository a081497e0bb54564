/*
 * Locates and creates the cache directories and files that the image selector writes to.
 * getImageDir and getCacheDir resolve a directory and create it on demand through ensureDir.
 * ensureFile creates a file after first making its parent directory. Both ensure methods are
 * static synchronized, so they share one class-wide lock.
 */
package app.proto;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * Image file utils for image selector
 *
 */

public class ImageFileUtils {

    private ImageFileUtils() {
    }
    public static File getImageDir(Context context) {
        // Resolves to <cache dir>/image.
        File dirFile = new File(getCacheDirPath(context) + File.separator + "image");
        if (!dirFile.exists()) {
            ensureDir(dirFile);
        }
        return dirFile;
    }

    public static String getCacheDirPath(Context context) {
        return getCacheDir(context).getAbsolutePath();
    }

    public static File getCacheDir(Context context) {
        File dirFile = context.getExternalCacheDir();
        if (dirFile == null) {
            // Fallback used when the external cache dir is unavailable: <external
            // storage>/Android/data/<package name>.
            String dirPath = "/Android/data/" + context.getPackageName();
            dirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + dirPath);
        }

        if (!dirFile.exists()) {
            ensureDir(dirFile);

            // 需要在cache下面创建.nomedia文件
            String filePath = dirFile.getAbsolutePath() + "/.nomedia";
            // The .nomedia file is written only when the directory is first created here, not for
            // a directory that already exists.
            ensureFile(filePath);
        }
        return dirFile;
    }

    public static synchronized File ensureFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);
        if (file.isFile()) {
            return file;
        }

        // ensureDir returns null only for a null parent. A file that cannot be created therefore
        // shows up as createNewFile returning false or throwing, and both cases end in null.
        if (ensureDir(file.getParentFile()) != null) {
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static synchronized File ensureDir(File dirFile) {
        if (dirFile == null) {
            return null;
        }

        if (dirFile.isDirectory()) {
            return dirFile;
        }

        File file = dirFile;
        // Walks from dirFile up to the root and deletes the first regular file that blocks the
        // path, so that mkdirs can create the chain. Example: for a/b/c where a/b is a file, a/b
        // is deleted and mkdirs then makes a/b/c.
        while (file != null) {
            if (file.isFile()) {
                file.delete();
                break;
            }
            file = file.getParentFile();
        }

        dirFile.mkdirs();
        return dirFile;
    }

}
