/*
 * Wraps one private SharedPreferences file as a lazily created, process-wide singleton. Its writes
 * use apply, so they go to disk asynchronously.
 */
package app.proto;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The decrypter's key store: public keys, Last-Modified values and decrypt models by key.
 */
public final class DecryptPrefs {

    /**
     * The field is volatile so the double-checked locking below publishes a fully built instance
     * to other threads.
     */
    private static volatile DecryptPrefs instance;
    private final SharedPreferences preferences;

    private DecryptPrefs(Context context) {
        // Keeps only the application context, so an activity passed in is not retained.
        preferences = context.getApplicationContext().getSharedPreferences("ocs_decrypt", Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context is used; contexts passed to later calls are ignored.
     */
    public static DecryptPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (DecryptPrefs.class) {
                if (instance == null) {
                    instance = new DecryptPrefs(context);
                }
            }
        }
        return instance;
    }

    public void putString(String key, String value) {
        // apply() makes the value readable at once in memory and writes the file in the
        // background, with no result reported.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }
}
