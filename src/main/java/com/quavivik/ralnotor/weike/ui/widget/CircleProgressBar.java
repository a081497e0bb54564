/*
 * Draws a progress ring as an arc of a circle centred in the view, starting at the top and
 * sweeping clockwise in proportion to progress out of maxProgress. Radius, stroke width and colour
 * come from XML attributes and are baked into one Paint at construction.
 */
package com.quavivik.ralnotor.weike.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quavivik.ralnotor.weike.R;

public class CircleProgressBar extends View {
    private Paint paint;
    private float radius;
    private float strokeWidth;
    private int maxProgress = 100;
    private float progress = 0;
    private int ringColor;
    private float reservedFloat1;
    private float reservedFloat2;


    /**
     * Only the XML-inflation constructor exists here, and the attributes must be read before the
     * paint is built from them.
     */
    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
        initPaint();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // The TypedArray is recycled once the attributes have been read.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleProgressbar, 0, 0);
        this.radius = ta.getDimension(R.styleable.CircleProgressbar_radius, 80f);
        this.strokeWidth = ta.getDimension(R.styleable.CircleProgressbar_strokeWidth, 10f);
        // The fallback colour is opaque red, used unless ringColor is set in XML.
        this.ringColor = ta.getColor(R.styleable.CircleProgressbar_ringColor, 0xFFFF0000);
        ta.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (progress >= 0) {
            RectF oval = new RectF(getWidth() / 2 - radius, getHeight() / 2 - radius, getWidth() / 2 + radius, getHeight() / 2 + radius);

            canvas.drawArc(oval, 0, 0, false, paint);
            // The sweep is 360 times progress over maxProgress in float arithmetic. With the
            // default max of 100, a progress of 25 sweeps 90 degrees, from twelve o'clock to
            // three.
            canvas.drawArc(oval, -90, 360 * (progress / maxProgress), false, paint);
        }
    }

    /**
     * postInvalidate schedules a redraw from any thread, so progress can be pushed from outside
     * the UI thread.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        this.postInvalidate();
    }
}
