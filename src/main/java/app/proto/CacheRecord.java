/*
 * Stores strings in a DiskCache2 kept in a "cache" subdirectory of FileCache.getCacheDir2(),
 * reopening it on every call and keying each entry as prefix + "_" + key; put stores null as an
 * empty string.
 */
package app.proto;

import java.io.File;

public class CacheRecord {
    public static final String lastModifiedTimeKey = "lastModifiedTime";
    public static final String cacheCompleteKey = "cacheComplete";

    public static DiskCache2 getCache() {
        File cacheDir = new File(FileCache.getCacheDir2() + "cache");
        if (!cacheDir.exists() && !cacheDir.isDirectory()) {
            cacheDir.mkdir();
        }
        return DiskCache2.open(cacheDir);
    }

    public static void put(String prefix, String key, String value) {
        getCache().put(prefix + "_" + key, value == null ? "":value);
    }

    public static String get(String prefix, String key) {
        return getCache().get(prefix + "_" + key);
    }

}
