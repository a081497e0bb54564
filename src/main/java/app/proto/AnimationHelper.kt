/*
 * Plays short scale animations on a view: a press-style shrink-and-restore that keeps the view
 * disabled while it runs, and a scale through caller-given values. Both build ObjectAnimators on
 * scaleX and scaleY, group them in an AnimatorSet with a decelerating interpolator, attach any
 * caller listener and start at once. The rebound nests a shrink set and a restore set under an
 * outer set that also carries the disable listener.
 */
package app.proto

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

object AnimationHelper {

    /**
     * Uses 0.95 scale and 200 ms per phase, so the whole bounce takes 400 ms.
     */
    fun rebound(view: View?, listener: AnimatorListenerAdapter? = null) {
        rebound(view, 0.95f, 200L, listener)
    }

    // Shrinks the view to the given scale and back; the view is disabled while it runs.
    fun rebound(
        view: View?,
        scale: Float,
        duration: Long,
        listener: AnimatorListenerAdapter? = null
    ) {
        // A null view ends the call with nothing started.
        view ?: return
        // Both phases run from and back to 1, not the view's current scale, so a view that is
        // already scaled snaps to 1 when the bounce starts.
        val originScale = 1f
        val scaleIn1 = ObjectAnimator.ofFloat(view, "scaleX", originScale, scale)
        val scaleIn2 = ObjectAnimator.ofFloat(view, "scaleY", originScale, scale)
        val scaleOut1 = ObjectAnimator.ofFloat(view, "scaleX", scale, originScale)
        val scaleOut2 = ObjectAnimator.ofFloat(view, "scaleY", scale, originScale)
        val scaleIn = AnimatorSet().apply {
            playTogether(scaleIn1, scaleIn2)
            interpolator = DecelerateInterpolator()
            setDuration(duration)
        }
        val scaleOut = AnimatorSet().apply {
            playTogether(scaleOut1, scaleOut2)
            interpolator = DecelerateInterpolator()
            setDuration(duration)
        }
        val rebound = AnimatorSet().apply {
            // The shrink set must finish before the restore set starts, and each phase has its own
            // duration, so the total is twice duration, e.g. 2 × 200 = 400 ms.
            play(scaleIn).before(scaleOut)
            listener?.let { addListener(it) }
            // Listeners sit on the outer set, so their start and end callbacks fire once for the
            // whole bounce, not once per phase.
            addListener(ViewDisableListener(view))
        }
        rebound.start()
    }

    /**
     * Animates both axes from the view's current scale through each value in scales and returns
     * the started set so the caller can cancel it; a null view gives null. For example, scales
     * 1.2f, 1f from scale 1 go 1 → 1.2 → 1 within duration.
     */
    fun scaleXY(
        view: View?,
        duration: Long,
        listener: AnimatorListenerAdapter? = null,
        vararg scales: Float
    ): AnimatorSet? {
        view ?: return null
        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", view.scaleX, *scales)
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", view.scaleY, *scales)
        val set = AnimatorSet()
        set.playTogether(animatorX, animatorY)
        set.interpolator = DecelerateInterpolator()
        set.duration = duration
        listener?.let { set.addListener(it) }

        set.start()
        return set
    }

    /**
     * Disables the view when the set starts and enables it when the set ends or is cancelled, so
     * the view ignores clicks while it bounces.
     */
    private class ViewDisableListener(val view: View?) : AnimatorListenerAdapter() {

        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            view?.isEnabled = false
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            view?.isEnabled = true
        }

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            // Cancel also re-enables the view; the framework follows a cancel with an end
            // callback, which sets the same value again.
            view?.isEnabled = true
        }
    }
}
