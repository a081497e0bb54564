/*
 * Defines four load-more states: more available, none left, retry needed, or currently loading.
 */
package com.quavivik.hsrating.recyclerview

enum class LoadMoreStatus {
    HAS_MORE,
    NO_MORE,
    RETRY,
    LOADING,
}
