/*
 * Defines a file cache keyed by CacheKey: get returns a cached File or null, put takes a callback
 * that is handed a File and answers yes or no, and remove and clear drop entries. A nested factory
 * creates instances and may return null.
 */
package app.proto;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.File;

public interface DiskCache {
    void clear();

    @Nullable
    File get(CacheKey key);

    void put(CacheKey key, CacheFileFilter fileFilter);

    void remove(CacheKey key);

    public interface CacheFileFilter {
        boolean accept(@NonNull File file);
    }

    public interface DiskCacheFactory {
        String DEFAULT_DIR_NAME = "image_manager_disk_cache";
        /**
         * 262144000 bytes is 250 × 1024 × 1024, that is 250 MiB.
         */
        int DEFAULT_SIZE_BYTES = 262144000;

        @Nullable
        DiskCache create();
    }
}
