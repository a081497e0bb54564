/*
 * Installs itself as the process-wide default uncaught-exception handler on construction and keeps
 * the previous one. On a crash it runs the optional callback, then hands off to that previous
 * handler, then restores it.
 */
package app.proto

class CrashHandler : Thread.UncaughtExceptionHandler {

    interface CrashCallback {
        fun onCrash(t: Thread?, e: Throwable?)
    }

    private val defaultHandler: Thread.UncaughtExceptionHandler?
    private var callback: CrashCallback? = null

    /**
     * The previous default must be read before this instance replaces it, or the delegation in
     * uncaughtException would find itself instead.
     */
    init {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    fun setCallback(callback: CrashCallback?) {
        this.callback = callback
    }

    fun getCallback(): CrashCallback? {
        return callback
    }

    override fun uncaughtException(t: Thread?, e: Throwable?) {
        callback?.onCrash(t, e)

        defaultHandler?.uncaughtException(t, e)

        // After a crash the previous default is reinstalled, so this handler acts once and is no
        // longer the default.
        reset()
    }

    fun reset() {
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
    }
}
