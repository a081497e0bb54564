package app.proto

import java.lang.ref.WeakReference

/**
 * Holds listeners weakly (a screen that forgets to unregister can still be collected) and hands
 * each notification to onActionNotified once per live listener.
 */
abstract class WeakListenerRegistry<L, P1, P2> {

    private val listeners = ArrayList<WeakReference<L>>()

    @Synchronized
    fun registerListener(listener: L) {
        if (listeners.none { it.get() === listener }) {
            listeners.add(WeakReference(listener))
        }
    }

    @Synchronized
    fun unRegisterListener(listener: L) {
        listeners.removeAll { it.get() == null || it.get() === listener }
    }

    fun notifyAllListener(action: Int, param1: P1? = null, param2: P2? = null, vararg params: Any) {
        val live = synchronized(this) {
            listeners.removeAll { it.get() == null }
            listeners.mapNotNull { it.get() }
        }
        for (listener in live) {
            onActionNotified(listener, action, param1, param2, *params)
        }
    }

    protected abstract fun onActionNotified(listener: L, action: Int, param1: P1?, param2: P2?, vararg params: Any)
}
