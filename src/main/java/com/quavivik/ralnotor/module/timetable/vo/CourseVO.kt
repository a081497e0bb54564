/*
 * Request parameters for fetching timetable content, mapped by Gson to the keys date,
 * locationTime, isNext, limit and start. Gson's default serialization leaves out any field that is
 * still null.
 */
package com.quavivik.ralnotor.module.timetable.vo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CourseVO : Serializable
{
    //起始日期，日期格式为yyyy_MM_dd HH:mm:ss，不传直接用当天
    @SerializedName("date")
    var date: String? = null

    //内容定位时间戳
    @SerializedName("locationTime")
    var locationTime: Long? = null

    //是否加载下一页数据
    @SerializedName("isNext")
    var isNext: Boolean? = null

    //限制数量
    @SerializedName("limit")
    var limit: Int? = null

    //起始位置（用户加载更多数据,0--负无穷）
    @SerializedName("start")
    var start: Int? = null

}
