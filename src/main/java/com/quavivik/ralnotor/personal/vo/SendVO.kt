package com.quavivik.ralnotor.personal.vo

import java.io.Serializable

/**
 * A target picked for forwarding: a user (type 1) or a group (type 2), with its id as a string.
 */
class SendVO : Serializable {
    var id: String? = null
    var type: Int = 0
    var name: String? = null
    var avatar: String? = null
}
