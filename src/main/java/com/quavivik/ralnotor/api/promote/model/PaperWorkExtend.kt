/*
 * Holds one paper's details as Gson maps them: answer URLs for mobile and web, the paper id, a
 * time estimate and a question count.
 */
package com.quavivik.ralnotor.api.promote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PaperWorkExtend : Serializable {
    /**
     * 模拟测试用户回答中转url（H5）
     */
    @SerializedName("answerUrlForMobile")
    var answerUrlForMobile: String? = null

    /**
     * 模拟测试用户回答中转url（web）
     */
    @SerializedName("answerUrlForWeb")
    var answerUrlForWeb: String? = null

    /**
     * When a numeric key is missing, the field keeps its default of 0, so a 0 here also means the
     * value was absent.
     */
    @SerializedName("estimatedTime")
    var estimatedTime = 0

    /**
     * Paper的id
     */
    @SerializedName("paperId")
    var paperId: Long = 0

    @SerializedName("questionNum")
    var questionNum = 0
}
