/*
 * Immutable pair of float coordinates, set once by the constructor; the fields are final and
 * package-visible, and toString prints both.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 路径上的一个点
 */
public class PointInfo {
    final float mX;

    final float mY;

    public PointInfo(
            float x,
            float y) {
        this.mX = x;
        this.mY = y;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    @Override
    public String toString() {
        return "PointInfo{" +
                "mX=" + mX + "," +
                "mY=" + mY +
                "}";
    }
}
