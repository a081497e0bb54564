/*
 * Keeps the effect controllers attached to one object and applies each group action to every
 * controller in insertion order. startAll starts each controller's animator directly, and
 * isRunning reports whether any animator is running. The other methods forward pause, resume,
 * cancel, skip-to-end, update and reset to each controller.
 */
package app.proto;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.ArrayList;

/**
 * 此类用于管理某个对象的特效
 */
public class EffectControllerList {
    private ArrayList<EffectAnimator> controllers = new ArrayList<>();

    private AnimatorSet animationGroup = new AnimatorSet();

    public void startAll() {
        if (hasControllers()) {
            Animator[] animationArray = new Animator[controllers.size()];
            for (int i = 0; i < controllers.size(); i++) {
                animationArray[i] = controllers.get(i).getInterpolator();
                // Each controller must be bound before startAll, since the animator from
                // getInterpolator is started here without a null check.
                animationArray[i].start();
            }
        }
    }

    public void addController(EffectAnimator controller) {
        controllers.add(controller);
    }

    /**
     * Returns the live list, so changes made through it affect later group calls.
     */
    public ArrayList<EffectAnimator> getControllers() {
        return controllers;
    }

    public boolean hasControllers() {
        return controllers.size() > 0;
    }


    public void pauseAll() {
        for (EffectAnimator con : controllers) {
            con.pause();
        }
    }

    public void resumeAll() {
        for (EffectAnimator con : controllers) {
            con.resume();
        }
    }

    public void stopAll() {
        for (EffectAnimator con : controllers) {
            con.cancel();
        }
    }

    /**
     * Uses each controller's start, which seeks to the end of the first pass rather than playing.
     */
    public void skipAllToEnd() {
        for (EffectAnimator con : controllers) {
            con.start();
        }
    }

    public void updateAll(EffectParams param) {
        for (EffectAnimator con : controllers) {
            con.update(param);
        }
    }

    public void resetAll() {
        for (EffectAnimator con : controllers) {
            con.reset();
        }
    }

    /**
     * Controllers whose animator is null are skipped and count as not running.
     */
    public boolean isRunning() {
        if (hasControllers()) {
            for (EffectAnimator con : controllers) {
                Animator animator = con.getInterpolator();
                if (animator != null && animator.isRunning()) {
                    return true;
                }
            }
        }
        return false;
    }
}
