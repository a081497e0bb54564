package app.proto

import com.google.protobuf.MessageLite

/**
 * The observers of pushed messages by message class (the emoticon manager's sticker pushes): the
 * user command handler hands each push here, and the observers registered for its class get it.
 */
class PacketDispatcher2 private constructor() {

    private val observers = LinkedHashMap<MessageObserver2<*>, Class<*>>()

    @Synchronized
    fun <T : MessageLite> register(observer: MessageObserver2<T>, clazz: Class<T>) {
        observers[observer] = clazz
    }

    @Synchronized
    fun unregister(observer: MessageObserver2<*>) {
        observers.remove(observer)
    }

    @Suppress("UNCHECKED_CAST")
    fun dispatch(message: MessageLite?) {
        if (message == null) {
            return
        }
        val targets = synchronized(this) {
            observers.filter { it.value.isInstance(message) }.keys.toList()
        }
        for (observer in targets) {
            (observer as MessageObserver2<MessageLite>).onMessage(message)
        }
    }

    companion object {
        private val INSTANCE = PacketDispatcher2()

        @JvmStatic
        fun getInstance(): PacketDispatcher2 = INSTANCE
    }
}
