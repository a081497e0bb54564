/*
 * Describes a page of timetable content: course items, each with optional video info, plus the
 * locationTime, nextPage and prevPage markers used for paging. No serialization annotations are
 * present, so the field names themselves are the JSON keys for reflective mapping. The companion
 * returns five video status codes, 1 to 5, through getters.
 */
package com.quavivik.ralnotor.module.timetable.vo

import java.io.Serializable

class CourseInfoVO : Serializable
{
    class CourseItem : Serializable
    {

        class VideoInfo : Serializable
        {
            var videoStatus: Int? = null

            var groupId: Long? = null

            var groupName: String? = null
        }

        // Defaults to an empty string rather than null, so it can be read before it is set.
        var display_date_time = ""

        var contentId: Long? = null

        // Starts false, and unlike the nullable fields it always holds a value.
        var mMarkHightLight = false

        //内容开始时间，格式:yyyy-MM-DD HH:mm:ss
        var startDate: String? = null

        var coverUrl: String? = null

        //内容结束时间，格式:yyyy-MM-DD HH:mm:ss
        var endDate: String? = null

        var contentName: String? = null

        var videoInfo: VideoInfo? = null

        //内容类型，0未知，1视频，2直播，3直播占位
        var contentType: Int? = null

        //删除状态，0未删除，1删除
        var deleteStatus: Int? = null

        //轴数据，格式 yyyy-MM-DD HH:mm
        var axisDate: String? = null

        //控制标签是否显示
        var isMarkVisiable = true

    }

    // Named companion, so the getters can be called as CourseInfoVO.getVideoStatusLive() or
    // through VideoStatusProvider.
    companion object VideoStatusProvider
    {
        // These are private vars, so the codes can only be read through the getters below.
        private var VIDEO_STATUS_PREVIEW = 1
        private var VIDEO_STATUS_LIVE = 2
        private var VIDEO_STATUS_REVIEW = 3
        private var VIDEO_STATUS_NOREVIEW = 4
        private var VIDEO_STATUS_NO_PUBLISH = 5

        fun getVideoStatusPreview(): Int
        {
            return VIDEO_STATUS_PREVIEW
        }

        fun getVideoStatusLive(): Int
        {
            return VIDEO_STATUS_LIVE
        }

        fun getVideoStatusReview(): Int
        {
            return VIDEO_STATUS_REVIEW
        }

        fun getVideoStatusNoReview(): Int
        {
            return VIDEO_STATUS_NOREVIEW
        }

        fun getVideoStatusNoPublish(): Int
        {
            return VIDEO_STATUS_NO_PUBLISH
        }
    }

    //课程列表
    val items: ArrayList<CourseItem>? = null

    //偏移量：用于下一页数据，在返回结果中获取，传到接口中
    var locationTime: Long? = null

    //是否还存在下一页，值为false的时候不再调用
    var nextPage: Boolean? = null

    //为了能获取到前面的数据加此参数，如果要获取轴数据之前的数据，此值为True，否则为false。
    var prevPage: Boolean? = null
}
