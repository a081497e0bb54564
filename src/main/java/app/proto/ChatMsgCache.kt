package app.proto

import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramChatMsgInfoVo
import java.util.concurrent.ConcurrentHashMap

/**
 * The chat-message info of each program, kept by program id once its detail has loaded, for the
 * player and detail screens of the same program.
 */
class ChatMsgCache private constructor() {

    private val infos = ConcurrentHashMap<Long, ProgramChatMsgInfoVo>()

    fun getChatMsgInfo(programId: Long): ProgramChatMsgInfoVo? = infos[programId]

    companion object {
        @JvmField
        val instance = ChatMsgCache()

        fun save(programId: Long, info: ProgramChatMsgInfoVo) {
            instance.infos[programId] = info
        }

        fun find(programId: Long): ProgramChatMsgInfoVo? = instance.getChatMsgInfo(programId)
    }
}
