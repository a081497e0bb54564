/*
 * Serializable audit hint: its text, a type code, and the URL used by link hints.
 */
package com.quavivik.ralnotor.group.remote.vo

import java.io.Serializable

class AuditTips : Serializable {
    /**
     * 提示
     */
    var tips: String? = null
    /**
     * 提示类型
     */
    var type: Int? = null
    /**
     * 链接提示时，访问的URL
     */
    var link: String? = null
}
