/*
 * Keeps small text caches in named files under the app's cache directory. getCacheFilePath builds
 * the path from StorageUtils.getCachePath plus a folder and a file name. writeTextIfMissing
 * creates or appends to that file, and readLines reads it back split by a delimiter. Each public
 * method catches its own exceptions and prints them, so callers never see an error.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

public class CacheFileUtil {

    /**
     * 存储文本信息到缓存文件，如果对应的文本已经存在，那么不会进行二次添加
     *
     * @param context      应用程序上下文
     * @param cacheDirName 缓存文件夹名称
     * @param cacheName    缓存文件名称
     * @param cacheText    缓存的文本信息
     */
    public static void writeTextIfMissing(Context context, final String cacheDirName, final String cacheName, final String cacheText) {
        try {
            // Throws when the base cache path is empty, which jumps straight to the catch and
            // writes nothing.
            String cacheFileName = getCacheFilePath(context, cacheDirName, cacheName);
            File file = new File(cacheFileName);
            // The folder under the cache directory may not exist yet, so parent directories are
            // created before any write.
            FileUtils2.createParentDirs(cacheFileName);
            if (!file.exists()) {
                FileUtils2.writeString(cacheFileName, cacheText, false);
            } else {
                // Presence is a substring test on the whole file, so "ab" counts as present when
                // the file already holds "xabc". No delimiter is added here, so appended entries
                // need their own separator inside cacheText.
                if (!containsText(file, cacheText)) {
                    FileUtils2.appendString(cacheFileName, cacheText);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从缓存文件中读取缓存列表
     *
     * @param context      应用程序上下文
     * @param cacheDirName 缓存文件夹名称
     * @param cacheName    缓存文件名称
     * @param lineDelim    行间分割符
     * @return 缓存列表（字符串数组）
     */
    public static String[] readLines(Context context, final String cacheDirName, final String cacheName, final String lineDelim) {
        String content;
        try {
            File file = new File(getCacheFilePath(context, cacheDirName, cacheName));
            if (file.exists()) {
                content = FileHelper.readFileText(file);
                // String.split treats lineDelim as a regular expression and drops trailing empty
                // strings, so "a;b;" split on ";" gives ["a","b"].
                return content.split(lineDelim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the file does not exist or reading fails; callers always get a non-null
        // array.
        return new String[]{};
    }

    /**
     * 测试文件指定的file是否包含指定的文本信息
     *
     * @param file 需要进行测试的文件对象
     * @param text 测试文本信息
     * @return 是否包含
     */
    private static boolean containsText(File file, final String text) {
        try {
            if (!file.exists()) {
                return false;
            }
            String fileContent = FileHelper.readFileText(file);
            return fileContent.contains(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取指定的文件路径
     *
     * @param context      应用程序上下文
     * @param cacheDirName 缓存文件夹名称
     * @param cacheName    缓存文件名称
     * @return 文件路径（无法获取缓存目录时抛异常）
     */
    protected static String getCacheFilePath(Context context, final String cacheDirName, final String cacheName) throws Exception {
        // For base "/cache", folder "d" and name "f", the result is "/cache/d/f" when the
        // separator is "/".
        String baseCachePath = StorageUtils.getCachePath(context);//外部缓存目录
        if (TextUtils.isEmpty(baseCachePath)) {
            throw new Exception("getExternalCachePath error");
        }
        return baseCachePath + File.separator + cacheDirName + File.separator + cacheName;
    }
}
