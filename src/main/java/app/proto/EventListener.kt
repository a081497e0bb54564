/*
 * Receives one posted event: the bus name, the action and string parameters.
 */
package app.proto

interface EventListener {
    fun onEvent(eventBus: String, eventAction: String, intsParamsMap: Map<String, String>)
}
