/*
 * Reveals a view by clipping it to a rectangle that grows from one edge as the percent rises, in
 * one of four directions. initRect captures the view's locally visible rectangle, adjusted for its
 * rotation. setValue derives the clip from that rectangle's width and height. A ColorParams update
 * reuses its color field as the new direction and recomputes both.
 */
package com.quavivik.ocs.effect;

import android.annotation.TargetApi;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;

import app.proto.ColorParams;
import app.proto.EffectParams;

public class WipeEffect extends BaseEffect{
	/**
	 * Holds values 0 to 3; any other value leaves the clip as the whole stored rectangle.
	 */
	private int mDirection;
	private Rect mLocal;
	
	public WipeEffect(View view, int direction) {
		super(view);
		mDirection = direction;
		initRect();
	}

	@Override
	public void reset() {
		if (mStatus == 0) {
			return;
		}
		setPercent(0);
		super.reset();
	}
	
	private void initRect() {
		Rect srcClipRect = new Rect();
		mView.getLocalVisibleRect(srcClipRect);
		RectF rect = new RectF(srcClipRect.left, srcClipRect.top, srcClipRect.right, srcClipRect.bottom);
		
        Matrix matrix = new Matrix();
        // mapRect keeps the bounding box of the rotated rectangle, so a 90-degree rotation swaps
        // width and height.
        matrix.postRotate(mView.getRotation());
        matrix.mapRect(rect);        
        
        mLocal = new Rect((int) rect.left, (int) rect.top, (int)rect.right, (int)rect.bottom);
	}
	
	@Override
	public void setPercent(float percent) {
		if (mPercent == percent)
			return;
		
		// A zero request is ignored while the stored percent is negative, so that state is not
		// turned into an empty, transparent clip.
		if (mPercent < 0 && percent == 0) {
			return;
		}
		
		super.setPercent(percent);
		setValue(percent);
	}
	
	public int getDirection(){
		return mDirection;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void setValue(float percent) {
		Rect newRect = new Rect(mLocal);
		
		switch (mDirection) {
		case 0:	//from right to left
			// For width 200 at 0.25, left = (int)(200 * 0.75) = 150, which shows the rightmost 50
			// pixels.
			newRect.left = (int) (mLocal.width() * (1.0 - percent));
			newRect.top = 0;
			newRect.right = mLocal.width();
			newRect.bottom = mLocal.height();
			break;
		case 1:	//from left to right
			newRect.left = 0;
			newRect.top = 0;
			newRect.right = (int) (mLocal.width() * percent);
			newRect.bottom = mLocal.height();
			
			break;
		case 2:	//from bottom to top
			newRect.left = 0;
			newRect.top = (int) (mLocal.height() * (1.0 - percent));
			newRect.right = mLocal.width();
			newRect.bottom = mLocal.height();
			break;
		case 3:	//from top to bottom			
			newRect.left = 0;
			newRect.top = 0;
			newRect.right = mLocal.width();
			newRect.bottom = (int) (mLocal.height() * percent);
			break;
		default:
			break;
		}
		// setClipBounds needs API level 18, which the annotation above declares.
		mView.setClipBounds(newRect);
		// At exactly zero the view is also made fully transparent; any other percent restores the
		// original alpha.
		float alpha = (percent == 0 ? 0 : mOriginalAlpha);
		mView.setAlpha(alpha);			
	}

	@Override
	public void update(EffectParams params) {
		if (params instanceof ColorParams) {
			mDirection = ((ColorParams)params).color;
			// The rectangle is measured again before the current percent is reapplied in the new
			// direction.
			initRect();
			setValue(mPercent);
		}
	
	}

	@Override
	public int getEffectType() {
		return 7;
	}

}
