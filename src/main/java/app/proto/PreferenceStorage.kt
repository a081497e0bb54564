/*
 * Each put opens its own editor and applies it, so the write reaches disk later while a read right
 * after sees the new value. Serializable objects and arrays are turned into strings and stored
 * through putString, then read back through getString.
 */
package app.proto

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * The [StorageImpl] that [SharedStorage] writes to (set by CoreModuleBridge at start): the app's
 * preferences file "shared_storage". Serializable objects are kept as Base64 of their Java
 * serialisation, arrays as JSON. The tree gives the flag no meaning, so it is not used.
 */
class PreferenceStorage(context: Context) : StorageImpl {

    /**
     * The application context is taken so that an activity passed in is not kept alive by this
     * storage.
     */
    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("shared_storage", Context.MODE_PRIVATE)

    override fun putString(key: String?, value: String?, flag: Boolean) {
        // apply does not report a failed disk write, so callers never learn of one.
        preferences.edit().putString(key, value).apply()
    }

    override fun getString(key: String?, defaultValue: String?, flag: Boolean): String? {
        return preferences.getString(key, defaultValue)
    }

    override fun putInt(key: String?, value: Int, flag: Boolean) {
        preferences.edit().putInt(key, value).apply()
    }

    override fun getInt(key: String?, defaultValue: Int, flag: Boolean): Int {
        return preferences.getInt(key, defaultValue)
    }

    override fun putBoolean(key: String?, value: Boolean, flag: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    override fun getBoolean(key: String?, defaultValue: Boolean, flag: Boolean): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    override fun putFloat(key: String?, value: Float, flag: Boolean) {
        preferences.edit().putFloat(key, value).apply()
    }

    override fun getFloat(key: String?, defaultValue: Float, flag: Boolean): Float {
        return preferences.getFloat(key, defaultValue)
    }

    override fun putLong(key: String?, value: Long, flag: Boolean) {
        preferences.edit().putLong(key, value).apply()
    }

    override fun getLong(key: String?, defaultValue: Long, flag: Boolean): Long {
        return preferences.getLong(key, defaultValue)
    }

    override fun <T : Serializable> putSerializableObject(key: String, value: T, flag: Boolean) {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        // NO_WRAP keeps the Base64 on one line and must match the flag used to decode it in
        // getSerializableObject; three serialised bytes become four characters.
        putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP), flag)
    }

    override fun <T : Serializable> getSerializableObject(key: String?, className: Class<T>, flag: Boolean): T? {
        val text = getString(key, null, flag) ?: return null
        // Bad Base64, a class that is missing or has changed, and a stored object that is not of
        // className (the cast throws) all give null instead of an exception.
        return try {
            ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).use {
                className.cast(it.readObject())
            }
        } catch (e: Exception) {
            null
        }
    }

    override fun <T> putObjectArray(key: String, value: Array<T>, flag: Boolean) {
        putString(key, JsonUtils2.getGson().toJson(value), flag)
    }

    override fun <T> getObjectArray(key: String, className: Class<T>, flag: Boolean): Array<T?>? {
        val text = getString(key, null, flag) ?: return null
        // Gson needs a concrete array class, which erasure hides, so an empty array of className
        // is made only to get its class: String gives String[].
        val arrayClass = java.lang.reflect.Array.newInstance(className, 0).javaClass
        @Suppress("UNCHECKED_CAST")
        return JsonUtils2.getGson().fromJson(text, arrayClass) as Array<T?>?
    }

    override fun putStringSet(key: String, value: Set<String>, flag: Boolean) {
        preferences.edit().putStringSet(key, value).apply()
    }

    /**
     * Unlike the other getters this one has no default, so null means the key was never stored;
     * SharedPreferences does not allow the returned set to be changed.
     */
    override fun getStringSet(key: String, flag: Boolean): Set<String?>? {
        return preferences.getStringSet(key, null)
    }

    override fun remove(key: String?, flag: Boolean) {
        preferences.edit().remove(key).apply()
    }
}
