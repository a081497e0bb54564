/*
 * Supplies the search configuration version through a lazily created singleton. getVersion asks
 * MmpResourceManager for the parsed "search_config.json" resource as an Integer; registerConfig
 * attaches SearchConfigParser, whose parse returns one, under that same name. A value that is
 * found stays cached in memory until reset clears the cache and evicts the file.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.mmpkit.CCMMPResourceType;

public class SearchConfigManager {

    private static SearchConfigManager instance;
    /**
     * An empty array used only as the monitor while the instance is created.
     */
    private static byte lock[] = new byte[0];

    public static final int VERSION_1 = 1;
    public static final int VERSION_2 = 2;

    private static final String CONFIG_FILE_NAME = "search_config.json";

    /**
     * -1 means not loaded yet; any other value is returned directly by getVersion.
     */
    private int cachedVersion = -1;

    private SearchConfigManager() {}

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two threads that both passed the first from creating two instances.
     */
    public static SearchConfigManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new SearchConfigManager();
                }
            }
        }
        return instance;
    }

    public int getVersion(Context context) {
        if (cachedVersion != -1) {
            return cachedVersion;
        }
        Integer v = MmpResourceManager.getInstance().getParsedResource(context, CONFIG_FILE_NAME, CCMMPResourceType.CONFIG, Integer.class);
        if (v != null) {
            cachedVersion = v;
            return cachedVersion;
        }
        // A missing value falls back to VERSION_1 without caching it, so the next call tries the
        // lookup again.
        return VERSION_1;
    }

    public void reset() {
        cachedVersion = -1;
        removeConfigFile();
    }

    public void removeConfigFile() {
        MmpResourceManager.getInstance().evict(CONFIG_FILE_NAME);
    }

    public void registerConfig() {
        ParserRegistry.getInstance().register(CONFIG_FILE_NAME, new SearchConfigParser());
    }

    public void unregisterConfig() {
        ParserRegistry.getInstance().unregister(CONFIG_FILE_NAME);
    }
}
