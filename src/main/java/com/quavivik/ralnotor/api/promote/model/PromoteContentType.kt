package com.quavivik.ralnotor.api.promote.model

// 内容类型的选择：1-系列；2-节目；3-课程(系列组)；4-考试(模考)；5-帖子
enum class PromoteContentType(val value: Int) {
    // 系列
    GROUP(1),
    // 节目
    PROGRAM(2),
    // 系列组（课程）
    SERIES(3),
    // 考试(模考)
    ASSIGNMENT(4),
    // 帖子
    TOPIC(5)
}
