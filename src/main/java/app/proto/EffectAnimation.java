/*
 * Base for effect controllers, where subclasses only supply createEffect. bind stores the view and
 * asks the subclass for its BaseEffect, then wires an ObjectAnimator that drives the effect's
 * percent property from 0 to 1. The other methods act on that animator and effect and do nothing
 * until bind has produced them, so bind must come first. Pause and resume carry the play position
 * across a cancel and restart through pausedPosition.
 */
package app.proto;

import android.animation.Animator;
import android.animation.ObjectAnimator;

import android.view.View;

import com.quavivik.ocs.effect.BaseEffect;

/**
 * 动画效果基类
 */
public abstract class EffectAnimation implements EffectAnimator {
    protected View view;

    protected ObjectAnimator animator = null;

    protected BaseEffect effect = null;

    /**
     * 特效时间长度，默认1秒
     */
    protected long duration = 1000;

    /**
     * 延时时间，默认无延时
     */
    protected int delay = -1;

    /**
     * Elapsed play time in milliseconds, saved by pause and restored by resume.
     */
    protected long pausedPosition=0;

    @Override
    public void bind(View view, final EffectParams param) {
        this.view = view;
        duration = param.duration;
		// Set before createEffect so subclasses that pass delay to their effect see the bound
		// value. Every bind replaces the -1 default with param.type.
		delay = param.type;
        // view must already be set here, because subclasses build their effect from it.
        effect = createEffect();
        if (effect != null) {
            effect.id = param.tag;
            effect.setOriginalAlpha(param.scale);//也将绑定对象初始透明度作为参数
            // ObjectAnimator calls the effect's setPercent with values from 0f to 1f over each
            // pass.
            animator = ObjectAnimator.ofFloat(effect, "percent", 0f, 1f);
            animator.setDuration(duration);
            animator.setStartDelay(param.period);
            // In reverse mode each requested repeat becomes a forward and a backward pass:
            // repeatCount 2 gives 5 repeats, 6 passes in all. The modes 2 and 1 are REVERSE and
            // RESTART.
            animator.setRepeatCount(param.reverse ? param.repeatCount * 2 + 1 : param.repeatCount);
            animator.setRepeatMode(param.reverse ? 2 : 1);
        }
    }

    /**
     * 获取延时时间
     */
    public int getDelay() {
        return delay;
    }

    @Override
    public void release() {
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public void pause() {
        if (animator != null && animator.isRunning()) {
            // cancel stops the animator where it is; the elapsed time is saved first so resume can
            // seek back to it.
            pausedPosition = animator.getCurrentPlayTime();
            animator.cancel();
        }
    }

    @Override
    public void resume() {
        if (animator != null && !animator.isRunning()) {
            // start begins again from zero, so the seek to the saved time has to follow it.
            animator.start();
            animator.setCurrentPlayTime(pausedPosition);
        }
    }

    @Override
    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
        if (effect != null) {
            effect.reset();
        }
    }

    @Override
    public void reset() {
        if (animator != null) {
            animator.cancel();
        }
        if (effect != null) {
            effect.reset();
        }
    }

    @Override
    public void start() {
        if (animator != null) {
            // Seeks to the end of the first pass without starting playback, leaving percent at 1.
            // skipAllToEnd relies on this.
            animator.setCurrentPlayTime(duration);
        }
    }

    @Override
    public void update(EffectParams params) {
        if(effect!=null)
            effect.update(params);
    }

    /**
     * Returns the animator built by bind, or null before bind or when createEffect returned null.
     */
    @Override
    public Animator getInterpolator() {
        return animator;
    }

    @Override
    public boolean accepts(EffectParams params){
        // False whenever no effect exists; otherwise the effect's compare decides whether params
        // match.
        return effect != null && effect.compare(params);
    }

    public abstract BaseEffect createEffect();
}
