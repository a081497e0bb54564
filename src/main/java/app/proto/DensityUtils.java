/*
 * Converts density-independent (dp) and scale-independent (sp) sizes to pixels and reads the
 * screen size from a Context's display metrics. Every dp alias (dpToPx, dip2px, dipToPx, toPixels,
 * dp) goes through dp2px, so its rounding rule holds for all of them. Both screen-size forms build
 * their Point from the width and height readers.
 */
package app.proto;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;

/**
 * dp/sp to pixel conversions and screen size.
 */
public class DensityUtils {

    /**
     * Adding 0.5 before the int cast rounds a positive size to the nearest pixel. For example, 3
     * dp at density 1.5 gives 4.5 + 0.5 = 5.0, which is 5 px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * Unlike dp2px, this truncates the float from applyDimension instead of rounding it, so 4.8 px
     * becomes 4.
     */
    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    public static int toPixels(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, and the check then reports
        // a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static Point getScreenSize(Context context) {
        return new Point(getScreenWidth(context), getScreenHeight(context));
    }

    public static Point screenSize(Context context) {
        return getScreenSize(context);
    }
}
