/*
 * Wraps one lazily built Gson instance with helpers for JSON text. Every Gson-based method goes
 * through getGson, so they all share the Double serializer that createGson registers. The plain
 * methods let Gson's exceptions reach the caller. The Safe methods, and the aliases that delegate
 * to them, print the stack trace and return null or an empty string instead. The last three
 * helpers use org.json directly and fall back to a default supplied by the caller.
 */
package app.proto;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import com.google.gson.reflect.TypeToken;
import org.json.JSONObject;

public class JsonUtils2 {

    /**
     * Set on first use by getGson and reused after that; createGson itself builds a new, uncached
     * instance on every call.
     */
    private static Gson gson;

    public static Gson getGson() {
        if (null == gson) {
            gson = createGson();
        }
        return gson;
    }

    public static Gson createGson() {
        return new GsonBuilder().registerTypeAdapter(Double.class, new JsonSerializer() {

            @Override
            public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {

                return serializeDouble((Double)src, typeOfSrc, context);
            }

            public JsonElement serializeDouble(Double src, Type typeOfSrc, JsonSerializationContext context) {
                // A whole-valued double is written as a long, so 3.0 becomes 3 while 2.5 stays
                // 2.5; the long is widened back to double for the comparison.
                if (src == src.longValue()) {
                    return new JsonPrimitive(src.longValue());
                }
                return new JsonPrimitive(src);
            }
        }).create();
    }

    public static <T> T fromJson2(String json, Class<T> clazz) throws JsonSyntaxException {

        return getGson().fromJson(json, clazz);

    }

    @Deprecated
    public static <T> T fromJsonLegacy(String json, Class<T> clazz) {
        return fromJsonSafe(json, clazz);
    }

    public static <T> T fromJsonSafe(String json, Class<T> clazz) {

        try {
            return getGson().fromJson(json, clazz);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }

        return null;
    }

    public static <T> T fromJsonType(String json, Type type) throws JsonSyntaxException {
        return getGson().<T> fromJson(json, type);
    }

    @Deprecated
    public static <T> T fromJsonTypeLegacy(String json, Type type) {
        return fromJsonTypeSafe(json, type);
    }

    public static <T> T fromJsonTypeSafe(String json, Type type) {
        try {
            return getGson().<T> fromJson(json, type);
        } catch (JsonSyntaxException tr) {
            tr.printStackTrace();
        }

        return null;
    }

    public static String toJson4(Object src) throws Exception {
        return getGson().toJson(src);
    }

    @Deprecated
    public static String toJsonLegacy(Object src) {
        return toJsonSafe(src);
    }

    public static String toJsonSafe(Object src) {

        try {
            return getGson().toJson(src);
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
        // A failure returns an empty string, not null.
        return "";
    }

    public static String toJson(Object src) {
        return toJsonSafe(src);
    }

    public static String toJsonString(Object src) {
        return toJsonSafe(src);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJsonSafe(json, clazz);
    }

    public static <T> T fromJsonClass(String json, Class<T> clazz) {
        return fromJsonSafe(json, clazz);
    }

    public static <T> T fromJsonType(String json, TypeToken<T> token) {
        return fromJsonTypeSafe(json, token.getType());
    }

    public static <T> T fromJsonWithType(String json, TypeToken<T> token) {
        return fromJsonTypeSafe(json, token.getType());
    }

    /** The string at key, or defaultValue when the object is null or has no such key. */
    public static String getString(JSONObject object, String key, String defaultValue) {
        return object == null ? defaultValue : object.optString(key, defaultValue);
    }

    /** The string at key of a JSON object text, or defaultValue when the text does not parse. */
    public static String getStringFromJson(String json, String key, String defaultValue) {
        try {
            return getString(new JSONObject(json), key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** The int at key of a JSON object text, or defaultValue when the text does not parse. */
    public static int getIntValueFromJson(String json, String key, int defaultValue) {
        try {
            // optInt returns defaultValue when the key is missing or its value cannot be read as a
            // number; text that is not a JSON object throws and lands in the catch.
            return new JSONObject(json).optInt(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
