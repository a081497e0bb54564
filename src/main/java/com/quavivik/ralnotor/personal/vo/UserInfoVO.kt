package com.quavivik.ralnotor.personal.vo

import java.io.Serializable

/**
 * The nullable Boolean starts at false, so it stays false when the key is missing.
 */
class UserInfoVO : Serializable {
    var userId: Long? = null

    var userName: String? = null

    var avatar: String? = null

    var nickName: String? = null

    var remark: String? = null

    // 提醒开关状态
    var isOpenLiveAlert: Boolean? = false

    //关系状态 0 未关注 1 已关注 2既关注又被关注 3 其他 -1错误
    var relationStatus: Int? = null
    //视频数
    var feedVideoCount: Int? = null

    //关注数
    var meFollowedCount: Int? = null
    //	粉丝数
    var followedMeCount: Int? = null
    //  动态数
    var videoCount: Int? = null
}
