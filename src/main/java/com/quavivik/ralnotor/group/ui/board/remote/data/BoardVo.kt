package com.quavivik.ralnotor.group.ui.board.remote.data

import java.io.Serializable

/**
 * A content on a group's study board, as the board answer lists it (one the user may replace).
 */
data class BoardVo(
    var contentId: String = "",
    var contentType: Int = 0,
    var contentName: String = "",
    var groupId: Long = 0
) : Serializable
