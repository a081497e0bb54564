/*
 * Process-wide registry mapping a resource type key to a ResourceParser, kept in insertion order.
 * register keeps the first parser for a key and only logs a duplicate, unregister drops a key, and
 * the package-private getParser looks one up.
 */
package app.proto;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class ParserRegistry {

    private static volatile ParserRegistry instance;

    private Map<String, ResourceParser> parsers = new LinkedHashMap<>();

    /**
     * Double-checked locking on a volatile field, so the instance is only seen once fully
     * constructed.
     */
    public static ParserRegistry getInstance() {
        if (null == instance) {
            synchronized (ParserRegistry.class) {
                if (null == instance) {
                    instance = new ParserRegistry();
                }
            }
        }

        return instance;
    }

    public void register(String key, ResourceParser parser) {
        if (!parsers.containsKey(key)) {
            parsers.put(key, parser);
        } else {
            Log.i("CCMMPParseService", "the " + key + " parseMap has contained");
        }
    }

    public void unregister(String key) {
        if (parsers.containsKey(key)) {
            parsers.remove(key);
        }
    }

    /**
     * Returns null for a key that was never registered or has been unregistered.
     */
    ResourceParser getParser(String resTypeId) {
        return parsers.get(resTypeId);
    }

}
