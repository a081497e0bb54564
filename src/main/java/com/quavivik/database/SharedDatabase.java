package com.quavivik.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value store of the push SDK (alias, tags, user id, sdk type, mute), kept in the
 * application's shared preferences.
 */
public class SharedDatabase {
    private static SharedDatabase instance;

    private final SharedPreferences preferences;

    private SharedDatabase(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("shared_database", Context.MODE_PRIVATE);
    }

    public static synchronized SharedDatabase instance(Context context) {
        if (instance == null) {
            instance = new SharedDatabase(context);
        }
        return instance;
    }

    /** Stores an int, a boolean or (for anything else) the value's text. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }
}
