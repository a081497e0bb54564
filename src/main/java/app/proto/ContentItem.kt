/*
 * Open base row model whose public fields start at zero, false or null. Each Boolean getter is
 * renamed with JvmName so Java sees isEnabled-style accessors.
 */
package app.proto

open class ContentItem {
    var startTime: Long = 0

    var endTime: Long = 0

    var duration: Long = 0

    var position: Long = 0

    var title: String? = null

    var url: String? = null

    var count = 0

    @get:JvmName("isEnabled")
    var enabled = false

    @get:JvmName("isVisible")
    var visible = false

    @get:JvmName("isLocked")
    var locked = false

    @get:JvmName("isFinished")
    var finished = false

    @get:JvmName("isFlagged")
    var flagged = false
}
