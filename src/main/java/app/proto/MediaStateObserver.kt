package app.proto

import java.util.Observable
import java.util.Observer

/**
 * Observer of the group's UI notifications about the media connection: the argument is the
 * network state (0: connected), a notification without one counts as connected.
 */
abstract class MediaStateObserver : Observer {
    override fun update(o: Observable?, arg: Any?) {
        onMediaStateChanged(arg as? Int ?: 0, null)
    }

    abstract fun onMediaStateChanged(netState: Int, groupId: String?)
}
