/*
 * Color filter that applies one tint color with SRC_ATOP, so the tint lands only on pixels already
 * drawn and keeps their alpha.
 */
package app.proto;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.annotation.ColorInt;

/**
 * @see android.graphics.PorterDuffColorFilter
 */
public class TintColorFilter extends PorterDuffColorFilter {
    public TintColorFilter(@ColorInt int color) {
        super(color, PorterDuff.Mode.SRC_ATOP);
    }
}
