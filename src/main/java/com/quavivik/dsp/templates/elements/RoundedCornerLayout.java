package com.quavivik.dsp.templates.elements;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * 使用CLEAR模式来控制圆角
 */
public class RoundedCornerLayout extends RelativeLayout {

    /**
     * The radius is fixed at 5dp and turned into px once in init.
     */
    private static final float CORNER_RADIUS_DP = 5f;
    private float cornerRadiusPx;
    private Paint layerPaint;
    private Paint clearPaint;
    private Bitmap maskBitmap;

    public RoundedCornerLayout(Context context) {
        super(context);
        init(context, null, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        cornerRadiusPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP, context.getResources().getDisplayMetrics());
        layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Enable custom drawing logic
        setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // Initialize layer bitmap (rectangle area which would be used to draw corners)
        Bitmap layerBitmap = Bitmap.createBitmap(
                canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas layerCanvas = new Canvas(layerBitmap);
        // Draw RelativeLayout and it's children on layer canvas instead of original one
        super.draw(layerCanvas);
        // If corner mask wasn't created yet or doesn't match the current size
        if (maskBitmap == null || maskBitmap.getWidth() != canvas.getWidth()
                || maskBitmap.getHeight() != canvas.getHeight()) {
            maskBitmap = createMask(canvas.getWidth(), canvas.getHeight());
        }
        // Draw transparent corners mask on top of layer with children
        layerCanvas.drawBitmap(maskBitmap, 0, 0, clearPaint);
        // Draw layer bitmap with rounded corners to the original canvas
        canvas.drawBitmap(layerBitmap, 0f, 0f, layerPaint);
    }

    // Creates rectangle bitmap with transparent rounded rectangle in center
    private Bitmap createMask(int width, int height) {
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Draw opaque rectangle
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(0, 0, width, height, paint);
        // Draw transparent rounded corners rectangle
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        float rectDimen = cornerRadiusPx;
        canvas.drawRoundRect(new RectF(0, 0, width, height), rectDimen, rectDimen, paint);
        return mask;
    }
}
