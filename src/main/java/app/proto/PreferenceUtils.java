/*
 * Reads and writes key-value settings through two separate paths. The deprecated get, put, remove,
 * clear and listener methods each fetch PreferenceHelper for the AppConfig5 context on every call
 * and pass their arguments straight through. The *Preference methods work on Android
 * SharedPreferences. Overloads taking only a key use the default preferences loaded once at class
 * load from the AppContextHolder2 context. The Context overloads look up that context's default
 * preferences. The SharedPreferences overloads do the actual work, and their writes are committed
 * synchronously.
 */
package app.proto;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quavivik.common.preference.PreferenceHelper;

import java.util.Set;

/**
 * SharedPreferences帮助类
 */
@Deprecated
public class PreferenceUtils {

    /**
     * The context is looked up on every call rather than cached, so each deprecated accessor uses
     * whatever context AppConfig5 holds at that moment. It is separate from the appContext field
     * below.
     */
    @Deprecated
    private static Context getAppContext(){
        return AppConfig5.getInstance().getContext();
    }

    @Deprecated
    public static void init(Context context) {

    }

    @Deprecated
    public static boolean getBoolean(String key) {
        // A missing key reads as false.
        return PreferenceHelper.getInstance(getAppContext()).getBoolean(key, false);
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
     * Marked for API 11, the Android level that introduced string sets in SharedPreferences.
     */
    @TargetApi(11)
    @Deprecated
    public static Set<String> getStringSet(String key, Set<String> defValues) {
        return PreferenceHelper.getInstance(getAppContext()).getStringSet(key, defValues);
    }

    /**
     * Same as getBoolean(String), but with a caller-chosen default instead of false.
     */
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
        // The deprecated writers return nothing, so unlike the *Preference writers below, a failed
        // write cannot be seen by the caller.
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
     * Carries the same API 11 requirement as getStringSet.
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

    /**
     * Clears through PreferenceHelper; clearDefaultPreferences is the method that empties the
     * defaultPreferences held by this class.
     */
    @Deprecated
    public static void clear() {
        PreferenceHelper.getInstance(getAppContext()).clear();
    }

    @Deprecated
    public static void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        PreferenceHelper.getInstance(getAppContext()).registerListener(listener);
    }

