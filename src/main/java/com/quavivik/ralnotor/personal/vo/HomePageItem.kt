/*
 * One feed entry that bundles user, message and content info, any of which may be null.
 */
package com.quavivik.ralnotor.personal.vo

import java.io.Serializable

class HomePageItem :Serializable {
    //用户信息
    var userInfo : UserInfoVO? = null
    //消息信息
    var messageInfo : MessageInfo? = null
    //内容信息
    var contentInfo : ContentInfo? = null
}
