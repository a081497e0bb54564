/*
 * Bridges player events to an Aztec audio span: progress that passes the throttle, plus start,
 * stop, completion and error events, post work through handler.runOnMainUiThread, where the span
 * found by predicate is updated and refreshed. lastPosition holds the last posted progress, and
 * start, stop, completion and error reset it to 0. startPositionRef is shared with the caller and
 * is both the bound that lets progress skip the throttle and the divisor for the played
 * percentage.
 */
package app.proto

import org.wordpress.aztec.AztecAttributes

import kotlin.jvm.internal.Ref
import org.wordpress.aztec.AztecText
import org.wordpress.aztec.spans.MediaPlayStatus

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
     * Position of the last progress update that was posted; compared against each new position to
     * decide whether to skip it.
     */
    var lastPosition: Long = 0

    override fun onProgress(position: Long) {
        // Example: with lastPosition 1000 and ref 5000, position 1200 is skipped (gap 200) and
        // 1400 is posted (gap 400); any position at or past 5000 is posted whatever the gap.
        if (position - lastPosition < 350 && position < startPositionRef.element) {
            // Throttle updates to 350 between, unless the stored position is reached
            return
        }
        lastPosition = position
        handler.runOnMainUiThread({ showProgress(position) })
    }

    override fun onComplete() {
        handler.log("player listener - onComplete")
        lastPosition = 0
        handler.runOnMainUiThread({ showPlayStatus(MediaPlayStatus.STOP) })
    }

    override fun onState(state: Int) {
        if (state == PlayerEventListener2.PlayerState.getStartState()) {
            handler.log("player listener - onState :start")
            lastPosition = 0
            // Only a positive player position replaces the shared ref; a null player or a position
            // of 0 leaves the earlier value in place.
            val playerPosition = handler.player?.getPosition() ?: 0L
            if (playerPosition > 0) {
                startPositionRef.element = playerPosition
            }
            handler.runOnMainUiThread({ showPlayStatus(MediaPlayStatus.PLAYING) })
        } else if (state == PlayerEventListener2.PlayerState.getStopState()) {
            handler.log("player listener - onState :stop")
            lastPosition = 0
            handler.runOnMainUiThread({ showPlayStatus(MediaPlayStatus.STOP) })
        }
    }

    override fun onError(code: Int, message: String?) {
        handler.log("player listener - onError: $code, $message ")
        lastPosition = 0
        handler.runOnMainUiThread({ showPlayStatus(MediaPlayStatus.STOP) })
    }

    /** The played share of the clip, startPositionRef holding its length in ms. */
    private fun showProgress(position: Long) {
        // Example: position 2500 against a ref of 10000 gives 25; max(1L, …) keeps the division
        // away from zero while the ref is still 0.
        handler.audioSpan(predicate)?.setPlayProgress((position * 100 / Math.max(1L, startPositionRef.element)).toInt())
        handler.visualEditor.refreshSpan(predicate)
    }

    private fun showPlayStatus(status: MediaPlayStatus) {
        // With no matching span, the status attribute is left unchanged and nothing is refreshed.
        val span = handler.audioSpan(predicate) ?: return
        if (status == MediaPlayStatus.PLAYING) span.startPlaying() else span.stopPlaying()
        item.setAttribute("status_play", status.name)
        handler.refreshSpan(item, predicate)
    }
}
