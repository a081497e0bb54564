/*
 * Image view that clips a bitmap drawable to a rounded rectangle or, by default, an oval, with an
 * optional stroked frame around it. Corner length, frame width and frame colour come from XML
 * attributes or from setRoundFrameColor. onDraw saves a layer and paints an opaque mask, then
 * switches the bitmap's own paint to SRC_IN so the image lands only on the mask. It then draws the
 * frame and restores the paint's colour, mode, anti-aliasing and the layer. Drawables that are not
 * a BitmapDrawable are drawn unchanged.
 */
package com.quavivik.account.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quavivik.account.R;

public class RoundRectImageView extends ImageView {

    protected final RectF mOnDrawRect = new RectF();
    private final PorterDuffXfermode mPorterDuffXfermode = new PorterDuffXfermode(
            PorterDuff.Mode.SRC_IN);
    /**
     * Corner value meaning "use the rect's full width and height as radii", which makes the shape
     * an oval. It is the default and stays so when the single-argument constructor is used.
     */
    private static final int ROUNDED_CORNER_CIRCLE = -1;
    private int mRoundedCorner = ROUNDED_CORNER_CIRCLE;
    /**
     * -1 as an ARGB int is opaque white.
     */
    private int mRoundFrameColor = -1;
    private int mRoundFrameWidth = 0;

    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributeSet(context, attrs, 0);
    }

    public RoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributeSet(context, attrs, defStyle);
    }

    public void setRoundFrameColor(int color) {
        this.mRoundFrameColor = color;
        invalidate();
    }

    private void initAttributeSet(Context context, AttributeSet attrs,
                                  int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.RoundRectImageView, defStyle, 0);
        if (a == null)
            return;

        for (int i = a.getIndexCount() - 1; i >= 0; --i) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.RoundRectImageView_roundCornerLength) {
                mRoundedCorner = a.getDimensionPixelSize(attr, mRoundedCorner);
            } else if (attr == R.styleable.RoundRectImageView_roundFrameWidth) {
                mRoundFrameWidth = a.getDimensionPixelSize(attr, mRoundFrameWidth);
            } else if (attr == R.styleable.RoundRectImageView_roundFrameColor) {
                mRoundFrameColor = a.getColor(attr, mRoundFrameColor);
            }
        }

        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable d = getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            super.onDraw(canvas);
            return;
        }

        Paint paint = ((BitmapDrawable) d).getPaint();
        if (paint == null) {
            super.onDraw(canvas);
            return;
        }

        int originalColor = paint.getColor();
        Xfermode originalXfermode = paint.getXfermode();
        boolean originalAA = paint.isAntiAlias();

        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = getWidth() - getPaddingRight();
        int bottom = getHeight() - getPaddingBottom();
        mOnDrawRect.set(left, top, right, bottom);
        // Offscreen layer, so the SRC_IN compositing below combines only with the mask and not
        // with what is already on screen.
        canvas.saveLayer(mOnDrawRect, null, Canvas.ALL_SAVE_FLAG);

        int newFrameWidth = mRoundFrameWidth;

        mOnDrawRect.inset(newFrameWidth, newFrameWidth);
        // Worked example: a 100x100 view with no padding, corner 20 and frame 4 insets the rect to
        // 4..96, with an inner radius of 20 - 8 = 12.
        int rx = (mRoundedCorner - 2 * mRoundFrameWidth);
        paint.setAntiAlias(true);
        paint.setColor(0xFF000000);
        // corner radii of the inner rect, reused for the frame below
        float cornerX = (mRoundedCorner == ROUNDED_CORNER_CIRCLE ? mOnDrawRect.width() : rx);
        float cornerY = (mRoundedCorner == ROUNDED_CORNER_CIRCLE ? mOnDrawRect.height() : rx);
        canvas.drawRoundRect(mOnDrawRect, cornerX, cornerY, paint);
        paint.setColor(originalColor);
        // With SRC_IN, the bitmap drawn by ImageView keeps only the pixels over the black mask.
        paint.setXfermode(mPorterDuffXfermode);
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mRoundFrameWidth > 0) {
            float originalStrokeWidth = paint.getStrokeWidth();
            Paint.Style originalStyle = paint.getStyle();
            // Grows the rect back by half the frame width, so the centred stroke covers the band
            // between the inner rect and the view edge. In the example it becomes 2..98 with radii
            // 16, and the 4 px stroke spans 0..4. Because of integer division, an odd width such
            // as 5 grows it by only 2.
            mOnDrawRect.inset(-newFrameWidth / 2, -newFrameWidth / 2);
            drawFrame(canvas, mOnDrawRect, cornerX + newFrameWidth,
                    cornerY + newFrameWidth, paint);
            paint.setStrokeWidth(originalStrokeWidth);
            paint.setStyle(originalStyle);
        }

        paint.setXfermode(originalXfermode);
        paint.setColor(originalColor);
        paint.setAntiAlias(originalAA);

        canvas.restore();
    }

    private void drawFrame(Canvas canvas, RectF rectF, float rx, float ry,
                           Paint paint) {
        paint.setXfermode(null);
        paint.setColor(mRoundFrameColor);
        paint.setStrokeWidth(mRoundFrameWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRoundRect(rectF, rx, ry, paint);
    }
}
