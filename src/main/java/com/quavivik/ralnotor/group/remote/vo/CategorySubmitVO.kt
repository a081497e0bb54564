/*
 * Serializable result of a category change, holding only whether it succeeded.
 */
package com.quavivik.ralnotor.group.remote.vo

import java.io.Serializable

class CategorySubmitVO : Serializable {
    /**
     * 是否修改成功
     */
    var success: Boolean? = null
}
