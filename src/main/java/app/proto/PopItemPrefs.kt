/*
 * Keeps show-once flags in the default shared preferences. A flag reads true until clearFlag
 * writes false for its key.
 */
package app.proto

import android.content.Context
import android.preference.PreferenceManager

class PopItemPrefs {

    companion object {
        val popItemKey = "key_zone_pop_item"
        val bottomAddKey = "key_zone_bottom_add"

        fun readFlag(context: Context, key: String): Boolean {
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            // A key that has never been written counts as true.
            return sp.getBoolean(key, true)
        }

        fun clearFlag(context: Context, key: String) {
            // commit() writes synchronously, so a readFlag right after this returns false.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, false).commit()
        }
    }
}
