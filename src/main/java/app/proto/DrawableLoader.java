/*
 * Loads drawables by resource id, trying AppCompatResources first and falling back to
 * ResourcesCompat with a theme.
 */
package app.proto;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.content.res.AppCompatResources;

public final class DrawableLoader {
    /**
     * Turned off for good, across all threads, the first time the AppCompat class cannot be
     * loaded, so later calls go straight to ResourcesCompat.
     */
    private static volatile boolean useAppCompat = true;
    private DrawableLoader() {}

    public static Drawable getDrawable(Context context, @DrawableRes int resId) {
        return getDrawableWithTheme(context, resId, null);
    }

    /**
     * The theme only applies on the ResourcesCompat path, since the AppCompat path loads with the
     * context alone. A NotFoundException from AppCompat also falls through to that path, using the
     * given theme or, when null, the context's own.
     */
    public static Drawable getDrawableWithTheme(Context context, @DrawableRes int resId, @Nullable Resources.Theme theme) {
        try {
            if (useAppCompat) {
                return loadAppCompatDrawable(context, resId);
            }
        } catch (NoClassDefFoundError exception) {
            useAppCompat = false;
        } catch (Resources.NotFoundException exception) {
            // Not found via AppCompatResources; fall back to ResourcesCompat below.
        }

        return loadResourcesDrawable(
                context,
                resId,
                theme == null ? context.getTheme() : theme);
    }

    private static Drawable loadAppCompatDrawable(Context context, @DrawableRes int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }

    private static Drawable loadResourcesDrawable(
            Context context, @DrawableRes int resId, @Nullable Resources.Theme theme) {
        return ResourcesCompat.getDrawable(context.getResources(), resId, theme);
    }

}
