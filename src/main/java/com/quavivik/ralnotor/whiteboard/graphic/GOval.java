package com.quavivik.ralnotor.whiteboard.graphic;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Holds one ellipse inscribed in the rectangle as left, top, right, bottom.
 */
public class GOval implements GNode {
    float left;
    float top;
    float right;
    float bottom;

    public GOval(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawOval(left, top, right, bottom, paint);
    }
}
