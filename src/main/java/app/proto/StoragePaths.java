/*
 * Builds app storage paths under external storage: an app folder named from the last part of the
 * package name, and a cache directory with image, object, data, audio and video subfolders. Each
 * getXDirPath joins getCacheDirPath with a subfolder name. Each getXDir turns that path into a
 * File and creates it with mkdirs.
 */
package app.proto;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 路径类 管理所有的文件路径
 */
public class StoragePaths {

    /**
     * Read once when the class loads, since the field is static final.
     */
    private static final String externalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
    private static String appDirName = "/ExampleApp";

    public static String getAppDirPath(Context context) {
        String subDir = context.getPackageName();
        // Keeps only the text after the last dot. For example, "com.example.notes" gives "notes"
        // and the path externalRoot + "/ExampleApp/notes". A name without a dot is used whole.
        int pos = subDir.lastIndexOf('.');
        if (pos >= 0) {
            subDir = subDir.substring(pos + 1);
        }
        return externalRoot + appDirName + "/" + subDir;
    }

    public static File getAppDir(Context context) {
        File ret = new File(getAppDirPath(context));
        ret.mkdirs();
        return ret;
    }


    /**
     * 获取外部缓存路径.
     */
    public static File getExternalCacheDir(Context context) {
        File dir = null;
        // Uses the context's external cache dir only when storage is mounted. Otherwise, or when
        // that call gives null, it falls back to Android/data/<package> under externalRoot.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (null == dir) {

            String subDir = "/Android/data/" + context.getPackageName();
            dir = new File(externalRoot + subDir);
        }
        dir.mkdirs();
        // An empty .nomedia file makes Android media scanners skip the folder. A failure to create
        // it is only printed.
        File nomedia = new File(dir.getAbsolutePath() + "/.nomedia");
        if (!nomedia.exists()) {
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns null only when the directory still does not exist after mkdirs.
        if (dir.exists()) {
            return dir;
        }
        return null;
    }


    public static String getCacheDirPath(Context context) {

        File dir = getExternalCacheDir(context);
        if (null == dir) {
            // An empty string here makes each subfolder path start at the root, e.g. "" + "/" +
            // "audio" = "/audio".
            return "";
        }
        return dir.getAbsolutePath();
    }

    public static String getImageDirPath(Context context) {
        String subDir = "image";
        return getCacheDirPath(context) + File.separator + subDir;
    }

    public static File getImageDir(Context context) {
        File ret = new File(getImageDirPath(context));
        ret.mkdirs();
        return ret;
    }

    public static String getObjectDirPath(Context context) {
        String subDir = "object";
        return getCacheDirPath(context) + File.separator + subDir;
    }

    public static File getObjectDir(Context context) {
        File ret = new File(getObjectDirPath(context));
        ret.mkdirs();
        return ret;
    }

    public static String getDataDirPath(Context context) {
        String subDir = "data";
        return getCacheDirPath(context) + File.separator + subDir;
    }

    public static File getDataDir(Context context) {
        File ret = new File(getDataDirPath(context));
        ret.mkdirs();
        return ret;
    }

    public static String getAudioDirPath(Context context) {
        String subDir = "audio";
        return getCacheDirPath(context) + File.separator + subDir;
    }

    /**
     * Both players' constructors use this for the audio cache. The File is returned whatever
     * mkdirs reports.
     */
    public static File getAudioDir(Context context) {
        File ret = new File(getAudioDirPath(context));
        ret.mkdirs();
        return ret;
    }

    public static String getVideoDirPath(Context context) {
        String subDir = "video";
        return getCacheDirPath(context) + File.separator + subDir;
    }

    public static File getVideoDir(Context context) {
        File ret = new File(getVideoDirPath(context));
        ret.mkdirs();
        return ret;
    }

}
