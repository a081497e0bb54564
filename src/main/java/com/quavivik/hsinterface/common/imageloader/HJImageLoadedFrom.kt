/*
 * Tags an image load's source as network, disk cache, memory cache, or unknown.
 */
package com.quavivik.hsinterface.common.imageloader

/**
 * 图片来源，网络、磁盘、内存
 */
enum class HJImageLoadedFrom {
    NETWORK, DISC_CACHE, MEMORY_CACHE, UNKNOWN
}
