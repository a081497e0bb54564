package app.proto;

import android.content.Context;

import java.io.File;

/**
 * The older decrypt cache: one file per key under the app's cache directory. The decrypter reads
 * it when its preferences hold nothing and clears it with them.
 */
public final class LocalCacheHelper {

    private static volatile LocalCacheHelper instance;
    private final File directory;

    private LocalCacheHelper(Context context) {
        directory = new File(context.getApplicationContext().getCacheDir(), "ocs_local_cache");
    }

    public static LocalCacheHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (LocalCacheHelper.class) {
                if (instance == null) {
                    instance = new LocalCacheHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * The stored text, or null when the key has no entry.
     */
    public String get(String key) {
        File file = new File(directory, CryptoHelper.md5(key));
        if (!file.isFile()) {
            return null;
        }
        StringBuilder text = FileUtils2.readString(file.getPath(), "UTF-8");
        return text == null ? null : text.toString();
    }

    public void remove(String key) {
        new File(directory, CryptoHelper.md5(key)).delete();
    }
}
