package app.proto

import android.os.Handler
import android.os.Looper
import io.reactivex.Completable
import io.reactivex.disposables.Disposable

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

        /**
         * Runs the task on the main thread later; disposing the result first drops it (a screen
         * keeps it with its disposables so a finished screen is not touched).
         */
        @JvmStatic
        fun runOnMainThread(task: () -> Unit): Disposable {
            return Completable.fromAction { task() }.subscribeOn(MainThreadScheduler.mainThread()).subscribe()
        }

        @JvmStatic
        fun runOnUiThread(task: () -> Unit) {
            if (Looper.myLooper() == Looper.getMainLooper()) task() else post(task)
        }
    }
}
