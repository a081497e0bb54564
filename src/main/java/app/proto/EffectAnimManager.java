/*
 * Keeps the effect controllers built from EffectParams for each view and drives them as a group.
 * playEffects turns each params into a controller, either reusing one stored for that view whose
 * accepts returns true or building one by type in createAnimator. It then binds the controller,
 * records it in the view's lasting list and starts only the controllers of that call. The other
 * public methods look up the view's list and pause, resume, stop, reset, update or cancel it. All
 * state sits in one map behind a singleton created on first use.
 */
package app.proto;

import android.os.Build;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Animation manager of effects.
 */
public class EffectAnimManager {
    private static final String TAG = "EffectAnimManager";

    private static EffectAnimManager instance;

    /**
     * One controller list per view, keyed by view.hashCode(), so views with equal hash codes share
     * an entry; an entry stays until clearView or releaseView removes it.
     */
    private Map<Integer, EffectControllerList> animatorMap = new HashMap<Integer, EffectControllerList>();

    /**
     * Created on the first call; every later call returns the same object.
     */
    public static EffectAnimManager getInstance() {
        if (instance == null) {
            instance = new EffectAnimManager();
        }
        return instance;
    }

    /**
     * Wraps the single params in a one-element list, so it behaves exactly like playEffects.
     */
    public void playEffect(View target, EffectParams params) {
        List<EffectParams> list = new ArrayList<EffectParams>();
        list.add(params);
        playEffects(target, list);
    }

    /**
     * play all the given effects on {@code view}
     *
     * @param view
     *           the view to animate
     * @param effectParams
     *           the effect params
     */
    public void playEffects(View view, List<EffectParams> effectParams) {
        // e0 is the view's lasting list, kept across calls, while e below gathers only this call's
        // controllers so that just those are started at the end.
        EffectControllerList e0 = animatorMap.get(view.hashCode());
        if (e0 == null) {
            e0 = new EffectControllerList();
        }

        EffectControllerList e = new EffectControllerList();

        for (int i = 0; i < effectParams.size(); i++) {
            EffectParams params = effectParams.get(i);

            // findAnimator looks in the map, not in e0; for a view with no entry yet, e0 reaches
            // the map only after the loop, so a kind repeated within this call gets a second
            // controller.
            EffectAnimator animator = findAnimator(view, params);
            if (animator == null) {
                animator = createAnimator(params);
                if (animator == null) {
                    // Types createAnimator cannot build are dropped without error, so the lists
                    // can end up with fewer controllers than params.
                    continue;
                }
            } else {
                if (e0.getControllers().contains(animator)) {
                    e0.getControllers().remove(animator);
                }
            }

            // Binding happens before the start at the end, so each controller already has its view
            // and params when startAll runs.
            animator.bind(view, params);

            applyLayerType(view, params);

            e.addController(animator);
            e0.addController(animator);
        }

        // Stored even when the params list was empty or every entry was skipped, so the view gets
        // an entry either way.
        animatorMap.put(view.hashCode(), e0);
        // Controllers left in e0 by earlier calls are not started again here.
        e.startAll();
    }

    private EffectAnimator findAnimator(View view,
                                               EffectParams params) {

        // Returns the first stored controller whose accepts is true, resetting it before handing
        // it back, so callers such as cancelEffect and startEffect always get a reset controller;
        // returns null if the view has no entry or none accepts.
        EffectAnimator animator = null;
        EffectControllerList dispatcher = animatorMap.get(view
                .hashCode());
        if (dispatcher != null) {
            for (EffectAnimator eff : dispatcher.getControllers()) {
                if (eff.accepts(params)) {
                    animator = eff;
                    break;
                }
            }
            if (animator != null) {
                animator.reset();
            }
        }

        return animator;
    }

