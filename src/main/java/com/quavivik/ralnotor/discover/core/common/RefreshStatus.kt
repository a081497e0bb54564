package com.quavivik.ralnotor.discover.core.common

/**
 * Why a list loads: first load, pull-to-refresh, next page, or a partial patch of loaded data.
 */
enum class RefreshStatus {
    INIT, PULL_REFRESH, LOAD_MORE, PATCH
}
