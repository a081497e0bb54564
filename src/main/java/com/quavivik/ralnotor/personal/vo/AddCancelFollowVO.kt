package com.quavivik.ralnotor.personal.vo

import java.io.Serializable

/**
 * isSuccess defaults to true, so a response without that key counts as success.
 */
class AddCancelFollowVO : Serializable
{
    var isSuccess = true

    //关系状态 0 未关注 1 已关注 2既关注又被关注 3 其他 -1错误
    var relationStatus: Int? = null
}
