/*
 * Immutable whiteboard point: two floats fixed at construction, exposed through getters and
 * package access, with a readable toString.
 */
package com.quavivik.ralnotor.whiteboard.model;

/** 白板坐标点 */
public final class Point {
    /*package*/ final float x;

    /*package*/ final float y;

    public Point(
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
        return "Point{" +
                "x=" + x + "," +
                "y=" + y +
                "}";
    }
}
