/*
 * Serializable holder pairing a nullable message id with a nullable integer delete status.
 */
package com.quavivik.ralnotor.personal.vo

import java.io.Serializable

class VideoDeletedVO : Serializable {
    var msgId: String? = null
    var deleteStatus: Int? = null
}
