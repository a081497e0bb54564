/*
 * Lazily creates one shared DownloadStateObservable and lets observers register with it or
 * unregister from it.
 */
package app.proto

import java.util.Observer

object ObservableHolder {
    private var observable: DownloadStateObservable? = null
    /**
     * An empty byte array that serves only as the monitor for the synchronized block.
     */
    private val lock = ByteArray(0)
    fun getObservable(): DownloadStateObservable? {
        // Checking for null inside the lock stops two threads from each creating an instance.
        synchronized(lock) {
            if (this.observable == null) {
                this.observable = DownloadStateObservable(6)
            }
            return this.observable
        }
    }

    fun register(observer: Observer) {
        getObservable()?.addObserver(observer)
    }

    fun unregister(observer: Observer) {
        getObservable()?.deleteObserver(observer)
    }
}
