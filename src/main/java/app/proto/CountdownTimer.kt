/*
 * A singleton holds shared state. The consumed flag gates startCountdown. The two Disposable
 * fields hold the pending RxJava work, and callback is told of each change to isRunning.
 * startCountdown runs startTimer at once and schedules a second startTimer call on the main thread
 * after the delay. reset disposes both pending jobs and clears the listener, so
 * setRunningStateListener must be called again after it.
 */
package app.proto

import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Marks a running state for a fixed number of seconds, once right away and once more
 * after a delay; it starts only once until [reset] is called.
 */
object CountdownTimer {
    var timerSubscription: Disposable? = null
    var delaySubscription: Disposable? = null
    var isRunning = false
    var consumed = true
    var callback: ((Boolean) -> Any)? = null

    fun setRunningStateListener(listener: ((Boolean) -> Any)?) {
        callback = listener
    }

    fun startCountdown(delaySeconds: Int, timerSeconds: Int) {
        if (!consumed) {
            return
        }
        consumed = false
        startTimer(timerSeconds)
        delaySubscription = Observable.just("")
            .delay(delaySeconds.toLong(), TimeUnit.SECONDS)
            .subscribeOn(ExecutorManager.getCommonScheduler())
            .observeOn(MainThreadScheduler.mainThread())
            .subscribe(
                {
                    startTimer(timerSeconds)
                },
                {}
            )
    }

    private fun startTimer(timerSeconds: Int) {
        // Disposing any pending timer first merges overlapping windows: with delay 2 and timer 3,
        // true fires at 0 and 2 but false fires only once, at 5; with delay 5, false fires at 3
        // and again at 8.
        if (timerSubscription?.isDisposed == false) {
            timerSubscription?.dispose()
            timerSubscription = null
        }

        isRunning = true
        callback?.invoke(isRunning)
        timerSubscription = Observable.just(0)
            .delay(timerSeconds.toLong(), TimeUnit.SECONDS)
            .observeOn(MainThreadScheduler.mainThread())
            .subscribe(
                {
                    isRunning = false
                    callback?.invoke(isRunning)
                },
                {}
            )
    }

    fun reset() {
        consumed = true
        isRunning = false
        callback = null
        if (timerSubscription?.isDisposed == false) {
            timerSubscription?.dispose()
            timerSubscription = null
        }
        if (delaySubscription?.isDisposed == false) {
            delaySubscription?.dispose()
            delaySubscription = null
        }
    }

}
