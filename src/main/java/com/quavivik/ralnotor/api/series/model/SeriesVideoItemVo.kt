/*
 * Models one video entry of a series as Gson maps it, with nested enums that turn raw status codes
 * into meaning and a nested creator record. isCanPlay joins two checks: isValidContent reads
 * currentStatus, and SeriesVideoLiveState.fromStatus must map liveStatus to LIVE_END. isPublic
 * compares permissionSetting with SeriesVideoPermissionType.
 */
package com.quavivik.ralnotor.api.series.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SeriesVideoItemVo : Serializable {

    @SerializedName("videoId")
    var videoId: Long = 0

    @SerializedName("unitId")
    var unitId = 0

    @SerializedName("videoName")
    var videoName: String? = null

    @SerializedName("unitName")
    var unitName: String? = null

    /**
     * 当前内容状态，0-正常，1-已删除，2-私信删除
     */
    @SerializedName("currentStatus")
    var currentStatus = 0

    @SerializedName("permissionSetting")
    var permissionSetting = 0

    @SerializedName("playCount")
    var playCount = 0

    @SerializedName("groupId")
    var groupId: Long = 0

    @SerializedName("mediaTotalTime")
    var mediaTotalTime = 0

    @SerializedName("studyTime")
    var studyTime: String? = null

    @SerializedName("isTrail")
    var isTrail = false

    @SerializedName("liveStartDate")
    var liveStartDate: String = ""

    @SerializedName("forecastStartDate")
    var forecastStartDate: String? = null


    @SerializedName("forecastEndDate")
    var forecastEndDate: String? = null

    @SerializedName("videoType")
    var videoType = 0

    /**
     * When the JSON has no liveStatus key this stays 0, and fromStatus maps 0 to FORECAST rather
     * than UNKNOWN.
     */
    @SerializedName("liveStatus")
    var liveStatus = 0

    @SerializedName("blockStatus")
    var blockStatus = 0

    @SerializedName("createUserInfo")
    var createUserInfo: CreateUserInfo? = null

    @Expose
    var index = 0

    @Expose
    var isSelected = false

    @Expose
    var downloadStatus = 0
    @SerializedName("liveNum")
    var liveNum = 0


    /**
     * 是否首次加载正常状态
     * true 正常
     * false 无效的（预上课，已下线，被禁播等）
     */
    val isValidContent: Boolean
        get() = currentStatus == 0

    /**
     * 是否公开
     */
    fun isPublic(): Boolean {
        // This is an equality test, so only a setting of exactly 4 is public. A 1, a 2 or any
        // unlisted value returns false.
        return permissionSetting == SeriesVideoPermissionType.PUBLIC.permissionSetting
    }

    fun isCanPlay(): Boolean {
        // Both checks must hold. For example, currentStatus 0 with liveStatus 11 (0x000b) gives
        // true, while currentStatus 1 or liveStatus 10 gives false.
        return isValidContent && SeriesVideoLiveState.fromStatus(liveStatus) == SeriesVideoLiveState.LIVE_END
    }


    /**
     * 直播状态
     */
    enum class SeriesVideoLiveState(val liveStatus: Int) {
        /**
         * 预告
         */
        FORECAST(0x0000),

        /**
         * 直播
         */
        LIVING(0x000a),

        /**
         * 直播结束
         */
        LIVE_END(0x000b),

        /**
         * 未知
         */
        UNKNOWN(-1);

        companion object {
            /**
             * Matches the raw code against each constant's liveStatus: 0 gives FORECAST, 10 gives
             * LIVING and 11 gives LIVE_END. Any other code, such as 3 or -1, falls through to
             * UNKNOWN.
             */
            fun fromStatus(status: Int): SeriesVideoLiveState {
                return when (status) {
                    FORECAST.liveStatus -> FORECAST
                    LIVING.liveStatus -> LIVING
                    LIVE_END.liveStatus -> LIVE_END
                    else -> UNKNOWN
                }
            }
        }
    }

    /**
     * 权限类型
     */
    enum class SeriesVideoPermissionType(val permissionSetting: Int) {
        /**
         * isPublic compares these codes whole, not as bit masks.
         */
        PRIVATE(1),
        MEMBER_ONLY(2),
        PUBLIC(4)
    }

    /**
     * Holds the creator details nested under createUserInfo. Every field is nullable, and userId
     * is a boxed Long, so a missing id stays null rather than 0.
     */
    class CreateUserInfo : Serializable {
        @SerializedName("userId")
        var userId: Long? = null

        @SerializedName("userName")
        var userName: String? = null

        @SerializedName("nickName")
        var nickName: String? = null

        @SerializedName("avatar")
        var avatar: String? = null
    }
}
