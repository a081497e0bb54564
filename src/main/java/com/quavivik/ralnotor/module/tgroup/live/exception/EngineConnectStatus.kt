package com.quavivik.ralnotor.module.tgroup.live.exception

/**
 * 连接引擎的状态
 */
enum class EngineConnectStatus {
    /** 连接状态默认初始化状态NONE */
    NONE,
    /** 连接引擎成功CONNECT_SUCCESS */
    CONNECT_SUCCESS,
    /** 连接引擎失败CONNECT_FAIL */
    CONNECT_FAIL
}
