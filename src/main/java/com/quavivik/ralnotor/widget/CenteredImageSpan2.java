/*
 * Places an image inline in text without changing the line's height. getSize copies the paint's
 * own font metrics into the line metrics, and draw shifts the image vertically relative to the
 * line bottom. Both get the drawable from a weakly cached getDrawable() result.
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

public class CenteredImageSpan2 extends ImageSpan{

    public CenteredImageSpan2(Context context, int resourceId) {
        super(context, resourceId);
    }

    public CenteredImageSpan2(Context context, Bitmap b) {
        super(context, b);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            // Copying the paint's metrics means the image adds no height to the line, however tall
            // it is.
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;

            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }
        return rect.right;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable d = getCachedDrawable();
        canvas.save();

        int drawableHeight = d.getIntrinsicHeight();
        int fontHeight = - paint.getFontMetricsInt().ascent + paint.getFontMetricsInt().descent;
        // The offset mixes the bounds' bottom and the intrinsic height. With bottom 100, both
        // heights 40 and a font height of 30 (-ascent + descent), it is 100 - 40 + (40 - 30) / 2 =
        // 65. Bounds that differ from the intrinsic size shift this result.
        canvas.translate(x, bottom - d.getBounds().bottom + (drawableHeight - fontHeight) / 2);

        d.draw(canvas);
        canvas.restore();
    }

    /**
     * Caches weakly, so the drawable can be collected and is then reloaded through getDrawable().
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
