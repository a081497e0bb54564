/*
 * Sink for analytics events: a name plus optional string parameters.
 */
package app.proto

interface EventTracker2 {
    fun trackEvent(event: String, params: HashMap<String, String>?)
}
