/*
 * Serializable holder for a nullable activity price and type code.
 */
package com.quavivik.ralnotor.content.`object`

import java.io.Serializable

class ActivityInfo : Serializable {
    var activityPrice: String? = null
    var activityType: Int? = null
}
