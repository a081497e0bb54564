/*
 * Contract for an event bus keyed by name: listeners subscribe per bus and receive posted actions
 * with string parameters.
 */
package app.proto

interface EventBusService {
    fun register(eventBus: String, listener: EventListener)
    fun unregister(eventBus: String, listener: EventListener)
    fun post(eventBus: String, eventAction: String, intsParamsMap: Map<String, String>)
    fun unregisterAll(eventBus: String)
}
