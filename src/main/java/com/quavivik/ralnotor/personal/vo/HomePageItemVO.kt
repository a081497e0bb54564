/*
 * A page of feed entries with a timestamp. The remaining count defaults to zero, not null.
 */
package com.quavivik.ralnotor.personal.vo

import java.io.Serializable

class HomePageItemVO: Serializable {
    var userMessageList: List<HomePageItem>? = null

    // 数据的更新时间戳
    var lastTimeline: Long? = null

    //剩余条数
    var remainCount: Int = 0
}
