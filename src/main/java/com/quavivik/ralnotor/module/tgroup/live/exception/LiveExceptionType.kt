package com.quavivik.ralnotor.module.tgroup.live.exception

/**
 * 直播场景类型
 *
 */
enum class LiveExceptionType {
    /**
     * 网络波动,此时无音视频传输.
     */
    AUDIENCE_NETWORK_UNSTABLE,
    /**
     * 正在重连中 (连接失败,重新连接中)
     */
    AUDIENCE_NETWORK_CONNECTING,
    /**
     * 重连失败
     * 此时主播端可能已经断开推流、或者尚未开始推流
     */
    AUDIENCE_NETWORK_BROKEN,
    /**
     * 网络连接成功
     */
    NETWORK_CONNECT_SUCCESS,
    /**
     * 主播收到网络波动提醒: 主播本地网络波动
     * 仅主播端会收到,此时推流已经被中断
     */
    BROADCASTER_NETWORK_UNSTABLE,
    /**
     * 推流失败
     * 主播端收到消息, 已断开推流
     */
    BROADCASTER_OFFLINE,
    /**
     * 主播已开始推流
     */
    BROADCASTER_JOIN,
    /**
     * 播放器初始化失败
     */
    MEDIA_ERROR
}
