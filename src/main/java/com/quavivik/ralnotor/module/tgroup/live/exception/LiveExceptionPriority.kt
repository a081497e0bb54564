package com.quavivik.ralnotor.module.tgroup.live.exception

/**
 * 直播场景优先级类型
 *
 */
enum class LiveExceptionPriority(val priority: Int) {
    /**
     * 高优先级
     */
    HIGH(1),

    /**
     * 普通优先级
     */
    NORMAL(2),

    /**
     * 低优先级
     */
    LOW(3)
}
