package com.quavivik.ralnotor.whiteboard.extra;

import android.graphics.Bitmap;

/**
 * A pooled bitmap and the size it was made for; the pools null bitmap once it is recycled.
 */
public class BitmapWrapper {
    public Bitmap bitmap;
    public final int w;
    public final int h;

    public BitmapWrapper(Bitmap bitmap, int w, int h) {
        this.bitmap = bitmap;
        this.w = w;
        this.h = h;
    }

    @Override
    public String toString() {
        return "BitmapWrapper{w=" + w + ", h=" + h + ", bitmap=" + bitmap + "}";
    }
}
