/*
 * A constant CacheConfig: maxSize is 200 × 1024 × 1024 = 209,715,200, maxCount is 13, and the
 * setters ignore their input.
 */
package app.proto

/**
 * 默认配置表，取值固定，设置无效
 */
internal class DefaultCacheConfig : CacheConfig {

    override var maxSize: Long
        get() = 200L * 1024 * 1024
        set(value) {}
    override var maxCount: Long
        get() = 13
        set(value) {}
}
