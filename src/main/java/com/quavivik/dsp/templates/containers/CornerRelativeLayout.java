/*
 * A RelativeLayout that clips its children to a rounded rectangle and fills that shape with a
 * color first. The setters only store values, and dispatchDraw applies them on the next draw pass.
 * DSPRelativeLayout creates one of these as its container and feeds it values from template
 * properties.
 */
package com.quavivik.dsp.templates.containers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.proto.DensityUtils;

public class CornerRelativeLayout extends RelativeLayout {

    /**
     * Public, and also settable through setColor; the default is transparent.
     */
    public int color = 0x00000000; //透明色
    private float cornerRadius = 0 ;

    public CornerRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayer();
    }

    public CornerRelativeLayout(Context context) {
        this(context,null);
    }

    public CornerRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void initLayer() {
        // draw in a software layer
        setLayerType(LAYER_TYPE_SOFTWARE,null);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        int count = canvas.save();
        Path path = new Path();
        // Uses the view's own size once it is laid out, and falls back to the canvas size while
        // that is still 0. For example, a 300x120 view gives a 300x120 rect even on a larger
        // canvas.
        int w = getWidth() >0 ? getWidth() : canvas.getWidth();
        int h = getHeight() >0 ? getHeight() : canvas.getHeight();
        path.addRoundRect(
                new RectF(0,0,w,h),
                cornerRadius, cornerRadius,
                Path.Direction.CW);
        // Intersects the current clip with the rounded shape, so the fill and all children are cut
        // at the corners.
        canvas.clipPath(path);
        canvas.drawColor(color);
        super.dispatchDraw(canvas);
        // Restoring to the saved count ends the clip with this view's own drawing.
        canvas.restoreToCount(count);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = DensityUtils.dpToPx(getContext(),cornerRadius);
    }

    public void setColor(int color) {
        this.color = color;
    }
}
