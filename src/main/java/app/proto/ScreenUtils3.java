/*
 * Reads the screen size from a given Context's display metrics and forwards each dp conversion to
 * DensityUtils, so every conversion gives the same result as the matching DensityUtils method.
 */
package app.proto;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversions for a given Context (the conversions are DensityUtils').
 */
public class ScreenUtils3 {

    public static Point getScreenSize(Context context) {
        // The size comes from this Context's resources, and a new Point is returned on each call.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return DensityUtils.dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtils.dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return DensityUtils.dipToPx(context, dp);
    }

    /**
     * This is the same conversion as dpToPx.
     */
    public static int dpToPixels(Context context, float dp) {
        return DensityUtils.dpToPx(context, dp);
    }
}
