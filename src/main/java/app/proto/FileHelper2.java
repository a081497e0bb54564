package app.proto;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Type;

/**
 * File, JSON and network helpers of the courseware decrypter. Relative paths name files under the
 * app's "ocs_courseware" directory.
 */
public final class FileHelper2 {

    private FileHelper2() {
    }

    public static boolean isUrl(String url) {
        return UrlChecker.isUrl(url);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    /**
     * The object the JSON describes, or null when it can't be parsed.
     */
    public static <T> T parseJson(String json, Type type) {
        return JsonUtils2.fromJsonTypeSafe(json, type);
    }

    public static String toJsonString(Object src) {
        return JsonUtils2.toJsonString(src);
    }

    /**
     * The absolute path of a relative path in the courseware directory.
     */
    public static String getDirectoryPath(String relativePath) {
        File root = new File(AppConfig5.getInstance().getContext().getFilesDir(), "ocs_courseware");
        return root.getPath() + File.separator + relativePath;
    }

    public static boolean writeFile(String path, String text) {
        return FileUtils2.createParentDirs(path) && FileUtils2.writeString(path, text, false);
    }

    /**
     * The file's text, or null when there is no such file.
     */
    public static String readFile(String path) {
        if (!new File(path).isFile()) {
            return null;
        }
        return FileUtils2.readString(path, "UTF-8").toString().trim();
    }

    public static void clearDirectory(String path) {
        FileUtils2.deleteRecursively(path);
    }
}
