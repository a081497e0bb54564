package com.quavivik.ralnotor.discover.core.common

/**
 * Load state of a discover container page.
 */
enum class LoadStatus {
    INIT, LOADING, COMPLETE
}
