/*
 * Pairs the typed reply text with its ReplyMediaPanel, and its toString prints both fields.
 */
package app.proto

import com.quavivik.ralnotor.comment.ui.widget.replyinputmedia.ReplyMediaPanel

data class ReplyInputCacheVo(
    val text: String,
    val replyMediaPanel: ReplyMediaPanel
) {
    override fun toString(): String {
        return "ReplyInputCacheVo(text=$text, replyMediaPanel=$replyMediaPanel)"
    }
}
