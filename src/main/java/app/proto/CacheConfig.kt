/*
 * Cache limits as two mutable Long properties; DefaultCacheConfig implements them with fixed
 * values.
 */
package app.proto

/**
 * 缓存配置接口
 */
internal interface CacheConfig {

    var maxSize: Long

    var maxCount: Long
}
