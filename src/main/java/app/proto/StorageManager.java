package app.proto;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The key-value store the Lamar pages share: string values under string keys, kept in the app's
 * preferences so they outlive the page that wrote them.
 */
public class StorageManager {

    private static final String PREFERENCES_NAME = "lamar_storage";

    private static final StorageManager INSTANCE = new StorageManager();

    public static StorageManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return AppConfig5.getInstance().getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /** The value under key, or null when there is none. */
    public String get(String key) {
        return preferences().getString(key, null);
    }

    /** A null value removes the key. */
    public void put(String key, String value) {
        preferences().edit().putString(key, value).commit();
    }

    public void remove(String key) {
        preferences().edit().remove(key).commit();
    }

    public void clear() {
        preferences().edit().clear().commit();
    }
}
