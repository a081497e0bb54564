/*
 * Immutable RGBA colour: four ints set once in the constructor and read through getters, or
 * directly within the package, with a readable toString.
 */
package com.quavivik.ralnotor.whiteboard.model;

/** 白板颜色分量（0-255） */
public final class Color {
    /*package*/ final int r;

    /*package*/ final int g;

    /*package*/ final int b;

    /*package*/ final int a;

    /**
     * Values are stored as given; nothing here clamps them to 0-255.
     */
    public Color(
            int r,
            int g,
            int b,
            int a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public int getR() {
        return r;
    }

    public int getG() {
        return g;
    }

    public int getB() {
        return b;
    }

    public int getA() {
        return a;
    }

    @Override
    public String toString() {
        return "Color{" +
                "r=" + r + "," +
                "g=" + g + "," +
                "b=" + b + "," +
                "a=" + a +
                "}";
    }
}
