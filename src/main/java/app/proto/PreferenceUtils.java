package app.proto;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;

import com.quavivik.common.preference.PreferenceHelper;

import java.util.Set;

/**
 * SharedPreferences帮助类
 */
@Deprecated
public class PreferenceUtils {

    @Deprecated
    private static Context getAppContext(){
        // Every accessor resolves the context here on each call, so AppConfig5 must be initialised
        // before any read or write.
        return AppConfig5.getInstance().getContext();
    }

    @Deprecated
    public static void init(Context context) {

    }

    @Deprecated
    public static boolean getBoolean(String key) {
        // Despite the name this reports only whether the key exists, not its stored value; a key
        // stored as false still returns true.
        return PreferenceHelper.getInstance(getAppContext()).contains(key);
    }

    @Deprecated
    public static int getInt(String key, int defValue) {
        return PreferenceHelper.getInstance(getAppContext()).getInt(key, defValue);
    }

    @Deprecated
    public static long getLong(String key, long defValue) {
        return PreferenceHelper.getInstance(getAppContext()).getLong(key, defValue);
    }

    @Deprecated
    public static String getString(String key, String defValue) {
        return PreferenceHelper.getInstance(getAppContext()).getString(key, defValue);
    }

    /**
     * String sets need API level 11; calling this on an older platform will fail at runtime.
     */
    @TargetApi(11)
    @Deprecated
    public static Set<String> getStringSet(String key, Set<String> defValues) {
        return PreferenceHelper.getInstance(getAppContext()).getStringSet(key, defValues);
    }

    @Deprecated
    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceHelper.getInstance(getAppContext()).getBoolean(key, defValue);
    }

    @Deprecated
    public static float getFloat(String key, float defValue) {
        return PreferenceHelper.getInstance(getAppContext()).getFloat(key, defValue);
    }

    ////////////////set////////////////
    @Deprecated
    public static void putInt(String key, int value) {
        PreferenceHelper.getInstance(getAppContext()).putInt(key, value);
    }

    @Deprecated
    public static void putLong(String key, long value) {
        PreferenceHelper.getInstance(getAppContext()).putLong(key, value);
    }

    @Deprecated
    public static void putString(String key, String value) {
        PreferenceHelper.getInstance(getAppContext()).putString(key, value);
    }

    /**
     * Same API level 11 requirement as getStringSet.
     */
    @TargetApi(11)
    @Deprecated
    public static void putStringSet(String key, Set<String> value) {
        PreferenceHelper.getInstance(getAppContext()).putStringSet(key, value);
    }

    @Deprecated
    public static void putBoolean(String key, boolean value) {
        PreferenceHelper.getInstance(getAppContext()).putBoolean(key, value);
    }

    @Deprecated
    public static void putFloat(String key, float value) {
        PreferenceHelper.getInstance(getAppContext()).putFloat(key, value);
    }

    @Deprecated
    public static void remove(String key) {
        PreferenceHelper.getInstance(getAppContext()).remove(key);
    }

    @Deprecated
    public static void clear() {
        // Removes every key in the shared store, not only keys written through this class.
        PreferenceHelper.getInstance(getAppContext()).clear();
    }

    /**
     * The same listener must later be passed to unregisterListener, or it stays attached.
     */
    @Deprecated
    public static void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        PreferenceHelper.getInstance(getAppContext()).registerListener(listener);
    }

    @Deprecated
    public static void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        PreferenceHelper.getInstance(getAppContext()).unregisterListener(listener);
    }

}
