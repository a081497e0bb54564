package app.proto

import android.support.v4.util.ArrayMap

/**
 * 按类型注册和获取 service 实例的注册表
 */
object ServiceRegistry : ServiceLocator {

    /** The registry itself, for callers that reach it as ServiceRegistry.instance. */
    @JvmField
    val instance: ServiceRegistry = this

    private val services = ArrayMap<Class<*>, Any>()

    override fun <T> register(clazz: Class<T>, service: T) {
        // cast throws ClassCastException if service is not of type clazz; a later register for the
        // same class replaces the earlier one.
        services[clazz] = clazz.cast(service)
    }

    override fun <T> get(clazz: Class<T>): T? {
        val service = services[clazz]
        if (service != null) {
            // Returns null when nothing is registered for clazz.
            return clazz.cast(service)
        }
        return null
    }
}
