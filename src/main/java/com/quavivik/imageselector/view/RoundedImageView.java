/*
 * Image view that clips its drawing to a rounded rectangle the size of the view when a positive
 * corner radius is set.
 */
package com.quavivik.imageselector.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose corners are cut round with the given radius (none by default).
 */
public class RoundedImageView extends ImageView {

    private float cornerRadius;

    /**
     * Path and rectangle are reused on every draw rather than allocated in onDraw.
     */
    private final Path clipPath = new Path();

    private final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of zero or below draws the plain image; e.g. a 100 by 100 view with radius 10
        // clips each corner to a 10-pixel arc.
        if (cornerRadius > 0) {
            clipPath.reset();
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
