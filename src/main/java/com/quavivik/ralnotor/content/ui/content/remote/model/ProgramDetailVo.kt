/*
 * Describes one program's detail as Gson fills it, each field taken from the JSON key named in its
 * @SerializedName; being Serializable, the whole object can be passed along as one value. Integer
 * codes such as openType, chargeState, pagePermission, playPermission, liveStatus, reviewStatus
 * and forecastStatus are kept as received. The computed properties and check methods turn these
 * codes into yes/no answers, mostly by comparing with 1 or with the ProgramState and ForecastState
 * codes. Nothing is cached: each getter reads the current fields again, so changing a field
 * changes later answers at once.
 */
package com.quavivik.ralnotor.content.ui.content.remote.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.quavivik.ralnotor.model.business.RichTextVo
import com.quavivik.ralnotor.model.content.TaskInfoVo
import java.io.Serializable

class ProgramDetailVo : Serializable {
    @SerializedName(value = "adEnable")
    var adEnable: Boolean = false
    @SerializedName(value = "blockStatus")
    var blockStatus: Int = 0
    // 是否打开缓存
    @SerializedName(value = "enableCache")
    var cacheState: Int = 0
    @SerializedName(value = "coverUrl")
    var coverUrl: String? = null
    // 收费状态，1 为收费
    @SerializedName(value = "isCharge")
    var chargeState: Int = 0

    @SerializedName(value = "exerciseId")
    var exerciseId: Long = 0
    @SerializedName(value = "exerciseName")
    var exerciseName: String? = null
    // 预告结束时间
    @SerializedName(value = "forecastEndDate")
    var forecastEndDate: String? = null
    // 预告剩余时间
    @SerializedName(value = "forecastLeftTime")
    var forecastLeftTime: Long = 0
    // 预告开始时间
    @SerializedName(value = "forecastStartDate")
    var forecastStartDate: String? = null
    @SerializedName(value = "forecastStatus")
    var forecastStatus: Int = 0
    // 班组Id
    @SerializedName(value = "groupId")
    var groupId: Long = 0
    @SerializedName(value = "groupName")
    var groupName: String? = null
    // 评价平均星级
    @SerializedName(value = "starAvg")
    var starAvg: Float = 0f
    // 评论的总数量
    @SerializedName(value = "ratingCount")
    var ratingCount: Int = 0
    // 是否隐藏评价
    @SerializedName(value = "hideRating")
    var hideRating: Boolean = false
    // 是否隐藏报名按钮
    @SerializedName(value = "hideReserveButton")
    var hideReserveButton: Boolean = false
    @SerializedName(value = "isGroupMember")
    var isGroupMember: Boolean = false
    @SerializedName(value = "isOpenProtection")
    var isOpenProtection: Boolean = false
    @SerializedName(value = "intro")
    var intro: RichTextVo? = null
    // 是否已报名
    @SerializedName(value = "isReserve")
    var isReserve: Boolean = false
    // 是否试看
    @SerializedName(value = "isTrial")
    var isTrial: Boolean = false
    // 直播期数量
    @SerializedName(value = "liveNum")
    var liveNum: Int = 0
    @SerializedName(value = "liveStartDate")
    var liveStartDate: String? = null
    // 直播状态
    @SerializedName(value = "liveStatus")
    var liveStatus: Int = 0
    @SerializedName(value = "noPermissionReason")
    var noPermissionReason: NoPermissionReason? = null
    // 节目的打开类型
    @SerializedName(value = "openType")
    var openType: Int = 0
    @SerializedName(value = "pagePermission")
    var pagePermission: Int = 0
    @SerializedName(value = "playCount")
    var playCount: Int = 0
    // 是否可以播放
    @SerializedName(value = "playPermission")
    var playPermission: Int = 0
    @SerializedName(value = "reserveCount")
    var reserveCount: Int = 0
    @SerializedName(value = "reviewStatus")
    var reviewStatus: Int = 0
    @SerializedName(value = "seriesInfo")
    var seriesInfo: ProgramSeriesVo? = null
    @SerializedName(value = "showRecommend")
    var showRecommend: Boolean = false
    @SerializedName(value = "taskInfo")
    var taskInfo: TaskInfoVo? = null
    @SerializedName(value = "totalSize")
    var totalSize: Long = 0
    @SerializedName(value = "userCard")
    var userCard: ProgramAuthorCardVo? = null
    // 截取时间
    @SerializedName(value = "videoCut")
    var videoCut: Long = 0
    // 视频Id
    @SerializedName(value = "videoId")
    var videoId: Long = 0
    // 节目名称
    @SerializedName(value = "videoName")
    var videoName: String? = null
    // 节目类型
    @SerializedName(value = "videoType")
    var videoType: Int = 0
    // 播放地址
    @SerializedName(value = "videoUrl")
    var videoUrl: String? = null
    // 课件信息
    @SerializedName("coursewareInfo")
    var coursewareInfo: ProgramCourseWareInfoVo? = null

