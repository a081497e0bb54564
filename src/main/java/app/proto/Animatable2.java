package app.proto;

import android.animation.Animator;

import android.view.View;

/**
 * An animatable object.
 */
public interface Animatable2 {

    /**
     * Common control surface for the text and image animations.
     */
    void reset();

    /**
     * @return the direction param of this animation
     */
    int getDirection();

    /**
     * sets up this animation
     *
     * @param view
     * @param duration
     * @param direction
     */
    void setup(View view, long duration, int direction);

    /**
     * sets up this animation
     *
     * @param view
     * @param duration
     * @param direction
     * @param animationListener
     */
    void setupWithListener(View view, long duration, int direction,
                           AnimationListener animationListener);

    /**
     * Like setupWithListener, but reports through an Animator listener.
     */
    void setupWithAnimatorListener(View view, long duration, int direction,
                                   Animator.AnimatorListener animatorListener);

    /**
     * Time into the run where start begins; at or past the duration the final state is shown
     * immediately.
     */
    void setStartTime(long time);

    long getStartTime();

    void start();

    void pause();

    void resume();

    void cancel();

    boolean isRunning();

    boolean isPaused();

    int getIndex();

    void setListener(AnimationListener listener);

    void attachListener();

    Animator getAnimator();

    /**
     * Restores the view to the state it had before the animation.
     */
    void reset2();
}
