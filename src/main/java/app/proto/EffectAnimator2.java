/*
 * Drives the visibility of one view from a list of timed effects on the current page of the shared
 * player model. applyAtTime compares a time against (page start + effect trigger) × 1000. Each
 * fade effect whose trigger has passed sets a target alpha, and the last such effect wins. Blink
 * effects that are due to trigger start a blink. The view then jumps to the target or animates
 * towards it when any fade effect asks to hold or freeze. Started animators are listed so that
 * reset can cancel them and restore the view to the state the first effect expects.
 */
package app.proto;

import android.animation.ObjectAnimator;
import android.view.View;

import com.quavivik.ocs.player.djinni.EffectInfo;
import com.quavivik.ocs.player.djinni.PageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <p>effect动画表现.</p>
 */
public class EffectAnimator2
{
    private View view;
    private List<EffectInfo> effects;
    /**
     * Animators started here are kept so reset can cancel them; start prunes the ones no longer
     * running.
     */
    private final List<ObjectAnimator> animators = new ArrayList<>();

    private final static int TYPE_FADE_IN = 0;
    private final static int TYPE_FADE_OUT = 1;
    private final static int TYPE_BLINK = 2;

    /**
     * Used as target alpha values, 1 for shown and 0 for hidden.
     */
    private final static int VALUE_VISIBLE = 1;
    private final static int VALUE_HIDDEN = 0;

    private final static int VALUE_HOLD = 2;
    private final static int VALUE_SKIP = 3;

    private final static int VALUE_FREEZE = 4;
    private final static int VALUE_FREEZE_END = 5;

    public EffectAnimator2(View view, List<EffectInfo> effects) {
        this.effects = effects;
        this.view = view;
    }

    public void applyAtTime(long time) {
        float alpha = this.view.getAlpha();
        // An index past the page count leaves the view untouched.
        int index = OcsPlayerModel.getInstance().getCurrentPageIndex();

        if (index >= OcsPlayerModel.getInstance().getPageCount()) {
            return;
        }

        PageInfo page = OcsPlayerModel.getInstance().getPageInfo(index);

        boolean hold = false;

        for (int i = 0, length = this.effects.size(); i < length; i++) {
            EffectInfo info = this.effects.get(i);
            // For example, a page start of 10 and an effect trigger of 2.5 give 12500.
            double triggerTime = (page.getStartTime() + info.getTriggerTime()) * 1000D;

            if (info.getType() == TYPE_FADE_IN || info.getType() == TYPE_FADE_OUT) { // 淡入：隐藏->显示，淡出：显示->隐藏
                // Set for any such fade, whether or not its trigger time has passed yet.
                if (info.getEffectValue() == VALUE_HOLD || info.getEffectValue() == VALUE_FREEZE) { // VALUE_FREEZE：冻结开始，需要等到冻结结束，VALUE_HOLD：需要等到动画结束
                    hold = true;
                }

                if (time >= triggerTime) {
                    if (info.getType() == TYPE_FADE_IN) {
                        alpha = VALUE_VISIBLE;
                    } else if (info.getType() == TYPE_FADE_OUT) {
                        alpha = VALUE_HIDDEN;
                    }
                } else if (i == 0 && info.getType() == TYPE_FADE_IN) { // 第一个是淡入，到trigger时间才显示，所以之前是隐藏状态
                    alpha = VALUE_HIDDEN;
                }
            } else if (info.getType() == TYPE_BLINK) { // 闪烁
                // Blinks while time is 0 to 999 before the trigger; for a trigger of 12500 and a
                // time of 11800, diffTime is 700, and each call inside that window starts another
                // blink.
                int diffTime = (int) (triggerTime - time);

                if (diffTime < 1000 && diffTime >= 0) {
                    this.blink();
                }
            }
        }

        // Together with the next check, this acts only when the view sits exactly at the opposite
        // alpha, so a view mid-fade at 0.4 is left alone.
        if (alpha == VALUE_VISIBLE && view.getAlpha() != VALUE_HIDDEN) { // 目标是显示，且当前view不是隐藏状态，不做处理
            return;
        }

        if (alpha == VALUE_HIDDEN && view.getAlpha() != VALUE_VISIBLE) { // 目标是隐藏，且当前view不是显示状态，不做处理
            return;
        }

        // Animates over 300 ms instead of jumping; the fades always run from the full end value
        // rather than from the current alpha.
        if (hold) {
            if (view.getAlpha() > alpha) {
                this.fadeOut();
            } else {
                this.fadeIn();
            }
        } else {
            view.setAlpha(alpha);
        }
    }

    private void fadeIn() {
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view,
                View.ALPHA, 0f, 1f);
        fadeAnim.setDuration(300);
        this.start(fadeAnim);
    }

    private void fadeOut() {
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view,
                View.ALPHA, 1f, 0f);
        fadeAnim.setDuration(300);
        this.start(fadeAnim);

    }

    private void blink() {
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view,
                View.ALPHA, 0f, 1f);
        // Seven repeats make eight runs of 0 to 1 at 150 ms, about 1200 ms in all, ending fully
        // visible.
        fadeAnim.setRepeatCount(7);
        fadeAnim.setDuration(150);
        this.start(fadeAnim);
    }

    private void start(ObjectAnimator anim) {
        // Drops finished animators so the list does not keep growing across calls.
        for (Iterator<ObjectAnimator> it = animators.iterator(); it.hasNext(); ) {
            if (!it.next().isRunning()) {
                it.remove();
            }
        }
        animators.add(anim);
        anim.start();
    }

    /**
     * 复位
     */
    public void reset() {
        // clearAnimation only stops view animations, so the ObjectAnimators are cancelled
        // separately below.
        view.clearAnimation();
        for (ObjectAnimator anim : animators) {
            anim.cancel();
        }
        animators.clear();

        // Mirrors the rule in applyAtTime: a leading fade-in starts hidden, and anything else
        // starts shown.
        if (this.effects != null && this.effects.size() > 0) {
            if (this.effects.get(0).getType() == TYPE_FADE_IN) {
                view.setAlpha(0);
            } else {
                view.setAlpha(1);
            }
        }
    }
}
