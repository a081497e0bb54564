/*
 * Carries only a program's forecast, live and review status codes. isInLive is true only when
 * liveStatus is 10, the LIVE_START_STATE code, the same test as in ProgramDetailVo.
 */
package com.quavivik.ralnotor.content.ui.content.remote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProgramSimpleInfoVo : Serializable {
    @SerializedName(value = "forecastStatus")
    var forecastStatus: Int = 0
    @SerializedName(value = "liveStatus")
    var liveStatus: Int = 0
    @SerializedName(value = "reviewStatus")
    var reviewStatus: Int = 0

    val isInLive: Boolean
        get() = liveStatus == ProgramState.LIVE_START_STATE.state
}
