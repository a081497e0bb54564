/*
 * Immutable pair of scale factors, with x and y kept apart so width and height can scale
 * differently; they are set once and read through getters.
 */
package com.quavivik.ralnotor.whiteboard.model;

/** 白板相对设计尺寸的缩放比例 */
public final class Ratio {
    /*package*/ final float x;

    /*package*/ final float y;

    public Ratio(
            float x,
            float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    @Override
    public String toString() {
        return "Ratio{" +
                "x=" + x + "," +
                "y=" + y +
                "}";
    }
}
