/*
 * Resolves the app's storage directories and creates them on demand. There are two bases: a root
 * under external storage, "/HJApp/" plus the last segment of the package name unless setRootPath
 * replaced it, and a cache directory that prefers getExternalCacheDir and falls back to
 * /Android/data/<package> on external storage. The image, share, object, data, audio, video and
 * app folders all sit inside the cache directory and are created the first time they are asked
 * for; each Path method returns its Dir method's absolute path.
 */
package app.proto;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class StorageUtils {

    private static String appDirName = "/HJApp";

    /**
     * Static and kept for the life of the process: once setRootPath or the first build sets it,
     * the package-based path is not computed again.
     */
    private static String rootPath;

    public static String getRootPath(Context context) {

        return getRootDir(context).getAbsolutePath();
    }

    public static void setRootPath(String rootPath) {

        // A null or empty path is ignored and the current root stays.
        if (!TextUtils.isEmpty(rootPath)) {
            StorageUtils.rootPath = rootPath;
        }
    }

    public static File getRootDir(Context context) {

        File rootDir = new File(buildRootPath(context));
        // An existing directory is returned as is; otherwise the result of
        // FileUtils2.makeDirectory is returned.
        return !rootDir.exists() ? FileUtils2.makeDirectory(rootDir) : rootDir;
    }

    private static String buildRootPath(Context context) {

        if (!TextUtils.isEmpty(rootPath)) {
            return rootPath;
        } else {
            String packageName = context.getPackageName();
            // Keeps only the last package segment, so "com.example.reader" becomes "reader" and
            // the root ends in "/HJApp/reader"; a name without a dot is used whole.
            int lastIndex = packageName.lastIndexOf('.');
            if (lastIndex >= 0) {
                packageName = packageName.substring(lastIndex + 1);
            }
            // The computed path is stored, so later calls return it directly.
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + appDirName + "/" + packageName;
            return rootPath;
        }
    }

    public static File getCacheDir(Context context) {

        File cacheDir = null;
        if (VersionUtils.supportsExternalCacheDir()) {
            cacheDir = context.getExternalCacheDir();
        }

        // The fallback applies when VersionUtils rules out the API or getExternalCacheDir returns
        // null, as it does when shared storage is unavailable.
        if (cacheDir == null) {
            String cacheDirPath = "/Android/data/" + context.getPackageName();
            cacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + cacheDirPath);
        }

        // The .nomedia file is written only when the directory is newly created, so an existing
        // directory without one does not get it.
        if (!cacheDir.exists()) {
            FileUtils2.makeDirectory(cacheDir);
            FileUtils2.createFile(cacheDir.getAbsolutePath() + "/.nomedia");
        }

        return cacheDir;
    }

    public static String getCachePath(Context context) {

        String cachePath = getCacheDir(context).getAbsolutePath();

        return cachePath;
    }

    public static File getFilesDir(Context context) {
        // Can return null when external storage is unavailable; getFilesPath falls back instead.
        return context.getExternalFilesDir(null);
    }

    public static String getFilesPath(Context context) {

        File filesDir = context.getExternalFilesDir(null);
        // Falls back to the internal files directory when no external one is available.
        return (filesDir != null ? filesDir : context.getFilesDir()).getAbsolutePath();
    }

    /**
     * Where courseware downloads go when the user has not picked a folder: "download" in the
     * app's external files.
     */
    public static String getDefaultStorageDir(Context context) {
        return getFilesPath(context) + File.separator + "download";
    }

    public static String getImagePath(Context context) {

        return getImageDir(context).getAbsolutePath();
    }

    public static File getImageDir(Context context) {

        // Every subfolder below follows this pattern: a fixed name inside the cache directory,
        // created if absent.
        File imageDir = new File(getCachePath(context) + File.separator + "image");
        return !imageDir.exists() ? FileUtils2.makeDirectory(imageDir) : imageDir;
    }

    public static String getSharePicDir(Context context) {

        File shareDir = new File(getCachePath(context) + File.separator + "share");
        return (!shareDir.exists() ? FileUtils2.makeDirectory(shareDir) : shareDir).getAbsolutePath();
    }

    public static String getObjectPath(Context context) {

        return getObjectDir(context).getAbsolutePath();
    }

    public static File getObjectDir(Context context) {

        File objectDir = new File(getCachePath(context) + File.separator + "object");
        return !objectDir.exists() ? FileUtils2.makeDirectory(objectDir) : objectDir;
    }

    public static String getDataPath(Context context) {

        return getDataDir(context).getAbsolutePath();
    }

    public static File getDataDir(Context context) {

        File dataDir = new File(getCachePath(context) + File.separator + "data");
        return !dataDir.exists() ? FileUtils2.makeDirectory(dataDir) : dataDir;
    }

    public static String getAudioPath(Context context) {

        return getAudioDir(context).getAbsolutePath();
    }

    public static File getAudioDir(Context context) {

        File audioDir = new File(getCachePath(context) + File.separator + "audio");
        return !audioDir.exists() ? FileUtils2.makeDirectory(audioDir) : audioDir;
    }

    public static String getVideoPath(Context context) {

        return getVideoDir(context).getAbsolutePath();
    }

    public static File getVideoDir(Context context) {

        File videoDir = new File(getCachePath(context) + File.separator + "video");
        return !videoDir.exists() ? FileUtils2.makeDirectory(videoDir) : videoDir;
    }

    public static File getAppDir(Context context) {

        // Subfolder "app" of the cache directory.
        File apkDir = new File(getCachePath(context) + File.separator + "app");

        return !apkDir.exists() ? FileUtils2.makeDirectory(apkDir) : apkDir;
    }

    public static String getAppPath(Context context) {

        return getAppDir(context).getAbsolutePath();
    }
}
