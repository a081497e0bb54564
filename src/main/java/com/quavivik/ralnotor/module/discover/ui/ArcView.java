/*
 * A custom view fills a single-colour card shape. The top is a half-ellipse bump 16dp tall. Below
 * it is a body whose bottom corners are rounded and whose top corners are square. onSizeChanged
 * records the view size that onDraw uses. setColor sets the paint colour and schedules a redraw.
 */
package com.quavivik.ralnotor.module.discover.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ArcView extends View {

    private int viewWidth;
    private int viewHeight;
    private float arcHeight;
    private Paint paint;
    /**
     * As an int, 0xffffffff equals -1, so onDraw draws nothing until setColor supplies another
     * value. Passing opaque white also hides the shape.
     */
    private int color = 0xffffffff;
    private RectF arcRect;
    private RectF bodyRect;

    public ArcView(Context context) {
        super(context);
        this.arcHeight=dpToPx(16);
        initPaint();
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.arcHeight=dpToPx(16);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        arcPath=new Path();
    }

    private Path arcPath;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is taken from the measured dimensions rather than the w and h arguments.
        this.viewWidth = getMeasuredWidth();
        this.viewHeight = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(color!=-1){
            // 绘制弧线
            arcRect = new RectF(0, 0, viewWidth, this.arcHeight);
            arcPath.reset();
            // The arc starts at the ellipse's left point (-180°) and sweeps 180° clockwise over
            // the top to the right point. When filled, the path closes along the chord at y =
            // arcHeight/2.
            arcPath.arcTo(arcRect, -180, 180);
            canvas.drawPath(arcPath, paint);
            // 绘制圆角矩形区域
            bodyRect=new RectF(0,this.arcHeight/2,viewWidth,viewHeight);
            canvas.drawRoundRect(bodyRect,dpToPx(10),dpToPx(10),paint);
            //绘制矩形填补上方圆角
            canvas.drawRect(new RectF(0,this.arcHeight/2,viewWidth,(viewHeight/2)),paint);
        }
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(this.color);
        postInvalidate();
    }

    private int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. For example, 16dp at density 3 gives 48.5, which
        // becomes 48.
        return (int) (dpValue * scale + 0.5f);
    }

    private int spToPx(float spVal) {
        return (int) (spVal * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
