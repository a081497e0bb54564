package app.proto;

import android.support.annotation.DrawableRes;

/**
 * -1 means no icon has been chosen.
 */
public class IconConfig {
    @DrawableRes
    public int iconRes = -1;
}
