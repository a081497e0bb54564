/*
 * Pairs a course detail with its chat message info as an RxJava BiFunction, so an operator such as
 * zip can emit both values together as one Pair; the object holds no state.
 */
package com.quavivik.ralnotor.content.ui.content.viewmodel

import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramChatMsgInfoVo
import com.quavivik.ralnotor.content.ui.content.remote.model.ProgramDetailVo
import io.reactivex.functions.BiFunction

/**
 * 组合课程详情信息&上课聊天信息
 */
object ProgramViewModelDetailChatPairer : BiFunction<ProgramDetailVo, ProgramChatMsgInfoVo, Pair<ProgramDetailVo, ProgramChatMsgInfoVo>> {
    override fun apply(detailVo: ProgramDetailVo, chatMsgInfo: ProgramChatMsgInfoVo): Pair<ProgramDetailVo, ProgramChatMsgInfoVo> {
        return Pair(detailVo, chatMsgInfo)
    }
}
