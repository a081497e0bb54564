/*
 * Holds cache entries in two maps, one for pending entries and one for the rest. The boolean given
 * to getEntry, or the entry's isPending(), picks the map through selectMap, where true means the
 * pending map.
 */
package app.proto;

import android.support.annotation.VisibleForTesting;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

final class ScopedCache {
    private final Map<CacheKey, CacheEntry<?>> activeEntries = new HashMap<CacheKey, CacheEntry<?>>();
    private final Map<CacheKey, CacheEntry<?>> pendingEntries = new HashMap<CacheKey, CacheEntry<?>>();

    @VisibleForTesting
    Map<CacheKey, CacheEntry<?>> getEntries() {
        return Collections.unmodifiableMap(activeEntries);
    }

    CacheEntry<?> getEntry(CacheKey key, boolean isMemoryCacheable) {
        return selectMap(isMemoryCacheable).get(key);
    }

    void put2(CacheKey key, CacheEntry<?> entry) {
        selectMap(entry.isPending()).put(key, entry);
    }

    void remove(CacheKey key, CacheEntry<?> entry) {
        Map<CacheKey, CacheEntry<?>> activeEntriesMap = selectMap(entry.isPending());
        // Removes only if the key still maps to this same entry, so a newer entry stored under
        // that key stays.
        if (entry.equals(activeEntriesMap.get(key))) {
            activeEntriesMap.remove(key);
        }
    }

    // Entries are kept in one of two maps, chosen by the given flag.
    private Map<CacheKey, CacheEntry<?>> selectMap(boolean isMemoryCacheable) {
        return isMemoryCacheable ? pendingEntries : activeEntries;
    }
}
