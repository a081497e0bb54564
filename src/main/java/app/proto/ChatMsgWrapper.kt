package app.proto

import com.quavivik.ralnotor.content.ui.content.vo.MsgVo

/**
 * A replay's chat record as ChatMsgPresenter loads it: every message, the teacher-only ones, the
 * ones already passed at the current play position (and how many), and whether the record allows
 * the teacher-only filter.
 */
class ChatMsgWrapper {
    val allList: MutableList<MsgVo> = ArrayList()
    val teacherList: MutableList<MsgVo> = ArrayList()
    val passedList: MutableList<MsgVo> = ArrayList()
    var passedCount = 0
    var allowTeacher = false
}
