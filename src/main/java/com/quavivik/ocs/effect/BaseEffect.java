package com.quavivik.ocs.effect;

import android.view.View;

import app.proto.EffectParams;

/**
 * Base of the courseware effects: an effect drives its view by a percent from 0 to 1 (the
 * "percent" property the effect animators animate). mStatus 0 means the effect has not run yet.
 */
public abstract class BaseEffect {

    /** Tag of the params the effect was made for. */
    public String id;

    /** Alpha of the view before the effect; params.scale. */
    public float mOriginalAlpha = 1.0f;

    protected View mView;

    protected float mPercent;

    protected int mStatus;

    public BaseEffect(View view) {
        mView = view;
    }

    public void setPercent(float percent) {
        mPercent = percent;
        mStatus = 1;
    }

    public float getPercent() {
        return mPercent;
    }

    /** Marks the effect as not run; subclasses restore their view. */
    public void reset() {
        mStatus = 0;
    }

    public void setOriginalAlpha(float alpha) {
        mOriginalAlpha = alpha;
    }

    /** The effect belongs to the params with the same tag. */
    public boolean compare(EffectParams params) {
        return id == null ? params.tag == null : id.equals(params.tag);
    }

    public abstract int getEffectType();

    public abstract void update(EffectParams params);
}
