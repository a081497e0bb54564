/*
 * Keeps app settings in the private preferences file "common_preference", through one instance
 * shared by the whole process and made on first use. The overloads without a file name read and
 * write that file, while those taking fileName open the named private file through the kept
 * application context on each call. Every write goes through apply(), so readers in the process
 * see the value at once while the disk write happens later.
 */
package com.quavivik.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The app's common preferences file.
 */
public class PreferenceHelper {
    /**
     * Set once by the first getInstance call and never replaced, so later callers get this
     * instance whatever context they pass.
     */
    private static PreferenceHelper instance;
    private final Context context;
    private final SharedPreferences prefs;

    private PreferenceHelper(Context context) {
        // The application context is kept rather than the caller's, so the singleton never holds
        // on to an Activity.
        this.context = context.getApplicationContext();
        prefs = context.getApplicationContext().getSharedPreferences("common_preference", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two threads making the first call cannot build two instances; only the
     * first call's context is used.
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean def) { return prefs.getBoolean(key, def); }
    public void putBoolean(String key, boolean value) { prefs.edit().putBoolean(key, value).apply(); }
    public String getString(String key, String def) { return prefs.getString(key, def); }
    public void putString(String key, String value) { prefs.edit().putString(key, value).apply(); }
    public long getLong(String key, long def) { return prefs.getLong(key, def); }
    public void putLong(String key, long value) { prefs.edit().putLong(key, value).apply(); }
    public int getInt(String key, int def) { return prefs.getInt(key, def); }
    public void putInt(String key, int value) { prefs.edit().putInt(key, value).apply(); }
    public float getFloat(String key, float def) { return prefs.getFloat(key, def); }
    public void putFloat(String key, float value) { prefs.edit().putFloat(key, value).apply(); }
    public Set<String> getStringSet(String key, Set<String> def) { return prefs.getStringSet(key, def); }
    public void putStringSet(String key, Set<String> value) { prefs.edit().putStringSet(key, value).apply(); }
    public boolean contains(String key) { return prefs.contains(key); }
    /**
     * Only changes to the common file reach the listener; the framework holds listeners weakly, so
     * callers must keep their own reference.
     */
    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) { prefs.registerOnSharedPreferenceChangeListener(listener); }
    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) { prefs.unregisterOnSharedPreferenceChangeListener(listener); }
    public void remove(String key) { prefs.edit().remove(key).apply(); }
    /** The same values kept in the preferences file fileName instead of the common one. */
    private SharedPreferences file(String fileName) { return context.getSharedPreferences(fileName, Context.MODE_PRIVATE); }
    /**
     * Each fileName overload resolves the file anew by name through file(), so no state is kept
     * per file here.
     */
    public boolean getBoolean(String fileName, String key, boolean def) { return file(fileName).getBoolean(key, def); }
    public void putBoolean(String fileName, String key, boolean value) { file(fileName).edit().putBoolean(key, value).apply(); }
    public long getLong(String fileName, String key, long def) { return file(fileName).getLong(key, def); }
    public void putLong(String fileName, String key, long value) { file(fileName).edit().putLong(key, value).apply(); }
    public int getInt(String fileName, String key, int def) { return file(fileName).getInt(key, def); }
    public void putInt(String fileName, String key, int value) { file(fileName).edit().putInt(key, value).apply(); }
    public void clear(String fileName) { file(fileName).edit().clear().apply(); }
    /** A copy of the set stored under key in the preferences file fileName, or def. */
    public Set<String> getStringSet(String fileName, String key, Set<String> def) {
        // Asks with a null default so an absent key can be told apart: with no key, def itself is
        // returned uncopied, and a stored {a,b} comes back as a new set in the same order.
        Set<String> set = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getStringSet(key, null);
        return set == null ? def : new LinkedHashSet<>(set);
    }
    public void putStringSet(String fileName, String key, Set<String> value) {
        context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putStringSet(key, value).apply();
    }
    /**
     * Empties only the common file; named files are emptied through clear(fileName).
     */
    public void clear() { prefs.edit().clear().apply(); }
    public String getString(String fileName, String key, String def) { return file(fileName).getString(key, def); }
    public void putString(String fileName, String key, String value) { file(fileName).edit().putString(key, value).apply(); }
    public void remove(String fileName, String key) { file(fileName).edit().remove(key).apply(); }
}
