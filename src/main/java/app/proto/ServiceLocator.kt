/*
 * Contract to register and look up one service instance per class.
 */
package app.proto

interface ServiceLocator {

    fun <T> register(clazz: Class<T>, service: T)

    fun <T> get(clazz: Class<T>): T?
}
