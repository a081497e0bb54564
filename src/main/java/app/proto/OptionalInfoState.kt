/*
 * Mutable holder with a nullable OptionalInfo, a Long time and two flags, defaulting to null, 0
 * and false.
 */
package app.proto

import com.quavivik.ralnotor.account.optional.OptionalInfo

class OptionalInfoState {
    var optionalInfo: OptionalInfo? = null

    var createdTime: Long = 0

    var isEnabled: Boolean = false

    var isVisible: Boolean = false

}
