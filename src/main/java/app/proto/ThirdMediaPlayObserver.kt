/*
 * A java.util Observer that acts on ChangedObservable notifications while GroupStatusManager
 * reports the group as open. It starts fetches that refresh the started and paused flags, mutes
 * remote audio, and passes true as isBackground to eventSink's onMediaStateUpdated.
 */
package app.proto

import java.util.Observable
import java.util.Observer

internal object ThirdMediaPlayObserver : Observer {
    override fun update(o: Observable?, arg: Any?) {
        if (o is ChangedObservable) {
            Logger4.d(MediaServiceImpl.TAG, "ThirdMediaPlayObservable")
            if (GroupStatusManager.getInstance().isOpened) {
                // The fetches are only started here; their callbacks clear the flags later, while
                // the muting below takes effect at once.
                if (GroupStatusManager.getInstance().isStarted) {
                    ProxyFactory.getInstance().getGroupVideoProxy()
                        .fetchMediaUsers(MediaServiceImpl.groupId.toInt(), ResumeStatusCallback())
                }

                if (GroupStatusManager.getInstance().isPaused) {
                    ProxyFactory.getInstance().getGroupVideoProxy()
                        .fetchOnlineCount(MediaServiceImpl.groupId.toInt(), ResetStatusCallback())
                }

                MediaServiceImpl.muteRemoteAudio(true)
                MediaServiceImpl.eventSink?.onMediaStateUpdated(MediaServiceImpl.groupId, true)
            }
        }
    }

}
