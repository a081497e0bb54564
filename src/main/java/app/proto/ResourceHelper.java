/*
 * Looks up resource ids by name in the app's own package through Resources.getIdentifier and
 * resolves strings and drawables from those ids. initialize must be called first: it stores the
 * Context and package name in static fields that every lookup reads, and without it each lookup
 * fails on a null context. The stored Context is shared by all callers until initialize runs
 * again.
 */
package app.proto;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public abstract class ResourceHelper {
    private static final String TYPE_LAYOUT = "layout";
    private static final String TYPE_ID = "id";
    private static final String TYPE_DRAWABLE = "drawable";
    private static final String TYPE_STYLE = "style";
    private static final String TYPE_STRING = "string";
    private static final String TYPE_ANIM = "anim";
    private static final String TYPE_COLOR = "color";

    private static Context context;
    private static String packageName;

    public static Context getContext() {
        return context;
    }

    /**
     * Calling this again replaces the Context and package name for all later lookups.
     */
    public static void initialize(Context context) {
        ResourceHelper.context = context;
        packageName = context.getPackageName();
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists, so callers must check
     * for 0.
     */
    public static int getLayoutId(String layoutName) {
        Resources resources = context.getResources();
        return resources.getIdentifier(layoutName, TYPE_LAYOUT, packageName);
    }

    public static int getViewId(String viewName) {
        Resources resources = context.getResources();
        return resources.getIdentifier(viewName, TYPE_ID, packageName);
    }

    public static int getDrawableId(String drawableName) {
        Resources resources = context.getResources();
        return resources.getIdentifier(drawableName, TYPE_DRAWABLE, packageName);
    }

    public static int getStyleId(String styleName) {
        Resources resources = context.getResources();
        return resources.getIdentifier(styleName, TYPE_STYLE, packageName);
    }

    public static int getStringId(String name) {
        Resources resources = context.getResources();
        return resources.getIdentifier(name, TYPE_STRING, packageName);
    }

    public static int getAnimId(String name) {
        Resources resources = context.getResources();
        return resources.getIdentifier(name, TYPE_ANIM, packageName);
    }

    public static int getColorId(String name) {
        Resources resources = context.getResources();
        return resources.getIdentifier(name, TYPE_COLOR, packageName);
    }

    public static String getString(String localResId) {
        // If the name is unknown, the id is 0 and Resources.getString throws NotFoundException
        // before this check runs.
        String stringResult = context.getResources().getString(getStringId(localResId));
        if (stringResult == null) {
            stringResult = "";
        }

        return stringResult;
    }

    public static String getFormattedString(String localResId, Object... formatArgs) {
        // formatArgs are applied by Resources.getString with String.format rules, so the
        // placeholders in the resource must match their count and types.
        String stringResult = context.getResources().getString(getStringId(localResId), formatArgs);
        if (stringResult == null) {
            stringResult = "";
        }

        return stringResult;
    }

    public static Drawable getDrawable(String name) {
        // Uses the theme-less getDrawable overload on the stored Context's Resources; an unknown
        // name gives id 0 and the lookup throws.
        return context.getResources().getDrawable(getDrawableId(name));
    }
}
