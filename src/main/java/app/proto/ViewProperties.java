/*
 * Static getters and setters for a View's animatable properties: alpha, pivot, rotation, scale,
 * scroll, translation and position. Each method reads or writes one property directly on the given
 * View, so the methods share no state and can be called in any order.
 */
package app.proto;

import android.view.View;

/**
 *
 * 封装View可动画化属性。
 *
 */
public final class ViewProperties {

    /**
     * Private so the class cannot be instantiated; it holds only static helpers.
     */
    private ViewProperties() {
        // not used
    }

    /**
     * Alpha ranges from 0, fully transparent, to 1, fully opaque.
     */
    public static float getAlpha(View v) {
        return v.getAlpha();
    }

    public static void setAlpha(View v, float a) {
        v.setAlpha(a);
    }

    /**
     * Pivot coordinates are in pixels relative to the view's own left and top edges; rotation and
     * scale are applied around this point.
     */
    public static float getPivotX(View v) {
        return v.getPivotX();
    }

    public static void setPivotX(View v, float x) {
        v.setPivotX(x);
    }

    public static float getPivotY(View v) {
        return v.getPivotY();
    }

    public static void setPivotY(View v, float y) {
        v.setPivotY(y);
    }

    /**
     * Rotation is in degrees, clockwise around the pivot.
     */
    public static float getRotation(View v) {
        return v.getRotation();
    }

    public static void setRotation(View v, float rotation) {
        v.setRotation(rotation);
    }

    public static float getRotationX(View v) {
        return v.getRotationX();
    }

    public static void setRotationX(View v, float rotationX) {
        v.setRotationX(rotationX);
    }

    public static float getRotationY(View v) {
        return v.getRotationY();
    }

    public static void setRotationY(View v, float rotationY) {
        v.setRotationY(rotationY);
    }

    public static float getScaleX(View v) {
        return v.getScaleX();
    }

    public static void setScaleX(View v, float scaleX) {
        v.setScaleX(scaleX);
    }

    public static float getScaleY(View v) {
        return v.getScaleY();
    }

    public static void setScaleY(View v, float scaleY) {
        v.setScaleY(scaleY);
    }

    /**
     * View keeps scroll as an int, so this value is widened to float; the matching setter takes an
     * int.
     */
    public static float getScrollX(View v) {
        return v.getScrollX();
    }

    public static void setScrollX(View v, int scrollX) {
        v.setScrollX(scrollX);
    }

    public static float getScrollY(View v) {
        return v.getScrollY();
    }

    public static void setScrollY(View v, int scrollY) {
        v.setScrollY(scrollY);
    }

    /**
     * Translation is a pixel offset from the position the layout gave the view.
     */
    public static float getTranslationX(View v) {
        return v.getTranslationX();
    }

    public static void setTranslationX(View v, float tX) {
        v.setTranslationX(tX);
    }

    public static float getTranslationY(View v) {
        return v.getTranslationY();
    }

    public static void setTranslationY(View v, float tY) {
        v.setTranslationY(tY);
    }

    /**
     * X is the left edge plus translationX; for left 100 and translation 20 it is 120.
     */
    public static float getX(View v) {
        return v.getX();
    }

    /**
     * View.setX changes translationX so that left plus translation equals x; the layout position
     * stays as it is.
     */
    public static void setX(View v, float x) {
        v.setX(x);
    }

    public static float getY(View v) {
        return v.getY();
    }

    public static void setY(View v, float y) {
        v.setY(y);
    }

}
