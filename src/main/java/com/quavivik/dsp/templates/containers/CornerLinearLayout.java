/*
 * A LinearLayout that draws its children inside a rounded rectangle filled with a background
 * color. The setters only store the radius (converted from dp to pixels) and the color, and
 * dispatchDraw reads both on each draw pass, so they take effect at the next redraw. The view
 * switches itself to a software layer when it is constructed.
 */
package com.quavivik.dsp.templates.containers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.proto.DensityUtils;

public class CornerLinearLayout extends LinearLayout {

    /**
     * Radius in pixels, already converted by setCornerRadius; 0 gives square corners.
     */
    private float cornerRadius = 0 ;
    /**
     * ARGB color painted inside the clip before the children draw; the default is fully
     * transparent, so only the clip shows.
     */
    private int color = 0x00000000; //透明色

    public CornerLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayer();
    }

    public CornerLinearLayout(Context context) {
        this(context,null);
    }

    public CornerLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Called from the three-argument constructor, which the other two delegate to, so every
     * instance gets a software layer.
     */
    private void initLayer() {
        // draw in a software layer
        setLayerType(LAYER_TYPE_SOFTWARE,null);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The save count lets restoreToCount undo both clips after the children draw, so the clip
        // does not carry over to later drawing on the same canvas.
        int count = canvas.save();
        Path path = new Path();
        // The rounded rect spans the whole canvas, from (0,0) to the canvas width and height.
        path.addRoundRect(
                new RectF(0,0,canvas.getWidth(),canvas.getHeight()),
                cornerRadius, cornerRadius,
                Path.Direction.CW);
        canvas.clipPath(path, Region.Op.REPLACE);
        canvas.clipPath(path);
        // Fills only the clipped area, so the color shows with rounded corners beneath the
        // children.
        canvas.drawColor(color);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(count);
    }

    public void setCornerRadius(float cornerRadius) {
        // Stores pixels: the argument is in dp and is converted with the current context's
        // density.
        this.cornerRadius = DensityUtils.dpToPx(getContext(),cornerRadius);
    }

    public void setColor(int color) {
        this.color = color;
    }
}
