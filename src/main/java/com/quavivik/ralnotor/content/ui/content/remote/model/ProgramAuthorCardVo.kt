/*
 * Serializable, Gson-mapped author card: profile fields, follow relation and optional seller
 * details. isFollowed reduces the integer relationStatus to a yes/no by comparing it with the
 * companion constants. The nested SellerInfo builds a display label from its businessType through
 * the SellerBusinessType enum, and it appends the seller name to that label.
 */
package com.quavivik.ralnotor.content.ui.content.remote.model

import com.google.gson.annotations.SerializedName
import com.quavivik.ralnotor.model.TeacherLabelVo

import java.io.Serializable

/**
 * 节目作者信息卡片
 * */
class ProgramAuthorCardVo : Serializable {

    /**
     * 头像图片URL
     */
    @SerializedName("avatar")
    var avatar: String? = null

    /**
     * 被关注数量
     */
    @SerializedName("followedMeCount")
    var followedMeCount: Int = 0

    /**
     * 昵称
     */
    @SerializedName("nickName")
    var nickName: String? = null

    /**
     * 和作者的关系 -1=自己; 0=未关注; 1=已关注; 2=多关注我;3=互相关注
     */
    @SerializedName("relationStatus")
    var relationStatus: Int = 0

    /**
     * 用户是销售情况
     */
    @SerializedName("sellerInfo")
    var sellerInfo: SellerInfo? = null

    /**
     * 简介
     */
    @SerializedName("summary")
    var summary: String? = null

    /**
     * 作者ID
     */
    @SerializedName("userId")
    var userId: Long = 0

    /**
     * 用户名
     */
    @SerializedName("userName")
    var userName: String? = null

    /**
     * True for status 1 or 3. Status -1 (self), 0 and 2 (author follows viewer only) all give
     * false.
     */
    fun isFollowed(): Boolean {
        return relationStatus == RELATION_STATUS_FOLLOWED || relationStatus == RELATION_STATUS_FOLLOWED_MUTUAL
    }

    /**
     * Values matching the relationStatus codes listed in the field comment; only FOLLOWED and
     * FOLLOWED_MUTUAL are read in the code shown here.
     */
    companion object {

        const val RELATION_STATUS_MYSELF = -1
        const val RELATION_STATUS_NONE = 0
        const val RELATION_STATUS_FOLLOWED = 1
        const val RELATION_STATUS_FOLLOWED_ME = 2
        const val RELATION_STATUS_FOLLOWED_MUTUAL = 3
    }

    /**
     * Seller details nested in the author card, present only when the response carries sellerInfo.
     */
    class SellerInfo : Serializable {
        /**
         * 所属类型 1：机构 2：网师
         */
        @SerializedName("businessType")
        var businessType: Int = 0

        /**
         * 标签列表
         */
        @SerializedName("labelList")
        var labelList: List<TeacherLabelVo>? = null

        /**
         * 销售code
         */
        @SerializedName("sellerCode")
        var sellerCode: String? = null

        /**
         * 销售Id
         */
        @SerializedName("sellerId")
        var sellerId: Long = 0

        /**
         * 销售名称
         */
        @SerializedName("sellerName")
        var sellerName: String? = null

        /**
         * Recomputed on each read by string concatenation. With businessType 2 and sellerName "X",
         * the result is TEACHER's prefix followed by "X". A null sellerName is appended as the
         * text "null".
         */
        val businessTypeName: String
            get() = SellerBusinessType.getNameForType(businessType) + sellerName

        /**
         * 所属类型名称
         */
        enum class SellerBusinessType
        /**
         * 构造函数
         */
        (
                /**
                 * 所属类型 1：机构 2：网师
                 */
                val businessType: Int,
                /**
                 * 所属类型名称
                 */
                val businessTypeName: String)

        {

            /**
             * 机构
             */
            AGENCY(1, "所属机构："),
            /**
             * 网师
             */
            TEACHER(2, "所属网师：");

            companion object {

                /**
                 * Maps 1 to AGENCY's label and 2 to TEACHER's. Any other value, such as 0 or 5,
                 * also returns AGENCY's label, so the result is never empty.
                 */
                fun getNameForType(businessType: Int): String {

                    if (businessType == AGENCY.businessType) {
                        return AGENCY.businessTypeName
                    } else if (businessType == TEACHER.businessType) {
                        return TEACHER.businessTypeName
                    }

                    return AGENCY.businessTypeName
                }
            }

        }
    }


}
