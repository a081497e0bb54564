/*
 * Keeps one-shot boolean flags in the default SharedPreferences: getFlag reports true for any key
 * never reset, and resetFlag stores false so every later read returns false.
 */
package app.proto

import android.content.Context
import android.preference.PreferenceManager

class ZonePreferences {
    companion object {
        private val bottomAddKey = "key_zone_bottom_add"
        private val popItemKey = "key_zone_pop_item"

        fun getBottomAddKeyName(): String {
            return bottomAddKey
        }

        fun getPopItemKeyName(): String {
            return popItemKey
        }

        fun getFlag(context: Context, key: String): Boolean {
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            // Default true means a key that was never written counts as still set.
            return sp.getBoolean(key, true)
        }

        fun resetFlag(context: Context, key: String) {
            val sp = PreferenceManager.getDefaultSharedPreferences(context)
            sp.edit().putBoolean(key, false).commit()
        }
    }
}
