/*
 * Serializable profile of a user and the organization they belong to, with optional host
 * origin/target pairs.
 */
package com.quavivik.ralnotor.account.optional

import java.io.Serializable

class OptionalInfo : Serializable {
    var userId: Long = 0
    var nickname: String? = null
    var userName: String? = null
    var isTeacher: Boolean = false
    var isModifyName: String? = null
    var status: Int = 0
    /**
     * Defaults to true, unlike the Boolean flags above, which default to false.
     */
    var isActive = true

    // 所属的企业ID（前台时可能是机构，企业或者学校的ID）
    var companyId: Long = 0
    var companyName: String? = null
    var shortName: String? = null
    var categoryName: String? = null
    var sellerCode: String? = null
    var domain: String? = null
    var phone: String? = null
    var logo: String? = null
    var homepage: String? = null
    var companyType: Int = 0
    var reportGroupId: Long = 0
    var showOuterChain: Boolean = false
    /**
     * Null until set. Each HostInfo pairs an origin with a target.
     */
    var hosts: List<HostInfo>? = null

    inner class HostInfo : Serializable {
        var origin: String? = null
        var target: String? = null
    }
}
