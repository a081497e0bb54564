/*
 * Contract for shapes that draw themselves onto a canvas with a paint.
 */
package com.quavivik.ralnotor.whiteboard.graphic;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 画线、画形状相关API
 */
public interface GNode {

    public void draw(Canvas canvas, Paint paint);
}
