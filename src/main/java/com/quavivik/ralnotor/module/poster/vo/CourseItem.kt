/*
 * Serializable course entry for a group, holding its id, name, avatar, charge flag, price, link
 * and open type, plus an optional nested PosterDetailInfo. The companion values 0 and 1 mark free
 * and charged courses.
 */
package com.quavivik.ralnotor.module.poster.vo

import java.io.Serializable

class CourseItem : Serializable{

    /**
     *海报所属的群id
     */
    var groupId: Long? = null
    /**
     *群名称
     */
    var groupName: String? = null

    /**
     *是否收费
     */
    var isCharge: Int? = null

    /**
     *费用
     */
    var price: Float? = null
    /**
     * 群头像
     */
    var avatar: String? = null

    var posterInfo: PosterDetailInfo? = null

    var openType: Int? = null

    /**
     *链接地址
     */
    var pageUrl: String? = null

    companion object{
        /**
         * 表示课程免费
         */
        val GROUP_FREE = 0

        /**
         * 表示课程收费
         */
        var GROUP_CHARGE = 1
    }
}
