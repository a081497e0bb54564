/*
 * Immutable width and height pair, fixed at construction. No check keeps the values non-negative,
 * so callers must pass sensible values.
 */
package com.quavivik.ralnotor.whiteboard.model;

/** 白板尺寸 */
public final class Size {
    /*package*/ final float width;

    /*package*/ final float height;

    public Size(
            float width,
            float height) {
        this.width = width;
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "Size{" +
                "width=" + width + "," +
                "height=" + height +
                "}";
    }
}
