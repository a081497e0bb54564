/*
 * Holds four public string fields and serializes the object to a JSON string with a Gson instance
 * built in toJson5.
 */
package app.proto;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class HideEventJson {

    /**
     * With serialize and deserialize both false, Gson leaves packageName out in both directions
     * once excludeFieldsWithoutExposeAnnotation is on.
     */
    @Expose(serialize = false, deserialize = false)
    public String packageName;

    @Expose(serialize = false, deserialize = false)
    public String appId;

    /**
     * The event id and action it is reported under; like packageName and appId they stay out of
     * the JSON.
     */
    @Expose(serialize = false, deserialize = false)
    public String key;

    @Expose(serialize = false, deserialize = false)
    public String action;

    /**
     * 将当前对象转为Json字符串
     *
     * @return 返回json字符串。
     */
    public String toJson5() {
        // A new Gson is built on every call, and only fields whose Expose annotation enables the
        // matching direction are considered.
        return new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .addSerializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return false;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .setLongSerializationPolicy(null)
                .create().toJson(this);
    }
}
