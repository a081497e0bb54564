/*
 * Draws the image into an offscreen layer, then draws the subclass's mask over it with DST_IN,
 * which keeps image pixels only where the mask has alpha, and finally merges the layer back onto
 * the canvas.
 */
package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose picture is shown only where the mask from getBitmap() is opaque (e.g. a chat
 * bubble shape).
 */
public abstract class BaseImageView extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseImageView(Context context) {
        this(context, null);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // DST_IN scales what is already drawn by the mask's alpha. Outside a separate layer it
        // would also cut away whatever the parent drew beneath the view.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    /** The mask, the size of the view. */
    public abstract Bitmap getBitmap();

    @Override
    protected void onDraw(Canvas canvas) {
        // Skips drawing until layout has given the view a size, since a layer of zero width or
        // height cannot hold anything.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.onDraw(canvas);
        // getBitmap is called on every draw, so the subclass decides whether to cache the mask.
        canvas.drawBitmap(getBitmap(), 0, 0, maskPaint);
        canvas.restoreToCount(layer);
    }
}
