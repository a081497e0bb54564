/*
 * Static string key-value store backed by one process-wide HashMap with no locking; get returns
 * null for an unknown key.
 */
package app.proto;

import java.util.HashMap;

public class LocalResourceParser {

    private static HashMap<String, String> store = new HashMap<>();

    public static void put(String key, String value) {
        if (store == null) {
            store = new HashMap<>();
        }
        store.put(key, value);
    }

    public static String get(String key) {
        if (store != null) {
            return store.get(key);
        }
        return "";
    }
}
