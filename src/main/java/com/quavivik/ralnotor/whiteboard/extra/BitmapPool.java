/*
 * Contract for pools that hand out sized bitmap wrappers, take them back and empty themselves.
 */
package com.quavivik.ralnotor.whiteboard.extra;

public interface BitmapPool {
    BitmapWrapper createBitmap(int w, int h);
    void releaseBitmap(BitmapWrapper wrapper);
    void clear();
}
