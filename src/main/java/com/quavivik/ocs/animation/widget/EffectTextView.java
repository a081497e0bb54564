/*
 * Draws a TextView's text with a clock-style wipe: a wedge swept from 12 o'clock around the view's
 * centre reveals the text, clockwise when direction is 4 and anticlockwise otherwise. setPercent
 * stores the sweep fraction, shows the view and invalidates it. onDraw then either draws normally
 * at 0 or clips a freshly laid-out copy of the text to the wedge path.
 */
package com.quavivik.ocs.animation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class EffectTextView extends TextView {
	/**
	 * At 0 the whole text draws normally, and values in (0, 1] reveal that fraction of a full
	 * turn. Any other non-zero value draws nothing, because both wipe methods skip drawing outside
	 * 0..1.
	 */
	private float percent = 0f;
	private Path path = new Path();
	// 4 wipes to the right, any other value to the left
	private int direction = 4;

	public EffectTextView(Context context) {
		super(context);
	}

	public EffectTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EffectTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDirection(int value) {
		direction = value;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (percent == 0) {
			super.onDraw(canvas);
		} else {
			if(direction == 4){
				drawWipeRight(canvas);
			}else{
				drawWipeLeft(canvas);	
			}
		}
	}

	public void drawWipeRight(Canvas canvas) {
		path.reset();

		Rect rect = new Rect();
		getDrawingRect(rect);		
		// The radius is the view's diagonal, e.g. 300x400 gives 500, so the sweep point lies
		// outside the view and the wedge edge crosses it completely.
		double radius = Math.pow(Math.pow(rect.right, 2)
				+ Math.pow(rect.bottom, 2), 0.5);

		path.moveTo(rect.right / 2, rect.bottom / 2);
		path.lineTo(rect.right / 2, 0);
		// Corners join the path in clockwise order once the sweep passes them. For percent 0.25
		// the path runs from the centre to the top middle, then the top-right corner, then the
		// point one radius right of centre, covering the top-right quarter.
		if (percent > 0.125f) {
			path.lineTo(rect.right, 0);
		}
		if (percent > 0.375f) {
			path.lineTo(rect.right, rect.bottom);
		}
		if (percent > 0.625f) {
			path.lineTo(0, rect.bottom);
		}
		if (percent > 0.875f) {
			path.lineTo(0, 0);
		}
		path.lineTo(
				(float) (rect.right / 2 + radius * Math.sin(percent * 2 * Math.PI)),
				(float) (rect.bottom / 2 - radius * Math.cos(percent * 2 * Math.PI)));
		path.close();

		Layout layout = getLayout();

		if (percent >= 0f && percent <= 1.0f) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, this.getPaint());
			canvas.save();
			canvas.clipPath(path);
			// The text is re-laid out at the view's width with the current alignment and spacing,
			// then drawn inside the clip. save and restore stop the clip from affecting later
			// drawing.
			StaticLayout sl = new StaticLayout(getText(), getPaint(),
					getWidth(), getLayout().getAlignment(),
					layout.getSpacingMultiplier(), layout.getSpacingAdd(), true);
			sl.draw(canvas);
			canvas.restore();
		}
	}
	
	public void drawWipeLeft(Canvas canvas) {
		path.reset();

		Rect rect = new Rect();
		getDrawingRect(rect);		
		double radius = Math.pow(Math.pow(rect.right, 2)
				+ Math.pow(rect.bottom, 2), 0.5);

		path.moveTo(rect.right / 2, rect.bottom / 2);
		path.lineTo(rect.right / 2, 0);
		if (percent > 0.125f) {
			// This mirrors drawWipeRight: corners come in anticlockwise order and the sweep
			// point's x subtracts the sine, so at 0.25 it sits one radius left of centre.
			path.lineTo(0, 0);
		}
		if (percent > 0.375f) {
			path.lineTo(0, rect.bottom);
		}
		if (percent > 0.625f) {
			path.lineTo(rect.right, rect.bottom);
		}
		if (percent > 0.875f) {
			path.lineTo(rect.right, 0);
		}
		path.lineTo(
				(float) (rect.right / 2 - radius * Math.sin(percent * 2 * Math.PI)),
				(float) (rect.bottom / 2 - radius * Math.cos(percent * 2 * Math.PI)));
		path.close();

		Layout layout = getLayout();

		if (percent >= 0f && percent <= 1.0f) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, this.getPaint());
			canvas.save();
			canvas.clipPath(path);
			StaticLayout sl = new StaticLayout(getText(), getPaint(),
					getWidth(), getLayout().getAlignment(),
					layout.getSpacingMultiplier(), layout.getSpacingAdd(), true);
			sl.draw(canvas);
			canvas.restore();
		}
	}

	public float getPercent() {
		return percent;
	}

	public void setPercent(float value) {
		percent = value;

		// Any update, including 0, makes a hidden view visible.
		this.setVisibility(View.VISIBLE);

		invalidate();
	}
}
