/*
 * Wraps the nested paper details that a share payload can carry.
 */
package com.quavivik.ralnotor.api.promote.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Extend : Serializable {
    @SerializedName("paperWorkExtend")
    var paperWorkExtend: PaperWorkExtend? = null
}