    private void applyLayerType(View view, EffectParams params) {
        // Only color effects below API 19 (KITKAT) put the view on a software layer here; other
        // types leave its layer type alone.
        if (params.type == EffectType.TYPE_COLOR
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * A view with no entry is ignored here, as it is in resumeView, stopView, cancelView and
     * updateEffect.
     */
    public void pauseView(View view) {
        EffectControllerList dispatcher = animatorMap
                .get(view.hashCode());
        if (dispatcher != null) {
            dispatcher.pauseAll();
        }
    }

    public void resumeView(View view) {
        EffectControllerList dispatcher = animatorMap
                .get(view.hashCode());
        if (dispatcher != null) {
            dispatcher.resumeAll();
        }
    }

    public void stopView(View view) {
        EffectControllerList dispatcher = animatorMap
                .get(view.hashCode());
        if (dispatcher != null) {
            dispatcher.stopAll();
        }
    }

    public void cancelEffect(View view, EffectParams effect) {
        EffectControllerList dispatcher = animatorMap
                .get(view.hashCode());
        // findAnimator has already reset the matching controller, so cancel runs on a controller
        // in its reset state.
        if (dispatcher != null) {
            EffectAnimator animator = findAnimator(view, effect);
            if (animator != null) {
                animator.cancel();
            }
        }
    }

    public void cancelEffects(View view, List<EffectParams> effects) {
        for (int i = 0; i < effects.size(); i++) {
            cancelEffect(view, effects.get(i));
        }
    }

    /**
     * Stops the view's controllers and then forgets the view; releaseView resets them instead, and
     * cancelView resets them but keeps the entry.
     */
    public void clearView(View view) {
        stopView(view);
        animatorMap.remove(view.hashCode());
    }

    public void cancelView(View view) {
        EffectControllerList dispatcher = animatorMap
                .get(view.hashCode());
        if (dispatcher != null) {
            dispatcher.resetAll();
        }
    }

    /**
     * The controller is started without bind or applyLayerType, and a newly created one is never
     * stored in animatorMap, so the per-view methods cannot reach it afterwards.
     */
    public void startEffect(View view, EffectParams params) {
        EffectAnimator animator = findAnimator(view, params);
        if (animator == null) {
            animator = createAnimator(params);
        }
        if (animator != null) {
            animator.start();
        }
    }

    /**
     * returns true when the given view has some animations running, false
     * otherwise.
     *
     * @param view
     * @return true when the given view has some animations running, false
     *         otherwise.
     */
    @Deprecated
    public boolean isViewRunning(View view) {
        // False for a view without an entry; otherwise the answer comes from the list's own
        // isRunning.
        boolean result = false;
        EffectControllerList dispatcher = animatorMap
                .get(view.hashCode());
        if (dispatcher != null) {
            result = dispatcher.isRunning();
        }
        return result;
    }

    public void updateEffect(View view, EffectParams params) {
        EffectControllerList dispatcher = animatorMap
                .get(view.hashCode());
        if (dispatcher != null) {
            // The same params object is handed to the view's whole list through updateAll.
            dispatcher.updateAll(params);
        }
    }

    /**
     * releases the animations of the given view and forgets the view
     *
     * @param view
     */
    public void releaseView(View view) {
        EffectControllerList dispatcher = animatorMap
                .get(view.hashCode());
        if (dispatcher != null) {
            dispatcher.resetAll();
            animatorMap.remove(view.hashCode());
        }
    }

    /**
     * Each branch casts params to the subclass for its type, so a params object whose type field
     * does not match its class fails with ClassCastException. FADE_IN and FADE_OUT share
     * AlphaEffectController, and SCALE_X and SCALE_Y share ZoomAnimation.
     */
    private EffectAnimator createAnimator(
            EffectParams params) {
        EffectAnimator
                animator = null;
        // Unknown types, including TYPE_SHAKE, return null, which playEffects and startEffect skip.
        switch (params.type) {
            case EffectType.TYPE_FADE_IN:
                animator = new AlphaEffectController();
                break;
            case EffectType.TYPE_FADE_OUT:
                animator = new AlphaEffectController();
                break;
            case EffectType.TYPE_SCALE_X:
                animator = new ZoomAnimation();
                break;
            case EffectType.TYPE_SCALE_Y:
                animator = new ZoomAnimation();
                break;
            case EffectType.TYPE_ROTATE:
                animator = new RotationEffectController();
                break;
            case EffectType.TYPE_BLUR:
                animator = new FlickerEffectController();
                break;
            case EffectType.TYPE_COLOR:
                int color = ((ColorParams) params).color;
                animator = new WipeEffectAnimation(color);
                break;
            case EffectType.TYPE_TRANSLATE:
                animator = new TypeEffectController(
                        ((TranslateParams) params).value);
                break;
            case EffectType.TYPE_SKEW:
                SkewParams skewParams = (SkewParams) params;
                animator = new UnderlineEffectController(skewParams.startValue,
                        skewParams.endValue);
                break;
            case EffectType.TYPE_WIPE:
                WipeParams wipeParams = (WipeParams) params;
                if (wipeParams.mode == 0) {
                    animator = new HighLightEffectController(
                            wipeParams.mode, wipeParams.startValue,
                            wipeParams.endValue);
                }else {
                    animator = new HighLightEffectController(
                            wipeParams.mode, wipeParams.startValue,
                            wipeParams.endValue);
                }
                break;
            case EffectType.TYPE_CLIP:
                ClipParams clipParams = (ClipParams) params;
                animator = new TextColorEffectController(
                        clipParams.count, clipParams.startValue,
                        clipParams.endValue);
                break;
            case EffectType.TYPE_SLIDE:
                SlideParams slideParams = (SlideParams) params;
                animator = new TextAlphaEffectController(
                        slideParams.startValue, slideParams.endValue,
                        slideParams.pivot);
                break;
            case EffectType.TYPE_PATH:
                PathParams pathParams = (PathParams) params;
                animator = new MoveEffectController(
                        pathParams.origin, pathParams.points);
                break;
            case EffectType.TYPE_BOUNCE:
                BounceParams bounceParams = (BounceParams) params;
                animator = new TextBoldEffectController(
                        bounceParams.startValue, bounceParams.endValue);
                break;
            case EffectType.TYPE_FLIP:
                FlipParams flipParams = (FlipParams) params;
                animator = new TextItalicEffectController(flipParams.startValue,
                        flipParams.endValue);
                break;
            case EffectType.TYPE_SPIN:
                SpinParams spinParams = (SpinParams) params;
                animator = new TextStrikeThroughEffectController(spinParams.type,
                        spinParams.startValue, spinParams.endValue);
                break;
            case EffectType.TYPE_ZOOM:
                ZoomParams zoomParams = (ZoomParams) params;
                animator = new TextBlankFillEffectController(zoomParams.startValue,
                        zoomParams.endValue, zoomParams.type);
                break;
            default:
                Log.d(TAG, "Animation type is invalidate!");
                break;

        }


        return animator;
    }

}
