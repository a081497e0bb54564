/*
 * Callback that sets isInBoard on the wrapped notice when invoked with true; false changes
 * nothing.
 */
package com.quavivik.ralnotor.group.space.ui

import com.quavivik.ralnotor.api.im.notice.model.NoticeVO

internal class GroupNoticeDetailFragmentTopArticleClosure(private val noticeVO: NoticeVO) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        if (it) {
            noticeVO.isInBoard = true
        }
    }
}
