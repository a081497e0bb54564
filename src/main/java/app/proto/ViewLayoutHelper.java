package app.proto;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;

/**
 * Reads the ad templates' and ads' layout values: colours ("#RRGGBB"), dimensions given as text
 * with or without their unit suffix ("12dp", "12sp", "12px", "12").
 */
public class ViewLayoutHelper {

    /** "#RRGGBB"/"#AARRGGBB" or a colour name; throws IllegalArgumentException for anything else. */
    public static int parseColor(String color) {
        return Color.parseColor(color.trim());
    }

    /** The text without the suffix, when it ends with it. */
    public static String stripSuffix(String value, String suffix) {
        if (value != null && value.endsWith(suffix)) {
            return value.substring(0, value.length() - suffix.length()).trim();
        }
        return value;
    }

    /** A dimension without its "dip"/"dp" suffix; null stays null. */
    public static String stripDpSuffix(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        return trimmed.endsWith("dip") ? stripSuffix(trimmed, "dip") : stripSuffix(trimmed, "dp");
    }

    /** Dips given as text to pixels; empty or unreadable text is 0. */
    public static int dpToPixels(Context context, String dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, parseFloatOrZero(dp),
                context.getResources().getDisplayMetrics()));
    }

    /** Scaled pixels (sp) given as text to pixels; empty or unreadable text is 0. */
    public static int toPixelsByUnit(Context context, String sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, parseFloatOrZero(sp),
                context.getResources().getDisplayMetrics()));
    }

    /** A whole number given as text ("12" or "12.5", which gives 12); empty or unreadable text is 0. */
    public static int parseIntDimension(String value) {
        return (int) parseFloatOrZero(value);
    }

    public static float parseFloatOrZero(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
