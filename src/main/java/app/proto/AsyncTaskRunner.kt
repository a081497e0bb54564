package app.proto

import android.os.Handler
import android.os.Looper

/**
 * Runs small tasks on the main thread, now or after a delay.
 */
class AsyncTaskRunner {
    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun post(task: () -> Unit) {
            mainHandler.post { task() }
        }

        @JvmStatic
        fun runDelayed(delayMillis: Long, task: () -> Unit) {
            mainHandler.postDelayed({ task() }, delayMillis)
        }

        @JvmStatic
        fun runOnUiThread(task: () -> Unit) {
            if (Looper.myLooper() == Looper.getMainLooper()) task() else post(task)
        }
    }
}