    @Deprecated
    public static void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        PreferenceHelper.getInstance(getAppContext()).unregisterListener(listener);
    }



    /**
     * Set once in the static block; getPreferences opens named files through it.
     */
    private static Context appContext;
    /**
     * The default SharedPreferences for appContext, loaded once. The key-only *Preference
     * overloads, clearDefaultPreferences and putStringPreferenceAsync all use this instance.
     */
    private static SharedPreferences defaultPreferences;

    static {
        // Runs when the class is first loaded, which any call triggers, deprecated ones included.
        // AppContextHolder2 must already hold the context by then, because both fields are fixed
        // from this point on.
        appContext = AppContextHolder2.getInstance().getContext();
        defaultPreferences = PreferenceManager.getDefaultSharedPreferences(appContext);
    }


    /**
     * MODE_PRIVATE keeps the named file readable by this app only.
     */
    public static SharedPreferences getPreferences(String preferencesName) {
        return appContext.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    /**
     * The caller chooses the mode; newer Android releases reject the world-readable and
     * world-writable modes with a SecurityException.
     */
    public static SharedPreferences getPreferences(String preferencesName, int mode) {
        return appContext.getSharedPreferences(preferencesName, mode);
    }

    public static boolean clearDefaultPreferences() {
        return clearPreferences(defaultPreferences);
    }

    /**
     * Uses the default preferences of the given context, not the defaultPreferences field. For a
     * context of this same app, both resolve to the same file.
     */
    public static boolean clearPreferences(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return clearPreferences(sharedPreferences);
    }

    /**
     * commit() writes to disk on the calling thread and returns false if the write failed. Every
     * *Preference writer here shares this pattern except putStringPreferenceAsync.
     */
    public static boolean clearPreferences(SharedPreferences preferences) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        return editor.commit();
    }

    public static boolean removePreference(String key) {
        return removePreference(defaultPreferences, key);
    }

    public static boolean removePreference(Context context, String key) {
        return removePreference(PreferenceManager.getDefaultSharedPreferences(context), key);
    }

    public static boolean removePreference(SharedPreferences preferences, String key) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        return editor.commit();
    }

    public static boolean hasPreference(String key) {
        return hasPreference(defaultPreferences, key);
    }

    /**
     * Checks only that the key exists, so this is true even when the stored value is of a
     * different type than the caller will later read.
     */
    public static boolean hasPreference(SharedPreferences preferences, String key) {
        return preferences.contains(key);
    }

    public static int getIntPreference(String key, int defaultVal) {
        return getIntPreference(defaultPreferences, key, defaultVal);
    }

    public static int getIntPreference(Context context, String key, int defaultVal) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return getIntPreference(sharedPreferences, key, defaultVal);
    }

    /**
     * A key holding a non-int value throws ClassCastException. defaultVal is returned only when
     * the key is absent.
     */
    public static int getIntPreference(SharedPreferences preferences, String key, int defaultVal) {
        return preferences.getInt(key, defaultVal);
    }


    public static long getLongPreference(String key, long defaultVal) {
        return getLongPreference(defaultPreferences, key, defaultVal);
    }

    public static long getLongPreference(Context context, String key, long defaultVal) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return getLongPreference(sharedPreferences, key, defaultVal);
    }

    /**
     * As with the int reader, a stored value of another type throws ClassCastException instead of
     * yielding defaultVal. The string and boolean readers behave the same.
     */
    public static long getLongPreference(SharedPreferences preferences, String key, long defaultVal) {
        return preferences.getLong(key, defaultVal);
    }

    public static String getStringPreference(String key, String defaultVal) {
        return getStringPreference(defaultPreferences, key, defaultVal);
    }

    public static String getStringPreference(Context context, String key, String defaultVal) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return getStringPreference(sharedPreferences, key, defaultVal);
    }

    public static String getStringPreference(SharedPreferences preferences, String key, String defaultVal) {
        return preferences.getString(key, defaultVal);
    }

    public static boolean getBooleanPreference(String key, boolean defaultVal) {
        return getBooleanPreference(defaultPreferences, key, defaultVal);
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultVal) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return getBooleanPreference(sharedPreferences, key, defaultVal);
    }

    public static boolean getBooleanPreference(SharedPreferences preferences, String key, boolean defaultVal) {
        return preferences.getBoolean(key, defaultVal);
    }

    public static boolean putIntPreference(String key, int val) {
        return putIntPreference(defaultPreferences, key, val);
    }

    public static boolean putIntPreference(Context context, String key, int val) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return putIntPreference(sharedPreferences, key, val);
    }

    public static boolean putIntPreference(SharedPreferences preferences, String key, int val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, val);
        return editor.commit();
    }

    public static boolean putLongPreference(String key, long val) {
        return putLongPreference(defaultPreferences, key, val);
    }

    public static boolean putLongPreference(Context context, String key, long val) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return putLongPreference(sharedPreferences, key, val);
    }

    public static boolean putLongPreference(SharedPreferences preferences, String key, long val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, val);
        return editor.commit();
    }

    public static boolean putStringPreference(String key, String val) {
        return putStringPreference(defaultPreferences, key, val);
    }

    /**
     * apply() updates the in-memory values at once and writes to disk in the background, returning
     * nothing. Unlike putStringPreference, a failed write goes unreported.
     */
    public static void putStringPreferenceAsync(String key, String val) {
        SharedPreferences.Editor editor = defaultPreferences.edit();
        editor.putString(key, val);
        editor.apply();
    }

    public static boolean putStringPreference(Context context, String key, String val) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return putStringPreference(sharedPreferences, key, val);
    }

    /**
     * A null val removes the key, as SharedPreferences.Editor.putString does.
     */
    public static boolean putStringPreference(SharedPreferences preferences, String key, String val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, val);
        return editor.commit();
    }

    public static boolean putBooleanPreference(String key, boolean val) {
        return putBooleanPreference(defaultPreferences, key, val);
    }

    public static boolean putBooleanPreference(Context context, String key, boolean val) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return putBooleanPreference(sharedPreferences, key, val);
    }

    public static boolean putBooleanPreference(SharedPreferences preferences, String key, boolean val) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, val);
        return editor.commit();
    }
}
