/*
 * Operations of an effect controller: EffectAnimManager reuses one when accepts returns true,
 * resets it, binds it to a view with params, and starts or cancels it.
 */
package app.proto;

import android.animation.Animator;

import android.view.View;

/**
 * Effect animator interface.
 *
 * @see EffectParams
 */
public interface EffectAnimator {
    void reset();

    void bind(View view, EffectParams params);

    void update(EffectParams params);

    Animator getInterpolator();

    boolean accepts(EffectParams params);

    void cancel();

    void start();

    void release();

    void pause();

    void resume();
}
