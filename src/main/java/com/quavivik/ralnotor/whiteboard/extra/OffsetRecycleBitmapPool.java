/*
 * Snaps requested sizes near the previous one onto it before delegating to the parent pool, so
 * small resizes ask for identical dimensions.
 */
package com.quavivik.ralnotor.whiteboard.extra;

public class OffsetRecycleBitmapPool extends RecycleBitmapPool {
    private int lastWidth;
    private int lastHeight;
    private int offset = 2;

    public OffsetRecycleBitmapPool(int offset) {
        if (offset > 0) {
            this.offset = offset;
        }
    }

    public BitmapWrapper createBitmap(int w, int h) {
        // Within offset on both axes, e.g. offset 2, last 800x600, a request for 801x599 becomes
        // 800x600; otherwise the request becomes the new last size.
        if (
            Math.abs(lastWidth - w) <= offset &&
            Math.abs(lastHeight - h) <= offset) {
            w = lastWidth;
            h = lastHeight;
        } else {
            lastWidth = w;
            lastHeight = h;
        }

        return super.createBitmap(w, h);
    }

    public void clear() {
        super.clear();
        lastWidth = lastHeight = 0;
    }
}
