package com.quavivik.ralnotor.bridge.service.wx.model

import java.io.Serializable

/**
 * 小程序服务状态model
 *
 * @property isSuccess Boolean true 成功; false 失败
 * @property miniInfo WXBindConfigModel 小程序id/path配置
 * @property entranceName String 入口名字
 * @property showType Int 入口类型 1 = 魔法屋; 2 = 裂变
 * @property score Int 分数
 */
class WXCustomStatusModel : Serializable {
    /**
     * 返回结果
     */
    var isSuccess: Boolean? = null
    /**
     * 小程序id/path配置
     */
    var miniInfo: WXBindConfigModel? = null
    /**
     * 入口名字
     */
    var entranceName: String? = null

    /**
     * 入口类型 1 = 魔法屋; 2 = 裂变
     */
    var showType: Int? = null
    /**
     * 分数
     */
    var score: Int? = null
    /**
     * Values accepted in showType; any other number matches neither entry type.
     */
    companion object {
        /**
         * 魔法屋
         */
        const val TYPE_WITCH = 1
        /**
         * 裂变
         */
        const val TYPE_FISSION = 2
    }
}
