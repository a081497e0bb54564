/*
 * Gson-mapped restriction window whose two endpoints are read from restrict_from and restrict_to.
 * isValid treats a window with equal endpoints as empty, and formatRestrictTime turns a time in
 * seconds into zero-padded hours and minutes.
 */
package com.quavivik.ralnotor.business.tgroup.`object`

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class TGroupRestrictInfo : Serializable {
    @SerializedName("restrict_from")
    var restrictFrom: Long = 0

    @SerializedName("restrict_to")
    var restrictTo: Long = 0
    val isValid: Boolean
        get() = restrictFrom != restrictTo

    /**
     * Floors to whole minutes and then splits them into hours and minutes. For example, 3725 s
     * becomes 62 min, which gives "01" and "02", so the result is "01:02". Zero or negative input
     * keeps "00:00". Hours do not wrap at 24, so 90000 s gives "25:00".
     */
    fun formatRestrictTime(restrictTime: Long): String {
        var fromTimeStr = "00:00"
        if (restrictTime > 0) {
            //单位是秒，要转化为分钟
            val fromTimeInMin = Math.floor((restrictTime.toFloat() / 60).toDouble()).toInt()
            var hour = (fromTimeInMin / 60).toString() + ""
            if (hour.length < 2) {
                hour = "0$hour"
            }
            var min = (fromTimeInMin % 60).toString() + ""
            if (min.length < 2) {
                min = "0$min"
            }
            fromTimeStr = "$hour:$min"
        }
        return fromTimeStr
    }
}
