/*
 * Turns a view by a fixed angle scaled by progress, starting from the rotation it had at
 * construction, which reset restores; update changes nothing.
 */
package com.quavivik.ocs.effect;

import android.view.View;

import app.proto.EffectParams;

public class RotationEffect extends BaseEffect {

    private float mOriginalRotation;
    private final float mRotation;

    /**
     * Without an angle the effect makes one full 360-degree turn.
     */
    public RotationEffect(View view) {
        this(view, 360.f);
    }

    public RotationEffect(View view, float rotationValue) {
        super(view);
        mOriginalRotation = view.getRotation();
        mRotation = rotationValue;
    }

    @Override
    public void reset() {
        if (mStatus == 0) {
            return;
        }

        super.reset();
        setValue(mOriginalRotation);

    }

    @Override
    public void setPercent(float percent) {
        if (mPercent == percent) {
            return;
        }

        super.setPercent(percent);

        // With a starting rotation of 10, an angle of 90 and percent 0.5, the view is set to 55
        // degrees.
        setValue(mOriginalRotation + mRotation * percent);
    }

    public void setValue(float rotation) {
        mView.setRotation(rotation);
    }

    @Override
    public int getEffectType() {
        return 5;
    }

    @Override
    public void update(EffectParams params) {

    }

}
