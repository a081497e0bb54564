/*
 * Stores emoticon selection state in a private SharedPreferences file named after the app package.
 * The current selection is a string under one fixed key, and other int values go under keys the
 * caller chooses. Writes use apply, so they finish in the background.
 */
package com.quavivik.ralnotor.emoticon.core.utils

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils

/*
* 使用SharedPreferences存放表情选择历史
* */
class SelectHistoryHelper(context: Context) {
    private var preferences: SharedPreferences = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
    private val selectKey = "k_current_select"

    fun saveInt(key: String?, value: Int) {
        // Null or empty keys are ignored. getIntValue returns 0 for them, the same value it
        // returns for a missing key.
        if (TextUtils.isEmpty(key)) {
            return;
        }
        preferences.edit().putInt(key, value).apply();
    }

    fun saveCurrentSelect(selectKey: String?) {
        if (TextUtils.isEmpty(selectKey)) {
            return;
        }
        preferences.edit().putString(this.selectKey, selectKey).apply()
    }

    fun getCurrentSelect(): String? {
        return preferences.getString(selectKey, null);
    }

    fun getIntValue(key: String?): Int {
        if (TextUtils.isEmpty(key))
            return 0
        return preferences.getInt(key, 0)
    }
}
