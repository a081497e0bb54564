/*
 * Maps a numeric promoter level to its badge drawable and name string through two static lookups.
 * Only levels 10 and 20 are matched exactly; every other value, 30 or not, resolves to
 * COPPER_LEVEL.
 */
package com.quavivik.ralnotor.distribution.object;

import com.quavivik.ralnotor.distribution.R;

public enum PromoterLevelEnum {
    GOLDEN_LEVEL(10, R.string.promote_golden, R.drawable.promoter_level_golden_icon),
    SILVER_LEVEL(20, R.string.promote_sliver, R.drawable.promoter_level_silver_icon),
    COPPER_LEVEL(30, R.string.promote_cropper, R.drawable.promoter_level_copper_icon),
    ;

    private int level;
    private int resId;
    private int displayNameId;

    /**
     * Parameter order is level, string id, drawable id, which differs from the field declaration
     * order; the constants pass R.string before R.drawable to match it.
     */
    PromoterLevelEnum(int level, int displayNameId, int resId) {
        this.level = level;
        this.displayNameId = displayNameId;
        this.resId = resId;
    }

    /**
     * For example level 20 returns the silver icon, while 0 or 40 fall through to the copper icon.
     */
    public static int getResId(int level) {
        if (GOLDEN_LEVEL.getLevel() == level) {
            return GOLDEN_LEVEL.getResId();
        }

        if (SILVER_LEVEL.getLevel() == level) {
            return SILVER_LEVEL.getResId();
        }

        return COPPER_LEVEL.getResId();
    }

    public static int getDisplayNameId(int level) {
        if (GOLDEN_LEVEL.getLevel() == level) {
            return GOLDEN_LEVEL.getDisplayNameId();
        }

        if (SILVER_LEVEL.getLevel() == level) {
            return SILVER_LEVEL.getDisplayNameId();
        }

        return COPPER_LEVEL.getDisplayNameId();
    }

    public int getLevel() {
        return level;
    }

    public int getDisplayNameId() {
        return displayNameId;
    }

    public int getResId() {
        return resId;
    }
}
