package com.quavivik.ralnotor.emoticon.core

/**
 * 网络数据拉取策略
 */
enum class EmoticonSyncStrategy {
    //加载最近使用的和收藏的表情，仅拉去本地数据展示，不拉取网络数据
    LOAD_RECENT_AND_FAVORITE_LOCAL_ONLY,
    //加载收藏的表情，仅拉去本地数据展示，不拉取网络数据
    LOAD_FAVORITE_LOCAL_ONLY,
    //加载最近使用的和收藏的表情，仅拉去本地数据展示，并同步网络数据至本地
    LOAD_RECENT_AND_FAVORITE_LOCAL_AND_SYNC_SERVER
}
