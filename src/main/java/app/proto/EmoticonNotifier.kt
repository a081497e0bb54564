/*
 * Keeps a process-wide list of weakly held EmoticonChangeListener instances and dispatches change
 * events to them on the main thread. Registration, removal, clearing and posting are serialized on
 * the object's monitor. Each posted NotifyRunnable copies the list under that same lock before
 * calling out, so no lock is held while listeners run. Because references are weak, a collected
 * listener is skipped without notice, and callers must keep their own strong reference to stay
 * registered.
 */
package app.proto

import android.os.Handler
import android.os.Looper
import com.quavivik.ralnotor.emoticon.core.data.model.EmoticonGroup
import com.quavivik.ralnotor.emoticon.core.utils.notify.EmoticonDataChangeUpdateStrategy
import com.quavivik.ralnotor.emoticon.core.utils.notify.NotifyAction
import java.lang.ref.WeakReference

object EmoticonNotifier {
    private val listeners = mutableListOf<WeakReference<EmoticonChangeListener>>()

    @Synchronized
    fun addListener(listener: EmoticonChangeListener) {
        // Identity comparison makes registering the same instance twice a no-op; references whose
        // listener was collected are not pruned here.
        for (l in listeners) {
            if (l != null) {
                if (listener === l.get()) {
                    return
                }
            }
        }
        listeners.add(WeakReference(listener))
    }

    @Synchronized
    fun removeListener(listener: EmoticonChangeListener) {
        for (l in listeners) {
            if (l != null) {
                if (listener === l.get()) {
                    listeners.remove(l)
                    return
                }
            }
        }
    }

    private val handler = Handler(Looper.getMainLooper())

    @Synchronized
    fun notifyListeners(action: NotifyAction, vararg parameters: Any?) {
        handler.post(NotifyRunnable(action, *parameters))
    }

    @Synchronized
    fun clearListeners() {
        listeners.clear()
    }

    internal class NotifyRunnable(
        private val action: NotifyAction,
        private vararg val parameters: Any?
    ) : Runnable {

        override fun run() {
            // Runs on the main thread, iterating a copy of the list taken under the same lock
            // the synchronized methods use.
            val snapshot = synchronized(EmoticonNotifier) { listeners.toList() }
            for (l in snapshot) {
                when (action) {

                    NotifyAction.GROUP_UPDATE -> {
                        var updateStrategy = EmoticonDataChangeUpdateStrategy.FORCE_UPDATE
                        if (parameters.size > 1) {
                            updateStrategy = parameters[1] as EmoticonDataChangeUpdateStrategy
                        }
                        l?.get()?.onChangeByGroupId(parameters[0] as String, updateStrategy)
                    }

                    NotifyAction.GROUP_ADD -> {
                        l?.get()?.onGroupsAdded(*(parameters[0] as Array<EmoticonGroup>))
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
