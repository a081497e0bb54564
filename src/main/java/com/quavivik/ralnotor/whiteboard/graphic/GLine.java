/*
 * Holds one straight segment and draws it with whatever paint the caller passes.
 */
package com.quavivik.ralnotor.whiteboard.graphic;

import android.graphics.Canvas;
import android.graphics.Paint;

public class GLine implements GNode {
    /**
     * Start x, start y, stop x, stop y, as drawLines reads one segment.
     */
    float[] coordinate = new float[4];

    public GLine(float startX, float startY, float stopX, float stopY) {
        coordinate[0] = startX;
        coordinate[1] = startY;
        coordinate[2] = stopX;
        coordinate[3] = stopY;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        canvas.drawLines(coordinate, paint);
    }
}
