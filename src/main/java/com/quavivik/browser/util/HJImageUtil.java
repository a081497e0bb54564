/*
 * Tints the drawable an ImageView currently shows with one solid color and puts the wrapped
 * drawable back on the view. The DrawableCompat wrapper lets the tint apply on older API levels as
 * well.
 */
package com.quavivik.browser.util;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.widget.ImageView;

public class HJImageUtil {

    public static void setImageColor(final ImageView imageView, int color) {
        imageView.setImageDrawable(getDrawableByColor(imageView, color));
    }

    public static Drawable getDrawableByColor(final ImageView imageView, int color) {
        Drawable drawable = imageView.getDrawable();
        // ColorStateList.valueOf maps every state to the same color, so pressed or disabled states
        // all get the one tint.
        drawable = tintDrawable(drawable, ColorStateList.valueOf(color));
        return drawable;
    }

    private static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }
}
