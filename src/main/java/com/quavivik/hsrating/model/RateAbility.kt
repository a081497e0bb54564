/*
 * Serializable payload whose isSuccess stays null until it is set.
 */
package com.quavivik.hsrating.model

import java.io.Serializable

class RateAbility : Serializable {
    var isSuccess: Boolean? = null
}
