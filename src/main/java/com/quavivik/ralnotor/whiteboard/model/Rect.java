/*
 * Immutable rectangle made of a Point and a Size. Since both of those have only final fields, the
 * whole rectangle cannot change after construction.
 */
package com.quavivik.ralnotor.whiteboard.model;

/** 白板矩形：左上角与尺寸 */
public final class Rect {
    /*package*/ final Point origin;

    /*package*/ final Size size;

    public Rect(
            Point origin,
            Size size) {
        this.origin = origin;
        this.size = size;
    }

    public Point getOrigin() {
        return origin;
    }

    public Size getSize() {
        return size;
    }

    @Override
    public String toString() {
        return "Rect{" +
                "origin=" + origin + "," +
                "size=" + size +
                "}";
    }
}
