package com.quavivik.ralnotor.personal.vo

import java.io.Serializable

/**
 * Content fields for a home-page entry; every field is nullable and dates are kept as raw strings.
 */
class ContentDetail : Serializable {
        //内容名称
        var videoName: String? = null
        //	视频描述
        var videoDesc: String? = null
        //	视频开始时间
        var videoStartDate: String? = null
        //	视频结束时间
        var videoEndDate:String? = null
        //	封面地址
        var coverUrl: String? = null
        //视频来源 1. 自录 2.云课堂
        var videoCategory: Int? = null
        //视频地址
        var videoUrl: String? = null
        //预告开始时间
        var forecastStartDate: String? = null
        //预告结束时间
        var forecastEndDate: String? = null
        //直播开始时间
        var liveStartDate: String? = null
        //	直播状态 1预告中，2直播中，3直播结束
        var liveStatus: Int? = null
        //	创建者用户Id
        var createUserId: Long? = null
        //	播放次数
        var playCount: Int? = null
        //	时间范围， 1：当天，2：七天内，3：七天前
        var timeRange: String? = null
        //视频复审状态（水滴状态提醒）  1: 复审中  2：复审通过  3：复审未通过
        var reviewStatus: Int? = null
        //	权限设置  1: 所有人可看  2私密
        var permissionSetting: Int? = null
        //	预约人数
        var reserveCount: Int? = null
        //	群组Id
        var groupId: Long? = null
        //	创建时间
        var createTime: String? = null
        //	更新时间
        var updateTime: String? = null
        //	视频id
        var videoId: String? = null
        //	审核状态标记：1未审核，2审核未通过，3审核通过
        var auditStatus: Int? = null
        // 1 删除
        var deleteStatus: Int? = null
        /**
         * Has no description; it is filled only when the response carries the key.
         */
        var liveNum: Int? = null

}
