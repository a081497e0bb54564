/*
 * Defines what a chat view must display, and the callbacks through which a presenter receives
 * filter changes and chat record info.
 */
package app.proto

import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramChatMsgInfoVo
import com.quavivik.ralnotor.content.ui.content.vo.MsgVo

interface ChatContract {
    interface ChatView {
        fun appendMessages(msgs: MutableList<MsgVo>)
        fun prependMessages(msgs: MutableList<MsgVo>)
        fun setAllowTeacher(allow: Boolean)
        fun showEmptyState()
    }

    interface ChatInfoCallback {
        fun applyFilter(isTeacherOnly: Boolean)
        fun onChatInfoLoaded(info: ProgramChatMsgInfoVo, sequential: Boolean)
    }
}
