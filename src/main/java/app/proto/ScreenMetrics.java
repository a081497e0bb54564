package app.proto;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and density for the courseware player, and the scale from the courseware's design
 * size (setDefaultSize, 1280x720 until a lesson sets its own) to the screen. Width and height are
 * scaled by one factor, the smaller of the two ratios, so pages keep their aspect ratio.
 */
public class ScreenMetrics {

    private static final ScreenMetrics INSTANCE = new ScreenMetrics();

    private static DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();

    private int baseWidth = 1280;
    private int baseHeight = 720;

    public static ScreenMetrics getInstance() {
        return INSTANCE;
    }

    /** Reads the display metrics again (after a rotation or a size change). */
    public static void refresh() {
        metrics = Resources.getSystem().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics.density;
    }

    public static float density() {
        return metrics.density;
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Scale for an element of the given size: fitted into the screen when autoAdjust, else the page scale. */
    public static float computeScale(int width, int height, boolean autoAdjust) {
        if (autoAdjust && width > 0 && height > 0) {
            return Math.min(metrics.widthPixels / (float) width, metrics.heightPixels / (float) height);
        }
        return INSTANCE.getScale();
    }

    public void setDefaultSize(int width, int height) {
        if (width > 0 && height > 0) {
            baseWidth = width;
            baseHeight = height;
        }
    }

    public int getBaseWidth() {
        return baseWidth;
    }

    public int getBaseHeight() {
        return baseHeight;
    }

    public int getWidth() {
        return metrics.widthPixels;
    }

    public int getHeight() {
        return metrics.heightPixels;
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }

    public int getScreenWidth(Context context) {
        return getWidth(context);
    }

    public int getScreenHeight(Context context) {
        return getHeight(context);
    }

    public int getScreenLongSide() {
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public float getScale() {
        return Math.min(metrics.widthPixels / (float) baseWidth, metrics.heightPixels / (float) baseHeight);
    }

    /** A design length in screen pixels, rounded up. */
    public int scale(float size) {
        return (int) Math.ceil(size * getScale());
    }

    public int scaleInt(float value) {
        return Math.round(value * getScale());
    }

    public int scaleFloat(float value) {
        return scaleInt(value);
    }

    public int scaleSize(float value) {
        return scaleInt(value);
    }

    public float scaleDimension(float value) {
        return value * getScale();
    }

    public int scaleWidth(float width) {
        return scaleInt(width);
    }

    public int scaleHeight(float height) {
        return scaleInt(height);
    }

    public int widthPx(float width) {
        return scaleInt(width);
    }

    public int heightPx(float height) {
        return scaleInt(height);
    }

    /** A design x in screen pixels: the scaled page is centred on the screen. */
    public int scaleX(float x) {
        return Math.round((metrics.widthPixels - baseWidth * getScale()) / 2 + x * getScale());
    }

    public int scaleY(float y) {
        return Math.round((metrics.heightPixels - baseHeight * getScale()) / 2 + y * getScale());
    }

    public int toPixelX(float x) {
        return scaleX(x);
    }

    public int toPixelY(float y) {
        return scaleY(y);
    }

    public int toPxX(float x) {
        return scaleX(x);
    }

    public int toPxY(float y) {
        return scaleY(y);
    }

    public int toScreenX(float x) {
        return scaleX(x);
    }

    public int toScreenY(float y) {
        return scaleY(y);
    }
}
