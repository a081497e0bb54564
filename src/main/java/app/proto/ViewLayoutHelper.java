package app.proto;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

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

    /**
     * The element's size from its "width"/"height" props: "match_parent" and "wrap_content" give
     * the LayoutParams constants, "N%" a share of the parent's size (the element's layout spec;
     * unresolvable on a parent without a fixed size, which gives WRAP_CONTENT), anything else a
     * dimension (AdUtils.parseDimension). A missing side is WRAP_CONTENT.
     */
    public static SizeInfo resolveSize(Context context, PropertyBag props, TemplateElement element) {
        SizeInfo parent = element.getLayoutSpec();
        return new SizeInfo(resolveSide(context, props.get("width"), parent == null ? -1 : parent.getWidth()),
                resolveSide(context, props.get("height"), parent == null ? -1 : parent.getHeight()));
    }

    private static int resolveSide(Context context, String value, int parentSize) {
        if (TextUtils.isEmpty(value)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        String v = value.trim();
        if ("match_parent".equals(v) || "fill_parent".equals(v)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if ("wrap_content".equals(v)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (v.endsWith("%")) {
            return parentSize > 0 ? Math.round(parentSize * parseFloatOrZero(stripSuffix(v, "%")) / 100f)
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return AdUtils.parseDimension(v, context);
    }

    /**
     * The props every template node shares: its size (kept as its size spec) and its margins
     * ("margin", "margin_left"/"_top"/"_right"/"_bottom", a side overriding "margin") become its
     * layout params; "background_color" colours its view.
     */
    public static void applyAttributes(Context context, PropertyBag props, TemplateElement element) {
        SizeInfo size = resolveSize(context, props, element);
        element.setSizeSpec(size);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size.getWidth(), size.getHeight());
        String margin = props.get("margin");
        params.setMargins(margin(context, props.get("margin_left"), margin), margin(context, props.get("margin_top"), margin),
                margin(context, props.get("margin_right"), margin), margin(context, props.get("margin_bottom"), margin));
        element.setLayoutParams2(params);
        String background = props.get("background_color");
        View view = element.createView();
        if (view != null && !TextUtils.isEmpty(background)) {
            try {
                view.setBackgroundColor(parseColor(background));
            } catch (IllegalArgumentException e) {
                Logger.e(e);
            }
        }
    }

    private static int margin(Context context, String side, String all) {
        String value = TextUtils.isEmpty(side) ? all : side;
        return TextUtils.isEmpty(value) ? 0 : AdUtils.parseDimension(value.trim(), context);
    }
}
