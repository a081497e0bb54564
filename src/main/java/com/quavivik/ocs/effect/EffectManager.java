/*
 * A process-wide singleton turns effect parameter messages into BaseEffect objects for each view,
 * applies a progress value to them and undoes them. Effects are cached in one map keyed by the
 * view's hashCode, each list kept in creation order. showEffect looks up an existing effect by
 * type and compare before building a new one, so repeated calls with matching params only move its
 * progress. The reset methods walk a list from its end, undoing later effects before earlier ones
 * and removing them as they go.
 */
package com.quavivik.ocs.effect;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.proto.ClipParams;
import app.proto.ColorParams;
import app.proto.BounceParams;
import app.proto.EffectParams;
import app.proto.FlipParams;
import app.proto.PathParams;
import app.proto.RotateParams;
import app.proto.SkewParams;
import app.proto.SlideParams;
import app.proto.SpinParams;
import app.proto.TranslateParams;
import app.proto.WipeParams;
import app.proto.ZoomParams;

/**
 * 该类用来管理各种页面特效，其接管了特效播放、重置等功能。
 * <p/>
 * 其内部维护了一个Map《WidgetHash,List《BaseEffect》对象，可以通过传入相应的View对象和Effect类型，track执行相应的特效
 */
public class EffectManager {
    private static final String TAG = "OCSAnimation";

    /**
     * 缓存List<BaseEffect>,以不同View的hashcode作key
     */
    private Map<Integer, List<BaseEffect>> mEffects = new HashMap<Integer, List<BaseEffect>>();

    private static EffectManager sInstance;

    private EffectManager() {
    }

    /**
     * Created on the first call and then reused, so every caller shares one effect map.
     */
    public static EffectManager getInstance() {
        if (sInstance == null) {
            sInstance = new EffectManager();
        }
        return sInstance;
    }

    /**
     * 显示特效
     */
    public void showEffect(View view, List<EffectParams> effects) {
        // Holds the TranslateParams entries postponed until every other entry has been shown;
        // their relative order is kept.
        List<EffectParams> zoomList = new ArrayList<EffectParams>();
        boolean hasConflict = hasConflictType(effects);
        for (int i = 0; i < effects.size(); i++) {
            EffectParams params = effects.get(i);
            // When a translation is mixed with a clip or wipe effect, all translations run after
            // the others; without that mix the list is applied strictly in its given order.
            if (hasConflict && params instanceof TranslateParams) {
                //存在冲突类型时，TranslateParams 特效放到最后执行
                zoomList.add(params);
            } else {
                showEffect(view, params);
            }
        }

        for (int i = 0; i < zoomList.size(); i++) {
            EffectParams params = zoomList.get(i);
            showEffect(view, params);
        }
    }

    //TranslateParams 与 ClipParams 或 WipeParams 同时存在时视为冲突
    private boolean hasConflictType(List<EffectParams> effects) {
        boolean hasMove = false;
        boolean hasZoom = false;
        for (int i = 0; i < effects.size(); i++) {
            EffectParams params = effects.get(i);
            if (params instanceof TranslateParams) {
                hasMove = true;
            } else if (params instanceof ClipParams || params instanceof WipeParams) {
                hasZoom = true;
            }
        }
        // Both kinds must appear, so a list holding only ClipParams and WipeParams returns false.
        return hasMove && hasZoom;
    }

