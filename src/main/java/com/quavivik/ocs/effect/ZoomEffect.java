/*
 * Scales a view by type, and that type is returned as its effect type. Type 3 shrinks it from full
 * size to nothing, or holds it at zero if either captured scale was zero. Type 4 peaks at 1.1 and
 * returns to 1.0 while alpha follows the percent.
 */
package com.quavivik.ocs.effect;

import android.view.View;

import app.proto.EffectParams;

public class ZoomEffect extends BaseEffect {
	private int mType;
	private float mScaleX;
	private float mScaleY;

	public ZoomEffect(View view, int type) {
		super(view);
		this.mType = type;
		mScaleX = view.getScaleX();
		mScaleY = view.getScaleY();
	}

	@Override
	public void reset() {
		if (mStatus == 0) {
			return;
		}
		super.reset();
		setPercent(0);
	}

	@Override
	public void setPercent(float percent) {
		if (mPercent == percent)
			return;
		super.setPercent(percent);
		if (mType == 3) {
			if (mScaleX != 0.0f && mScaleY != 0.0f) {
				// Percent 0.25 gives scale 0.75.
				setValue(1 - percent, mOriginalAlpha);
			} else {
				setValue(0, mOriginalAlpha);
			}
		} else if (mType == 4) {
			if (percent <= 0.5) {
				// At 0.5 this gives 1.1 at half alpha; at 1 the second branch gives 1.2 - 0.2 =
				// 1.0 at full alpha.
				setValue(1 + 0.2f * percent, percent * mOriginalAlpha);
			} else {
				setValue(1 + 0.2f - 0.2f * percent, percent * mOriginalAlpha);
			}
		}
	}

	@Override
	public int getEffectType() {
		return mType;
	}

	public void setValue(float x, float y, float alpha) {
		mView.setScaleX(x);
		mView.setScaleY(y);
		// The alpha argument is applied once the effect has a positive percent.
		if (mPercent > 0)
			mView.setAlpha(alpha);
	}

	public void setValue(float s, float alpha) {
		setValue(s, s, alpha);
	}

	@Override
	public void update(EffectParams params) {

	}

}
