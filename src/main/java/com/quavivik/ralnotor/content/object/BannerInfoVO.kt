/*
 * Serializable banner record for a group, with nested owner and activity details; every field
 * starts null, and two derived checks treat any non-null, non-zero status or count type as set.
 */
package com.quavivik.ralnotor.content.`object`

import java.io.Serializable

class BannerInfoVO : Serializable {

    companion object {
        // 不显示
        const val COUNT_TYPE_NO_SHOW : Int = 0
        // 报名人数
        const val COUNT_TYPE_SIGN_UP_COUNT : Int = 1
        // 学习人数
        const val COUNT_TYPE_STUDY_COUNT : Int = 2

    }

    var groupId: Long? = null

    var groupName: String? = null

    var groupType: Int? = null

    /**
     * Only this class can assign it; callers can read it but not replace it.
     */
    var ownerInfo: OwnerInfo? = null
        private set

    var bannerImage: String? = null

    var videoCount: Int? = null

    var memberCount: Int? = null

    var studyCount: Int? = null

    var avatar: String? = null

    var price: String? = null

    var activityInfo: ActivityInfo? = null
        private set

    var countType: Int? = null

    var showCount: Int? = null

    var rate: Double? = null

    var ratingCount: Int? = null

    var groupStatus: Int? = null

    /**
     * Any status other than null or 0 counts, e.g. 2 gives true.
     */
    val isExceptionState: Boolean
        get() = groupStatus != null && groupStatus != 0

    /**
     * Null and COUNT_TYPE_NO_SHOW (0) both give false; 1 or 2 give true.
     */
    fun isShowCountType(): Boolean {
        return countType != null && countType != 0
    }

}