    public void showEffect(View view, EffectParams pParams) {

        List<BaseEffect> effectList = mEffects.get(view.hashCode());

        // The list is created empty on first use so a new effect can be appended to it.
        if (effectList == null) {
            effectList = new ArrayList<BaseEffect>();
            mEffects.put(view.hashCode(), effectList);
        }

        // A matching cached effect is reused as it is; a new one is built only when none of this
        // view's effects has the same type and passes compare.
        BaseEffect effect = getEffectByParameter(view, pParams);
        if (effect == null) {
            // Each type code expects its own params subclass, and codes 9 to 13 and 15 to 18 also
            // expect a TextView; any other object makes the cast throw ClassCastException.
            // Unlisted codes such as 8 only log, create nothing and get no progress.
            switch (pParams.type) {
                case 1:
                    effect = new AlphaEffect(view, 1);
                    break;

                case 2:
                    effect = new AlphaEffect(view, 2);
                    break;

                case 3:
                    effect = new ZoomEffect(view, 3);
                    break;

                case 4:
                    effect = new ZoomEffect(view, 4);
                    break;

                case 5:
                    effect = new RotationEffect(view, ((RotateParams) pParams).angle);
                    break;

                case 6:
                    effect = new FlickerEffect(view);
                    break;

                case 7:
                    ColorParams colorParams = (ColorParams) pParams;

                    // Color values 4 and 5 select the sector wipe; every other value uses the
                    // plain wipe.
                    if (colorParams.color == 4 || colorParams.color == 5) {
                        effect = new WipeSectorEffect(view, colorParams.color);

                    } else {
                        effect = new WipeEffect(view, colorParams.color);

                    }
                    break;

                case 9: {
                    final TranslateParams typeWriterParams = (TranslateParams) pParams;
                    effect = new TypeEffect((TextView) view, typeWriterParams.value);
                }
                    break;

                case 10: {
                    final SkewParams underlineParams = (SkewParams) pParams;
                    effect = new UnderlineEffect((TextView) view, underlineParams.startValue, underlineParams.endValue);
                }
                    break;

                case 11: {
                    final WipeParams highlightParams = (WipeParams) pParams;
                    effect = new HighLightEffect((TextView) view, highlightParams.mode, highlightParams.startValue, highlightParams.endValue);
                }
                    break;

                case 12:
                    final ClipParams textColorParams = (ClipParams) pParams;
                    effect = new TextColorEffect((TextView) view, textColorParams.count, textColorParams.startValue,
                                                 textColorParams.endValue);
                    break;

                case 13:
                    final SlideParams alphaParams = (SlideParams) pParams;
                    effect = new TextAlphaEffect((TextView) view, alphaParams.startValue, alphaParams.endValue, alphaParams.pivot);
                    break;

                case 14:
                    final PathParams moveParams = (PathParams) pParams;
                    effect = new MoveEffect(view, moveParams.origin, moveParams.points);
                    break;

                case 15:
                    final BounceParams boldParams = (BounceParams) pParams;
                    effect = new TextBoldEffect((TextView) view, boldParams.type, boldParams.startValue, boldParams.endValue);
                    break;

                case 16:
                    final FlipParams italicParams = (FlipParams) pParams;
                    effect = new TextItalicEffect((TextView) view, italicParams.type, italicParams.startValue, italicParams.endValue);
                    break;

                case 17:
                    final SpinParams delToParams = (SpinParams) pParams;
                    effect = new TextStrikeThroughEffect((TextView) view, delToParams.type, delToParams.startValue, delToParams.endValue);
                    break;

                case 18:
                    final ZoomParams zoomParams = (ZoomParams) pParams;
                    effect = new TextBlankFillEffect((TextView) view, zoomParams.type, zoomParams.startValue, zoomParams.endValue);
                    break;

                default:
                    Log.d(TAG, "Effect type is invalidate!");
                    break;
            }

            if (effect != null) {
                Log.d(TAG, "create effect type:" + effect.getClass().getSimpleName());
                // The tag becomes the effect id and the params' scale becomes its base alpha,
                // which AlphaEffect and TextAlphaEffect scale by progress.
                effect.id = pParams.tag;
                effect.mOriginalAlpha = pParams.scale;
                effectList.add(effect);
            }
        }

        // Progress comes from delay over duration: a negative delay, or zero delay with a non-zero
        // duration, gives 0; a zero duration or a delay within 100 of the duration gives 1;
        // otherwise the ratio. For example delay 500 with duration 2000 gives 0.25, delay 1950
        // with duration 2000 gives 1, and delay 0 with duration 0 gives 1.
        float percent = 1;
        if (effect != null) {
            if (pParams.delay < 0 || (pParams.delay == 0 && pParams.delay != pParams.duration)) {
                percent = 0;
            } else if (pParams.duration == 0 || Math.abs(pParams.delay - pParams.duration) < 100) {
                percent = 1;
            } else {
                percent = pParams.delay * 1.f / pParams.duration;
            }
            effect.setPercent(percent);
        }
    }

    /**
     * 关闭特效，重置为特效播放前的状态
     */
    public void reset(View view) {
        List<BaseEffect> effectList = mEffects.get(view.hashCode());
        if (effectList == null) {
            return;
        }
        // Walking from the end undoes the newest effect first, so an effect that captured a value
        // at construction restores it after the later effects are gone.
        for (int i = effectList.size() - 1; i >= 0; i--) {
            final BaseEffect element = effectList.get(i);
            element.reset();
            effectList.remove(element);
        }
        effectList.clear();
        // Removing the key lets a later showEffect start from a fresh list.
        mEffects.remove(view.hashCode());
    }

    /**
     * 关闭播放传入的特效及其后面播放的特效
     */
    public void reset(View view, EffectParams params) {
        List<BaseEffect> effectList = mEffects.get(view.hashCode());

        if (effectList == null || effectList.size() == 0) {
            return;
        }

        if (params == null) {
            return;
        }

        // The params are matched to a cached effect the same way showEffect matches them; nothing
        // happens when no effect matches.
        BaseEffect effect = getEffectByParameter(view, params);
        int idx = effectList.indexOf(effect);

        if (effect == null || idx < 0) {
            return;
        }

        // Refreshing the base alpha before the reset matters for AlphaEffect type 2, whose reset
        // returns the view to mOriginalAlpha, so the view lands on the new scale.
        effectList.get(idx).mOriginalAlpha = params.scale;

        // Resets and removes the matched effect and every effect added after it, newest first,
        // while effects before the match stay; with four effects and a match at index 1, indices
        // 3, 2 and 1 are undone and only index 0 remains.
        for (int i = effectList.size() - 1; i >= idx; i--) {
            final BaseEffect element = effectList.get(i);
            element.reset();
            effectList.remove(i);
        }
    }

    /**
     * Returns the first effect in the view's list whose getEffectType equals params.type and whose
     * compare accepts the params, or null when the view has no list or nothing matches.
     */
    private BaseEffect getEffectByParameter(View view, EffectParams params) {
        List<BaseEffect> effectList = mEffects.get(view.hashCode());
        if (effectList == null) {
            return null;
        }

        for (BaseEffect effect : effectList) {
            if (effect.getEffectType() == params.type && effect.compare(params)) {
                return effect;
            }
        }

        return null;
    }

}
