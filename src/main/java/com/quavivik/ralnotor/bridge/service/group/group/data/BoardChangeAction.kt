/*
 * Enum with two values that says whether a board change adds or removes an entry.
 */
package com.quavivik.ralnotor.bridge.service.group.group.data

enum class BoardChangeAction {
    /**
     * 增加
     */
    ADD,
    /**
     * 删除
     */
    REMOVE
}
