package com.quavivik.ralnotor.emoticon.core

/**
 * 从服务端获取数据，并与本地数据对比结果
 */
enum class EmoticonServiceSync {
    /**
     * SAME and CHANGE both mean the server fetch succeeded; only ERROR means it failed.
     */
    SAME, // 服务端数据与本地数据一致，无需更新
    CHANGE, // 服务端数据和本地的表情数据不一致，需要更新
    ERROR //加载网络数据不成功
}
