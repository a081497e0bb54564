package com.quavivik.ralnotor.group.remote.vo

import java.io.Serializable

/**
 * 用于记录计分返回的结果
 */
class AddScoreVo : Serializable {
    // 是否加分成功
    var isSuccess: Boolean? = null
    // 加分数量
    var addScore: Int? = null
}
