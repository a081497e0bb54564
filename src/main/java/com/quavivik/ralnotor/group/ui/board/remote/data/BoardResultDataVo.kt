package com.quavivik.ralnotor.group.ui.board.remote.data

import java.io.Serializable

/**
 * The answer to adding a content to the study board: when the board is full, the contents already
 * on it, one of which the user picks to replace.
 */
data class BoardResultDataVo(val boardList: List<BoardVo>? = null) : Serializable
