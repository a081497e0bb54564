package com.quavivik.ralnotor.wxapi.service.remote

import java.io.Serializable

/**
 * 微信绑定状态model
 *
 * @property bind Boolean 是否已绑定微信
 * @property followed Boolean 是否已关注公众号
 */
class WXBindModel : Serializable {
    private var bind: Boolean = false
    private var followed: Boolean = false

    fun isBind(): Boolean = bind

    fun isFollowed(): Boolean = followed

    override fun toString(): String = "WXBindModel(bind=$bind, followed=$followed)"
}