    /**
     * 视频是否被删除
     * (1)主看回放地址为空
     * (2)预习视频为空或者userSign为空
     */
    val isVideoDeleted: Boolean
        get() {
            // With no playback URL and no courseware at all, the video counts as deleted.
            if (TextUtils.isEmpty(this.videoUrl) && this.coursewareInfo == null) {
                return true
            }

            // Reaching here with an empty videoUrl means coursewareInfo is non-null, so the !!
            // below cannot throw. A non-empty videoUrl returns false whatever the courseware
            // holds.
            if (TextUtils.isEmpty(this.videoUrl)) {
                if (TextUtils.isEmpty(this.coursewareInfo!!.userSign)) {
                    return true
                }
            }
            return false
        }

    /**
     * Codes 11, 20 and 21 all give "review". A code that is not listed gives UNKNOWN and an empty
     * string.
     */
    val liveStatusDesc: String
        get() = ProgramState.fromState(liveStatus).desc

    // openType 为 1 表示私有
    val isPublic: Boolean
        get() = openType != 1

    val isPrivate: Boolean
        get() = openType == 1

    /**
     * Reads chargeState, which Gson fills from the JSON key isCharge; only the value 1 counts as
     * charged.
     */
    val isCharge: Boolean
        get() = chargeState == 1

    /**
     * Only pagePermission 1 grants access; 0 and any other value deny it, and hasPlayPermission
     * below applies the same rule to playPermission.
     */
    fun hasPermission(): Boolean {
        return pagePermission == 1
    }

    fun hasPlayPermission(): Boolean {
        return playPermission == 1
    }

    /**
     * True only for liveStatus 10, the LIVE_START_STATE code.
     */
    val isInLive: Boolean
        get() = liveStatus == ProgramState.LIVE_START_STATE.state

    fun isShowEvaluate(): Boolean {
        return !hideRating
    }

    /**
     * cacheState is filled from the JSON key enableCache; only 1 turns caching on.
     */
    val enableCache: Boolean
        get() = cacheState == 1

    val isForecastExpired: Boolean
        get() = forecastStatus == ForecastState.EXPIRED.state

    val isForecastReady: Boolean
        get() = forecastStatus == ForecastState.READY.state

    /**
     * The live must have ended (liveStatus 11) and review must have succeeded (reviewStatus 21),
     * and the button stays hidden when a charged program cannot be played. For example, 11, 21,
     * chargeState 1 and playPermission 0 give false, while the same with playPermission 1 or
     * chargeState 0 gives true.
     */
    val isShowEvaluateButton: Boolean
        get() = (liveStatus == ProgramState.LIVE_END_STATE.state
                && reviewStatus == ProgramState.REVIEW_SUCCESS_STATE.state)
                && !(isCharge && !hasPlayPermission())

    //展示订阅按钮  收费 试看 等待中  不是班组成员
    val isShowSubscribeBtn: Boolean
        get() = this.isCharge && this.isTrial && this.liveStatus == 0 && !this.isGroupMember
}
