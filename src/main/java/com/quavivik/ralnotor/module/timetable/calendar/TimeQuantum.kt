package com.quavivik.ralnotor.module.timetable.calendar

/**
* 日程 - 上午 ｜ 中午 ｜ 下午 ｜ 晚上
* TimeQuantum
*/
enum class TimeQuantum {
    /**
     * 上午
     */
    MORNING,
    /**
     * 中午
     */
    NOON,
    /**
     * 下午
     */
    AFTERNOON,
    /**
     * 晚上
     */
    EVENING
}
