package com.quavivik.ralnotor.discover.core.common.service

/**
 * Where a discover request takes its answer from: the network only, the cache only, the cache
 * first and then the network, or the network with the answer saved to the cache.
 */
enum class CachePolicy {
    NET_ONLY, CACHE_ONLY, CACHE_AND_NET, NET_AND_SAVE_CACHE
}
