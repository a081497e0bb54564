/*
 * Places an image inline in text so that it sits centred on the line. getSize reshapes the line's
 * font metrics around the image's height, and draw centres the image between the line's top and
 * bottom. Both load the drawable through a weakly cached getDrawable() result.
 */
package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {
	public CenteredImageSpan(Context context, int resourceId) {
		super(context, resourceId);
	}

	public CenteredImageSpan(Context context, Bitmap b) {
		super(context, b);
	}

	/**
	 * Sets the line height to the image height, shifted up by a quarter of the font height. With
	 * an image 40 high and a font 20 high, py = 20, txtHeight = 5, top = ascent = -25 and bottom =
	 * descent = 15. The returned width is the right edge of the drawable's bounds.
	 */
	@Override public int getSize(Paint paint, CharSequence text,
								 int start, int end,
								 Paint.FontMetricsInt fm) {
		Drawable d = getCachedDrawable();
		Rect rect = d.getBounds();

		if (fm != null) {
			int fontHeight = fm.bottom - fm.top;
			int viewHeight = rect.bottom - rect.top;
			int py = viewHeight / 2;
			int txtHeight = 0;
			txtHeight = fontHeight / 4;
			int center = py - txtHeight;
			fm.top = -(py + txtHeight);
			fm.ascent = fm.top;
			fm.bottom = center;
			fm.descent = center;
		}

		return rect.right;
	}

	@Override
	public void draw(
			@NonNull Canvas canvas,
			CharSequence text,
			int start,
			int end,
			float x,
			int top,
			int y,
			int bottom,
			@NonNull Paint paint) {
		Drawable d = getCachedDrawable();
		canvas.save();
		// Centres the image within the line: top 0, bottom 60 and an image 40 high give an offset
		// of (60 - 40) / 2 + 0 = 10.
		int transY = ((bottom - top) - d.getBounds().bottom) / 2 + top;

		canvas.translate(x, transY);

		d.draw(canvas);
		canvas.restore();
	}

	/**
	 * The weak reference lets the drawable be collected; after that, getDrawable() is called again
	 * and the reference is replaced.
	 */
	private Drawable getCachedDrawable()
	{
		WeakReference<Drawable> wr = mDrawableRef;
		Drawable d = null;

		if (wr != null)
			d = wr.get();

		if (d == null)
		{
			d = getDrawable();
			mDrawableRef = new WeakReference<Drawable>(d);
		}

		return d;
	}

	private WeakReference<Drawable> mDrawableRef;
}
