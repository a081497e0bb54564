/*
 * Serializable data for one banner on the live detail page: the group's identity, images,
 * counters, price and an optional activity. GroupLiveBannerView reads it in bindBanner. It uses
 * isShowCountType and the COUNT_TYPE constants to decide whether and how to label showCount. It
 * applies the rating and video-count thresholds noted on the fields.
 */
package com.quavivik.ralnotor.module.tgroup.live.model

import java.io.Serializable

/**
 * 直播详情页面滚动图item
 *
 */
class LiveBannerVO:Serializable {
    var avatar:String? = null // 圈子头像
    var  groupId:Long? = null // 圈子ID
    var  groupName:String? = null // 圈子名称
    var  bannerImage:String? = null // 视频的bannerImage
    var  rate:Double? = null // 圈子评分 >= 3.5 显示
    var  ratingCount:Int? = null // 圈子评分人数 >= 5 显示
    var  studyCount:Int? = null // 学习人数
    var  countType:Int? = null // 数字组装整体(2:累计学习、1:x人在学、0:不显示)
    var  showCount:Int? = null // 要显示的人数(在学/累计学习)
    var  videoCount:Int? = null // 视频总数为0则不显示
    var  price:String? = null // 视频价钱免费为0
    var groupStatus:Int? = null // 圈子状态
    var groupType:Int? = null // 收费类型
    val activityInfo:ActivityInfo? = null // 营销活动信息
    var memberCount:Int? = null // 报名人数


    /**
     * 是否显示累计学习/在学人数
     */
    fun isShowCountType():Boolean{
        // A null count type is treated like 0 and hides the count; 1, 2 or any other non-zero
        // value passes.
        return countType != null && COUNT_TYPE_NO_SHOW != countType
    }

    companion object {

        /**
         * 不显示 累计学习/在学人数
         */
        const val COUNT_TYPE_NO_SHOW = 0


        /**
         * 显示在学人数
         */
        const val COUNT_TYPE_SIGN_UP_COUNT = 1



        /**
         * 显示累计学习
         */
        const val COUNT_TYPE_STUDY_COUNT = 2
    }
}
