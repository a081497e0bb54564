/*
 * Draws a progress bar as a filled rectangle from the left edge whose width is the set percentage
 * of the view width.
 */
package com.quavivik.ralnotor.lib.quiz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.quavivik.ralnotor.lib.quiz.R;

/**
 * @desc 问答进度视图
 */
public class PercentageView extends View {
    private int percentage = 0;

    private Paint paint;

    private Rect bounds;

    public PercentageView(Context context, AttributeSet attr) {
        super(context, attr);

        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.classware_percentage));
        bounds = new Rect();
    }

    /**
     * Values outside 0 to 100 and repeats of the current value are ignored, so only a real change
     * triggers a redraw.
     */
    public void setPercentage(int percentage) {
        if (percentage < 0 || percentage > 100) {
            return;
        }

        if (this.percentage == percentage) {
            return;
        }

        this.percentage = percentage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();

        // Multiplies before dividing so integer math keeps precision; e.g. width 300 at 45 percent
        // gives 13500 / 100 = 135 px.
        int actualWidth = width * this.percentage / 100;
        int left = 0;
        bounds.set(left, 0, left + actualWidth, height);
        canvas.drawRect(bounds, paint);
    }
}
