/*
 * Fluent wrapper that fills a single ContentValues through typed put calls and hands it back from
 * build.
 */
package app.proto;

import android.content.ContentValues;

@SuppressWarnings({"Java7ArraysApi", "WeakerAccess", "UnusedReturnValue", "unused", "SameParameterValue"})
public class ContentValuesBuilder {
    // build returns this same instance, not a copy, so puts made after build also change the
    // returned values.
    private ContentValues values = new ContentValues();

    // Private, so instances come only from create().
    private ContentValuesBuilder() {
    }

    public static ContentValuesBuilder create() {
        return new ContentValuesBuilder();
    }

    // Boxed parameter types let a null value be stored under the key; the same holds for every
    // typed put below.
    public ContentValuesBuilder putBoolean(String key, Boolean value) {
        values.put(key, value);
        return this;
    }

    public ContentValuesBuilder putByte(String key, Byte value) {
        values.put(key, value);
        return this;
    }

    public ContentValuesBuilder putBytes(String key, byte[] value) {
        values.put(key, value);
        return this;
    }

    public ContentValuesBuilder putDouble(String key, Double value) {
        values.put(key, value);
        return this;
    }

    public ContentValuesBuilder putFloat(String key, Float value) {
        values.put(key, value);
        return this;
    }

    public ContentValuesBuilder putInteger(String key, Integer value) {
        values.put(key, value);
        return this;
    }

    public ContentValuesBuilder putLong(String key, Long value) {
        values.put(key, value);
        return this;
    }

    public ContentValuesBuilder putShort(String key, Short value) {
        values.put(key, value);
        return this;
    }

    public ContentValuesBuilder putString(String key, String value) {
        values.put(key, value);
        return this;
    }

    // Copies every entry of other, replacing any value already stored under the same key.
    public ContentValuesBuilder putAll(ContentValues other) {
        values.putAll(other);
        return this;
    }

    public ContentValuesBuilder putNull(String key) {
        values.putNull(key);
        return this;
    }

    public ContentValues build() {
        return values;
    }
}
