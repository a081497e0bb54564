package app.proto

/**
 * Receives the pushed messages of one type that it registered for with PacketDispatcher2.
 */
interface MessageObserver2<T> {
    fun onMessage(packet: T)
}
