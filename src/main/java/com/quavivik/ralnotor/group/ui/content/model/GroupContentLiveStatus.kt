package com.quavivik.ralnotor.group.ui.content.model

/**
 * 定义社群贴直播状态
 * NULL: 非直播贴
 * LIVING：直播贴—直播中
 * LIVE_END：直播贴—已结束
 */
enum class GroupContentLiveStatus {
    /**
     * NULL is an ordinary enum constant, not a Kotlin null; it marks a non-live post.
     */
    NULL,
    LIVING,
    LIVE_END
}
