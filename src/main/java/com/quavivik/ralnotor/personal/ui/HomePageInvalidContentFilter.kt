/*
 * RxJava map step that filters each home page item's user messages in place and returns that same
 * item.
 */
package com.quavivik.ralnotor.personal.ui

import io.reactivex.functions.Function
import com.quavivik.ralnotor.personal.vo.HomePageItemVO

/**
 * 无效内容过滤
 */
object HomePageInvalidContentFilter : Function<HomePageItemVO, HomePageItemVO> {
    override fun apply(item: HomePageItemVO): HomePageItemVO {
        return item.apply { filterValidUserMessages(this) }
    }

    private fun filterValidUserMessages(homePageItemVO: HomePageItemVO) {
        // Keeps only messages with validStatus 1; a message with null contentInfo is dropped, and
        // a null list stays null.
        homePageItemVO.userMessageList = homePageItemVO.userMessageList?.filter {
            it.contentInfo?.validStatus == 1
        }
    }
}
