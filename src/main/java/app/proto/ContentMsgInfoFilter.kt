/*
 * Maps a chat-message-info response to its data when it reports success, and to a
 * default-constructed ProgramChatMsgInfoVo otherwise, so a failed response reaches subscribers as
 * an object and not as an error.
 */
package app.proto

import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramChatMsgInfoVo
import com.quavivik.ralnotor.http.model.BaseResponseSingleData
import io.reactivex.functions.Function

class ContentMsgInfoFilter : Function<BaseResponseSingleData<ProgramChatMsgInfoVo>, ProgramChatMsgInfoVo> {
    override fun apply(responseSingleData: BaseResponseSingleData<ProgramChatMsgInfoVo>): ProgramChatMsgInfoVo {
        return if (responseSingleData.isSuccess()) {
            responseSingleData.data
        } else {
            ProgramChatMsgInfoVo()
        }
    }
}
