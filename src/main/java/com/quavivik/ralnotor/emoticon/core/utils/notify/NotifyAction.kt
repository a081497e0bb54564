/*
 * The two kinds of emoticon data update notice: group update and group add.
 */
package com.quavivik.ralnotor.emoticon.core.utils.notify

/**
 * 表情数据更新通知类型
 */
enum class NotifyAction {
    GROUP_UPDATE,
    GROUP_ADD
}
