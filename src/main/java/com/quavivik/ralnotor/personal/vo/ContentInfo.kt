package com.quavivik.ralnotor.personal.vo

import java.io.Serializable

/**
 * contentId is a string here, while timetable items use Long.
 */
class ContentInfo : Serializable {
    //内容id
    var contentId : String? = null
    //内容详情
    var contentDetail : ContentDetail? = null
    //内容数据来源 1云课堂 2自录 3全部
    var contentTypeId : Int? = null
    //	有效状态
    var validStatus : Int? = null
}
