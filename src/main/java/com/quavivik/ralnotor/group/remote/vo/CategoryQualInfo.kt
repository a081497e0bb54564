/*
 * Serializable category record pairing its id, name and audit status with its submitted
 * qualifications; qualList is a val set to null, so Kotlin code cannot assign it.
 */
package com.quavivik.ralnotor.group.remote.vo

import java.io.Serializable

class CategoryQualInfo : Serializable {
    /**
     * 专业分类 id
     */
    var categoryId: Int? = null
    /**
     * 专业分类名称
     */
    var categoryName: String? = null

    /**
     * 专业审核结果
     */
    var auditStatus: Int? = null
    /**
     * 资质列表
     */
    val qualList: List<QualInfo>? = null

    var qualName: String? = null
}
