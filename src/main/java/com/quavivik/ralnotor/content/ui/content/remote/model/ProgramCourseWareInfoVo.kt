/*
 * Serializable, Gson-mapped courseware details; isOCSAvailable reads only ocsStatus.
 */
package com.quavivik.ralnotor.content.ui.content.remote.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ProgramCourseWareInfoVo : Serializable {
    /**
     * 课件Id
     */
    @SerializedName("coursewareId")
    var coursewareId: Long = 0

    /**
     * OCS状态，0是可用，其他不可用
     */
    @SerializedName("ocsStatus")
    var ocsStatus: Int = 0

    /**
     * 租户Id
     */
    @SerializedName("tenantId")
    var tenantId: Long = 0

    /**
     * sign
     */
    @SerializedName("userSign")
    var userSign: String? = null


    /**
     * True only for status 0; every other value, negative ones included, counts as unavailable.
     */
    fun isOCSAvailable(): Boolean {
        return ocsStatus == 0
    }
}
