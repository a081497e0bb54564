/*
 * Callbacks a proxy makes into a context: render onto a canvas, resize.
 */
package com.quavivik.ralnotor.whiteboard;

import android.graphics.Canvas;

public  interface GraphicContextHandler {
    void draw(Canvas canvas);
    void setSize(int w,int h);
}
