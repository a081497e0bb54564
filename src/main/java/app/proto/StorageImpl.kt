/*
 * Defines the key-value storage contract that SharedStorage forwards to, with typed put and get
 * pairs for strings, numbers, booleans, Serializable objects, object arrays and string sets, plus
 * remove. Every method ends with a flag defaulting to true, and the meaning of that flag is left
 * to the implementer.
 */
package app.proto

import java.io.Serializable

/**
 * 数据存储实现接口
 */
interface StorageImpl{
    fun putString(key: String?, value: String?, flag: Boolean = true)

    fun getString(key: String?, defaultValue: String? = null, flag: Boolean = true): String?

    fun putInt(key: String?, value: Int, flag: Boolean = true)

    /**
     * When no default is given, the numeric getters return -1, -1f or -1L as the fallback,
     * getBoolean returns false and getString returns null.
     */
    fun getInt(key: String?, defaultValue: Int = -1, flag: Boolean = true): Int

    fun putBoolean(key: String?, value: Boolean, flag: Boolean = true)

    fun getBoolean(key: String?, defaultValue: Boolean = false, flag: Boolean = true): Boolean

    fun putFloat(key: String?, value: Float, flag: Boolean = true)

    fun getFloat(key: String?, defaultValue: Float = -1f, flag: Boolean = true): Float

    fun putLong(key: String?, value: Long, flag: Boolean = true)

    fun getLong(key: String?, defaultValue: Long = -1L, flag: Boolean = true): Long

    fun <T : Serializable> putSerializableObject(key: String, value: T, flag: Boolean = true)

    /**
     * The Class argument lets an implementation restore the concrete type at runtime, since T
     * itself is erased.
     */
    fun <T : Serializable> getSerializableObject(key: String?, className: Class<T>, flag: Boolean = true): T?

    fun <T> putObjectArray(key: String, value: Array<T>, flag: Boolean = true)

    fun <T> getObjectArray(key: String, className: Class<T>, flag: Boolean = true): Array<T?>?

    fun putStringSet(key: String, value: Set<String>, flag: Boolean = true)

    /**
     * Has no default-value parameter, so callers must handle a null result themselves.
     */
    fun getStringSet(key: String, flag: Boolean = true): Set<String?>?

    fun remove(key: String?, flag: Boolean = true)
}
