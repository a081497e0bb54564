/*
 * Static map from a business key to its HostUrlEntry, which NetworkRequester reads to swap a
 * request's host per environment. Registering a key again replaces its entry.
 */
package app.proto;

import java.util.HashMap;

/**
 * @desc URL注册器
 */
public class UrlRegistry {
    private static HashMap<String, HostUrlEntry> registry = new HashMap<>();

    public static void register(String key, String alphaUrl, String betaUrl, String releaseUrl) {
        if (registry != null) {
            registry.put(key, new HostUrlEntry(key, alphaUrl, betaUrl, releaseUrl));
        }
    }

    public static HostUrlEntry lookup(String key) {
        if (registry != null) {
            return registry.get(key);
        }
        return null;
    }
}
