/*
 * Wraps one named SharedPreferences file. Getters read directly and return the caller's default
 * when a key is absent; each put, remove or clear stages one change on a single shared Editor and
 * applies it at once, so the value is visible to reads immediately and saved to disk in the
 * background. Listeners registered here are told about changes to that file.
 */
package app.proto;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Set;

public class PreferenceStore2 {

    private SharedPreferences preferences;
    /**
     * One Editor created in the constructor serves every write; because each method applies right
     * after its single change, no change is left waiting for a later commit.
     */
    private SharedPreferences.Editor editor;

    public PreferenceStore2(Context context, String preferenceName) {

        // Defaults to MODE_PRIVATE, so only this app can read or write the file.
        this(context, preferenceName, Context.MODE_PRIVATE);
    }

    public PreferenceStore2(Context context, String preferenceName, int mode) {
        // A null context or an empty name is rejected through Preconditions2 before any file is
        // opened.
        Preconditions2.checkNotNull(context, "context should not be null");
        Preconditions2.checkArgument(!TextUtils.isEmpty(preferenceName), "preferenceName should not be null or empty");
        preferences = context.getSharedPreferences(preferenceName, mode);
        editor = preferences.edit();
    }

    public boolean contains(String tag) {

        return preferences.contains(tag);
    }

    public int getInt(String tag, int defValue) {

        return preferences.getInt(tag, defValue);
    }

    public long getLong(String tag, long defValue) {

        return preferences.getLong(tag, defValue);
    }

    public String getString(String tag, String defValue) {

        return preferences.getString(tag, defValue);
    }

    public Set<String> getStringSet(String tag, Set<String> defValue) {

        // The set returned by SharedPreferences should not be modified by the caller; copy it
        // before changing it.
        return preferences.getStringSet(tag, defValue);
    }

    public boolean getBoolean(String tag, boolean defValue) {

        return preferences.getBoolean(tag, defValue);
    }

    public float getFloat(String tag, float defValue) {

        return preferences.getFloat(tag, defValue);
    }

    public void putInt(String tag, int value) {

        editor.putInt(tag, value);
        // apply returns no result, so a failed disk write is not reported to the caller.
        editor.apply();
    }

    public void putLong(String tag, long value) {

        editor.putLong(tag, value);
        editor.apply();
    }

    public void putString(String tag, String value) {

        // Storing a null string through the editor removes the key, the same as remove.
        editor.putString(tag, value);
        editor.apply();
    }

    public void putStringSet(String tag, Set<String> values) {

        editor.putStringSet(tag, values);
        editor.apply();
    }

    public void putBoolean(String tag, boolean value) {

        editor.putBoolean(tag, value);
        editor.apply();
    }

    public void putFloat(String tag, float value) {

        editor.putFloat(tag, value);
        editor.apply();
    }

    public void remove(String tag) {

        editor.remove(tag);
        editor.apply();
    }

    public void clear() {

        // Removes every key in this file, not just those written through this wrapper.
        editor.clear();
        editor.apply();
    }

    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {

        // SharedPreferences holds listeners weakly, so the caller must keep its own reference or
        // the listener may stop receiving changes.
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {

        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
