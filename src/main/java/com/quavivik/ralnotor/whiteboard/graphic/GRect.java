/*
 * An axis-aligned rectangle node that draws itself with the caller's paint, so fill or stroke and
 * colour come from that paint, not from this node.
 */
package com.quavivik.ralnotor.whiteboard.graphic;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Holds one rectangle as left, top, right, bottom.
 */
public class GRect implements GNode {
    float left;
    float top;
    float right;
    float bottom;

    public GRect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
