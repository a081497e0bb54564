/*
 * Serializable audit state of a professional category: whether it or its group is under audit, the
 * result, the reason, the timing and a list of AuditTips.
 */
package com.quavivik.ralnotor.group.remote.vo

import java.io.Serializable

class CategoryPermissionVO : Serializable {

    //是否是审核中专业
    var isAudit: Boolean? = null
    var groupIsAudit: Boolean? = null
    var businessType: Int? = null
    // 提交时间
    var applyTime: String? = null
    //专业领域审核结果
    var checkResult: Int? = null
    //专业领域未通过时的复合原因
    var remark: String? = null
    //专业领域审核所需时间
    var estimateAuditDay: Int? = null
    var auditTips: List<AuditTips>? = null
}
