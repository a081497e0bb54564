/*
 * Serializable name, value and type code of one submitted qualification.
 */
package com.quavivik.ralnotor.group.remote.vo

import java.io.Serializable

class QualInfo : Serializable {
    /**
     * 提交资质名称
     */
    var name: String? = null
    /**
     * 提交资质值
     */
    var value: String? = null
    var type: Int? = null
}
