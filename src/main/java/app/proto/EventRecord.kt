/*
 * Bundles before, on and after event data with a creation timestamp taken at construction. The
 * base record reports itself invalid, and subclasses can override isValid.
 */
package app.proto

open class EventRecord(
    var beforeEventData: BeforeEventData,
    var onEventData: OnEventData,
    var afterEventData: AfterEventData
) {
    val createdAt: Long = System.currentTimeMillis()

    open fun isValid(): Boolean {
        return false
    }

    open class Builder {
        lateinit var beforeEventData: BeforeEventData
        lateinit var onEventData: OnEventData
        lateinit var afterEventData: AfterEventData

        /**
         * Call before build() when any part was not set, because build() reads the lateinit fields
         * and would otherwise throw UninitializedPropertyAccessException.
         */
        fun fillDefaults() {
            if (!this::beforeEventData.isInitialized) {
                beforeEventData = BeforeEventData(null)
            }
            if (!this::onEventData.isInitialized) {
                onEventData = OnEventData(null)
            }
            if (!this::afterEventData.isInitialized) {
                afterEventData = AfterEventData(null)
            }
        }

        open fun build(): EventRecord {
            return EventRecord(beforeEventData, onEventData, afterEventData)
        }
    }
}
