/*
 * Fades a view's alpha by progress: type 1 scales it from 0 up to mOriginalAlpha, type 2 from
 * mOriginalAlpha down to 0, and any other type leaves alpha untouched.
 */
package com.quavivik.ocs.effect;

import android.view.View;

import app.proto.EffectParams;

public class AlphaEffect extends BaseEffect {

    private int mType;

    public AlphaEffect(View view, int type) {
        super(view);
        mType = type;
    }

    @Override
    public void reset() {
        if (mStatus == 0) {
            return;
        }

        // Progress 0 leaves a type 1 view fully transparent and a type 2 view at mOriginalAlpha.
        setPercent(0);
        super.reset();
    }

    @Override
    public void setPercent(float percent) {

        if (mPercent == percent) {
            return;
        }
        super.setPercent(percent);

        if (mType == 1) {
            // With mOriginalAlpha 0.8 and percent 0.25, type 1 gives 0.2 and type 2 gives 0.6.
            setValue(percent * mOriginalAlpha);
        } else if (mType == 2) {
            setValue(mOriginalAlpha * (1.f - percent));
        }
    }

    @Override
    public int getEffectType() {
        return mType;
    }

    public void setValue(float value) {
        mView.setAlpha(value);
    }

    @Override
    public void update(EffectParams params) {
        if (mType == 1) {
            setValue(mPercent * mOriginalAlpha);
        } else if (mType == 2) {
            setValue(mOriginalAlpha * (1.f - mPercent));
        }
    }

}
