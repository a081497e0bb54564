/*
 * Singleton that holds one optional EventBusService. setBus and setBusField both replace it, and
 * only setBusField accepts null, which detaches the bus.
 */
package app.proto

// Forwards every call to the configured bus, if one is set.
object EventBusFacade : EventBusService {

    fun getBus(): EventBusService? {
        return bus
    }
    fun setBusField(field: EventBusService?) {
        bus = field
    }
    /**
     * getBus returns this reference itself, so callers can tell whether a bus is set.
     */
    private var bus: EventBusService? = null
    fun setBus(bus: EventBusService){
        this.bus=bus}

    override fun register(type: String, listener: EventListener) {
        bus?.register(type, listener)
    }

    override fun unregister(type: String, listener: EventListener) {
        bus?.unregister(type, listener)
    }

    override fun post(type: String, action: String, paramsMap: Map<String, String>) {
        bus?.post(type, action, paramsMap)
    }

    override fun unregisterAll(scheme: String) {
        bus?.unregisterAll(scheme)
    }
}
