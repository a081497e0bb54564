/*
 * Acts as a process-wide facade that forwards every storage call to one StorageImpl injected
 * through setStorageImpl. Each operation has a short overload that calls the flag-taking override
 * with flag = true, and that override passes its arguments unchanged to mStorageImpl. The object
 * adds no logic of its own beyond this routing. Because the delegate is lateinit, setStorageImpl
 * must run before any get, put or remove. What flag means is decided by the injected
 * implementation.
 */
package app.proto

import java.io.Serializable

/**
 * 这个类用于存储数据
 */
object SharedStorage : StorageImpl {

    /**
     * Reading this before setStorageImpl has run throws UninitializedPropertyAccessException. As a
     * result, any get, put or remove called too early fails rather than silently doing nothing.
     */
    private lateinit var mStorageImpl: StorageImpl

    /**
     * 注入[StorageImpl]的实现
     * @param storageImpl 需要实现[StorageImpl]借口
     */
    fun setStorageImpl(storageImpl: StorageImpl) {
        // Can be called again to swap the delegate; every call made afterwards goes to the new
        // implementation, while data already written stays wherever the old one put it.
        this.mStorageImpl = storageImpl
    }

    /**
     * Each short overload in this object supplies flag = true, the same value the StorageImpl
     * defaults use, so calling either form gives the same result.
     */
    fun putString(key: String?, value: String?) {
        putString(key, value, true)
    }

    override fun putString(key: String?, value: String?, flag: Boolean) {
        mStorageImpl.putString(key, value, flag)
    }

    /**
     * When defaultValue is omitted, null is passed to the delegate as the fallback.
     */
    fun getString(key: String?, defaultValue: String? = null): String? {
        return getString(key, defaultValue, true)
    }

    override fun getString(key: String?, defaultValue: String?, flag: Boolean): String? {
        return mStorageImpl.getString(key, defaultValue, flag)
    }


    fun putInt(key: String?, value: Int) {
        putInt(key, value, true)
    }

    override fun putInt(key: String?, value: Int, flag: Boolean) {
        mStorageImpl.putInt(key, value, flag)
    }

    /**
     * Unlike the interface, which defaults defaultValue to -1, this overload requires the caller
     * to pass a fallback explicitly. getFloat and getLong below follow the same rule.
     */
    fun getInt(key: String?, defaultValue: Int): Int {
        return getInt(key, defaultValue, true)
    }

    override fun getInt(key: String?, defaultValue: Int, flag: Boolean): Int {
        return mStorageImpl.getInt(key, defaultValue, flag)
    }


    fun putBoolean(key: String?, value: Boolean) {
        putBoolean(key, value, true)
    }

    override fun putBoolean(key: String?, value: Boolean, flag: Boolean) {
        mStorageImpl.putBoolean(key, value, flag)
    }

    fun getBoolean(key: String?, defaultValue: Boolean): Boolean {
        return getBoolean(key, defaultValue, true)
    }

    override fun getBoolean(key: String?, defaultValue: Boolean, flag: Boolean): Boolean {
        return mStorageImpl.getBoolean(key, defaultValue, flag)
    }


    fun putFloat(key: String?, value: Float) {
        putFloat(key, value, true)
    }

    override fun putFloat(key: String?, value: Float, flag: Boolean) {
        mStorageImpl.putFloat(key, value, flag)
    }

    fun getFloat(key: String?, defaultValue: Float): Float {
        return getFloat(key, defaultValue, true)
    }

    override fun getFloat(key: String?, defaultValue: Float, flag: Boolean): Float {
        return mStorageImpl.getFloat(key, defaultValue, flag)
    }

    fun putLong(key: String?, value: Long) {
        putLong(key, value, true)
    }

    override fun putLong(key: String?, value: Long, flag: Boolean) {
        mStorageImpl.putLong(key, value, flag)
    }

    fun getLong(key: String?, defaultValue: Long): Long {
        return getLong(key, defaultValue, true)
    }

    override fun getLong(key: String?, defaultValue: Long, flag: Boolean): Long {
        return mStorageImpl.getLong(key, defaultValue, flag)
    }

    /**
     * Unlike the primitive methods, the key here must be non-null. The same holds for
     * putObjectArray and for both string-set methods.
     */
    fun <T : Serializable> putSerializableObject(key: String, value: T) {
        putSerializableObject(key, value, true)
    }

    override fun <T : Serializable> putSerializableObject(key: String, value: T, flag: Boolean) {
        mStorageImpl.putSerializableObject(key, value, flag)
    }

    /**
     * The value read is returned, the same as the three-argument overload with flag = true.
     */
    fun <T : Serializable> getSerializableObject(key: String?, className: Class<T>): T? {
        return getSerializableObject(key, className, true)
    }

    /**
     * className is forwarded so that the delegate can return a value typed as T despite generic
     * erasure.
     */
    override fun <T : Serializable> getSerializableObject(key: String?, className: Class<T>, flag: Boolean): T? {
        return mStorageImpl.getSerializableObject(key, className, flag)
    }

    fun <T> putObjectArray(key: String, value: Array<T>) {
        putObjectArray(key, value, true)
    }

    override fun <T> putObjectArray(key: String, value: Array<T>, flag: Boolean) {
        mStorageImpl.putObjectArray(key, value, flag)
    }

    /**
     * As with getSerializableObject, the array read here is returned, the same as the overload
     * taking flag = true.
     */
    fun <T> getObjectArray(key: String, className: Class<T>): Array<T?>? {
        return getObjectArray(key, className, true)
    }

    override fun <T> getObjectArray(key: String, className: Class<T>, flag: Boolean): Array<T?>? {
        return mStorageImpl.getObjectArray(key, className, flag)
    }


    fun putStringSet(key: String, value: Set<String>) {
        putStringSet(key, value, true)
    }

    override fun putStringSet(key: String, value: Set<String>, flag: Boolean) {
        mStorageImpl.putStringSet(key, value, flag)
    }

    /**
     * Takes no fallback value, so whatever the delegate returns for a missing key, including null,
     * reaches the caller unchanged.
     */
    fun getStringSet(key: String): Set<String?>? {
        return getStringSet(key, true)
    }

    override fun getStringSet(key: String, flag: Boolean): Set<String?>? {
        return mStorageImpl.getStringSet(key, flag)
    }

    /**
     * Routes through the flag-taking remove with flag = true, like every other short overload
     * here.
     */
    fun remove(key: String?) {
        remove(key, true)
    }

    override fun remove(key: String?, flag: Boolean) {
        mStorageImpl.remove(key, flag)
    }
}
