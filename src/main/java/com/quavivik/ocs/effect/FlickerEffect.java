/*
 * Makes a view blink once over its progress: alpha falls from the value captured at construction
 * to 0 at the midpoint, then rises to 1, and reset restores the captured value.
 */
package com.quavivik.ocs.effect;

import android.view.View;

import app.proto.EffectParams;

public class FlickerEffect extends BaseEffect {

    private float mOriginalValue;

    public FlickerEffect(View view) {
        super(view);
        mOriginalValue = view.getAlpha();
    }

    @Override
    public void reset() {
        if (mStatus == 0) {
            return;
        }

        super.reset();
        setValue(mOriginalValue);

    }

    @Override
    public void setPercent(float percent) {
        if (mPercent == percent) {
            return;
        }
        super.setPercent(percent);

        // With a captured alpha of 0.8, percent 0.25 gives 0.4, 0.5 gives 0 and 0.75 gives 0.5;
        // percent 1 ends at 1, not at the captured alpha.
        float value = percent <= .5 ? (mOriginalValue * (1 - percent * 2)) : (1 - (1 - percent) * 2);
        setValue(value);

        // Visibility is forced on so that a hidden view still shows the blink.
        mView.setVisibility(View.VISIBLE);
    }

    public void setValue(float value) {
        mView.setAlpha(value);
    }

    @Override
    public int getEffectType() {
        return 6;
    }

    @Override
    public void update(EffectParams params) {

    }

}
