package com.quavivik.ralnotor.business.group.`object`

/**
 * 课程成绩信息
 */
class CourseScoreVo : java.io.Serializable {
    //是否显示上课排名
    var showRank: Boolean = false
    //是否显示奖励
    var showBouns: Boolean = false

}
