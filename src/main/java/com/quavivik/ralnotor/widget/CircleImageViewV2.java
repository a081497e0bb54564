/*
 * Each draw rebuilds a circle path from the current size, clips the canvas to it for the image,
 * restores the canvas, and then strokes the ring outside the clip so the ring is not cut.
 * hasBorder becomes true on the first setBorderColor and never goes back to false.
 */
package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn inside the largest circle that fits its bounds (round avatars), with an
 * optional ring around it.
 */
public class CircleImageViewV2 extends ImageView {

    private final Path clipPath = new Path();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean hasBorder;

    public CircleImageViewV2(Context context) {
        super(context);
    }

    public CircleImageViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // The radius is half the shorter side, so a 100x60 view gets a circle of radius 30 centred
        // at (50, 30).
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (hasBorder) {
            float stroke = borderPaint.getStrokeWidth();
            // The ring's centre line is pulled in by half the stroke so the whole stroke stays
            // inside the circle: with radius 30 and stroke 4 it is drawn at 28 and spans 26 to 30.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - stroke / 2, borderPaint);
        }
    }

    /** Draws a ring of this colour around the picture, 1dp wide unless a width was set. */
    public void setBorderColor(int color) {
        borderPaint.setStyle(Paint.Style.STROKE);
        // A width already set by setBorderWidth is kept; only the default of 0 becomes one dp in
        // pixels.
        if (borderPaint.getStrokeWidth() == 0) borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        borderPaint.setColor(color);
        hasBorder = true;
        invalidate();
    }

    public int getBorderColor() {
        return borderPaint.getColor();
    }

    /** The ring's width in pixels. */
    public void setBorderWidth(int width) {
        // This does not turn the ring on; only setBorderColor does, so a width set on its own
        // shows nothing.
        borderPaint.setStrokeWidth(width);
        invalidate();
    }

    public int getBorderWidth() {
        // Truncates the float width, so a density default of 2.75 reads back as 2.
        return (int) borderPaint.getStrokeWidth();
    }
}
