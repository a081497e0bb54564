/*
 * String-to-string property store kept sorted by key in a TreeMap, with typed put and get helpers
 * that convert values to and from strings through AndroidSdkNames. Null or empty keys are ignored
 * on put and read back as null on get.
 */
package app.proto;

import android.text.TextUtils;

import java.util.TreeMap;

public class PropertyBag {
    private TreeMap<String, String> values = new TreeMap<>();

    /**
     * A null value is stored as given, and putting an existing key replaces its old value.
     */
    public void put(String key, String value) {
        if (TextUtils.isEmpty(key))
            return;
        values.put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, AndroidSdkNames.fromLong(value));
    }

    public void putInt(String key, int value) {
        put(key, AndroidSdkNames.fromInt(value));
    }

    public void putBoolean(String key, boolean value) {
        put(key, AndroidSdkNames.fromBoolean(value));
    }

    public void putFloat(String key, float value) {
        put(key, AndroidSdkNames.fromFloat(value));
    }

    public String get(String key) {
        if (TextUtils.isEmpty(key))
            return null;
        return values.get(key);
    }

    /**
     * A missing key reaches the converter as null, so the result for an absent key is whatever
     * AndroidSdkNames.toInt returns for null.
     */
    public int getInt(String key) {
        return AndroidSdkNames.toInt(get(key));
    }

    public long getLong(String key) {
        return AndroidSdkNames.toLong(get(key));
    }

    public float getFloat(String key) {
        return AndroidSdkNames.toFloat(get(key));
    }

    public boolean getBoolean(String key) {
        return AndroidSdkNames.toBoolean(get(key));
    }
}
