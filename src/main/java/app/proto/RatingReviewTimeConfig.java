/*
 * Lazily created singleton that reads the rating-review time settings from one resource file
 * through MmpResourceManager and falls back to a default LongPair when nothing is returned. It
 * also evicts that file's cached entry and adds or removes a RatingReviewConfigParser registration
 * for it in ParserRegistry, keyed by the same file name.
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.mmpkit.CCMMPResourceType;

public class RatingReviewTimeConfig {
    private RatingReviewTimeConfig() {}

    private static final String CONFIG_FILE = "rating_review_time_config.json";
    private static byte[] LOCK = new byte[]{};
    private static RatingReviewTimeConfig instance = null;
    /**
     * Double-checked locking: the second null test inside the lock stops two racing threads from
     * each creating an instance.
     */
    public static RatingReviewTimeConfig getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new RatingReviewTimeConfig();
                }
            }
        }
        return instance;
    }

    public LongPair loadConfig(Context context) {
        LongPair config = MmpResourceManager.getInstance().getParsedResource(
                context, CONFIG_FILE, CCMMPResourceType.CONFIG, LongPair.class);

        // A null result is replaced by a default LongPair, so callers never receive null.
        if (config == null) {
            config = new LongPair();
        }
        return config;
    }

    public void clearConfig() {
        MmpResourceManager.getInstance().evict(CONFIG_FILE);
    }

    public void watchConfig() {
        ParserRegistry.getInstance().register(
                CONFIG_FILE, new RatingReviewConfigParser());
    }

    public void unwatchConfig() {
        ParserRegistry.getInstance().unregister(CONFIG_FILE);
    }
}
