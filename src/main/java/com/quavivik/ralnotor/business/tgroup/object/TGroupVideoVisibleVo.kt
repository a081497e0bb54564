/*
 * Flags video visibility and media-course top position for a switched user id.
 */
package com.quavivik.ralnotor.business.tgroup.`object`

class TGroupVideoVisibleVo : java.io.Serializable {

    //switch打出的用户id
    var switchUsrId = -1

    //是否开启视频
    var isVideoVisible = true

    //媒体课程是否置顶
    var isMediaCourseOnTop = false
}
