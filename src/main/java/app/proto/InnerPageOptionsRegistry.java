package app.proto;

import com.quavivik.dsp.views.innerpage.DSPInnerPageOptions;

import java.util.HashMap;

/**
 * Process-wide map from generated keys to inner page options.
 */
public class InnerPageOptionsRegistry {
    private static volatile InnerPageOptionsRegistry instance;
    private HashMap<String, DSPInnerPageOptions> options;

    private InnerPageOptionsRegistry() {
        this.options = new HashMap();
    }

    public static InnerPageOptionsRegistry getInstance() {
        if (instance == null) {
            synchronized (InnerPageOptionsRegistry.class) {
                if (instance == null) {
                    instance = new InnerPageOptionsRegistry();
                }
            }
        }
        return instance;
    }

    public void putOptions(String key, DSPInnerPageOptions options) {
        if (this.options == null) {
            this.options = new HashMap();
        }
        this.options.put(key, options);
    }

    public DSPInnerPageOptions getOptions(String key) {
        if (this.options == null) {
            // Only here is a new default returned; otherwise an unknown key gives null.
            return new DSPInnerPageOptions();
        }
        return (DSPInnerPageOptions) this.options.get(key);
    }

    public void removeOptions(String key) {
        if (this.options != null) {
            this.options.remove(key);
        }
    }

    /**
     * Stores the options and returns the key that reads them back.
     */
    public static String register(DSPInnerPageOptions options) {
        // The key is a digest of the current time joined with the options hash, so registrations
        // in the same millisecond differ only by that hash.
        String key = CryptoHelper.md5(String.valueOf(System.currentTimeMillis()) + options.hashCode());
        getInstance().putOptions(key, options);
        return key;
    }
}
