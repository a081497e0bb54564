package app.proto

import org.wordpress.aztec.AztecAttributes

import kotlin.jvm.internal.Ref
import org.wordpress.aztec.AztecText

/**
 * 音频播放的时候回调,有UI线程的切换
 * <p>
 * audio player callback, main thread switch
 * </p>
 */
internal class AudioPlayerListener(
    private val handler: AudioClickHandler,
    private val item: AztecAttributes,
    private val predicate: AztecText.AttributePredicate,
    private val startPositionRef: Ref.LongRef
) : PlayerEventListener2 {

    /**
     * Position of the last progress update passed on to the UI; reset to 0 on start, stop,
     * complete and error so the next update is never throttled.
     */
    var lastPosition: Long = 0

    override fun onProgress(position: Long) {
        // Skips an update only when it is under 350 after the last one and still before the start
        // position, e.g. last 1000, now 1200, start 5000 gives a skip.
        if (position - lastPosition < 350 && position < startPositionRef.element) {
            // Throttle updates to 350 between, unless the stored position is reached
            return
        }
        lastPosition = position
        dispatchOnMainUiThread(handler, OnPositionAction(this, position))
    }

    override fun onComplete() {
        logFor(handler, "player listener - onComplete")
        lastPosition = 0
        dispatchOnMainUiThread(handler, AveClosure4x1(this))
    }

    override fun onState(state: Int) {
        if (state == PlayerEventListener2.PlayerState.getStartState()) {
            logFor(handler, "player listener - onState :start")
            lastPosition = 0
            val playerPosition = handler.player?.getPosition() ?: 0L
            if (playerPosition > 0) {
                // A position of 0 keeps the old start position, so throttling is not turned off by
                // a fresh start.
                startPositionRef.element = playerPosition
            }
            dispatchOnMainUiThread(handler, OnStartAction(this))
        } else if (state == PlayerEventListener2.PlayerState.getStopState()) {
            logFor(handler, "player listener - onState :stop")
            lastPosition = 0
            dispatchOnMainUiThread(handler, OnStopAction(this))
        }
    }

    override fun onError(code: Int, message: String?) {
        logFor(handler, "player listener - onError: $code, $message ")
        lastPosition = 0
        dispatchOnMainUiThread(handler, OnErrorAction(this))
    }
}
