/*
 * Maps an integer apply-status code to the string, background drawable and text color used to show
 * it, through three static lookups keyed by that code. Each lookup compares the code with the four
 * constants in turn and falls back to APPLYING for any other value, so every code, known or not,
 * yields a resource id.
 */
package com.quavivik.ralnotor.distribution.object;

import com.quavivik.ralnotor.distribution.R;

public enum PromoterApplyStatusEnum {
    /**
     * Codes are 1, 2, -1 and -5, not an ordinal run, so lookups must go by getId rather than
     * ordinal(); APPLYING alone has its own background and white text, while the other three share
     * one background and the gray color.
     */
    APPLYING(1, R.string.promote_apply_agree,R.drawable.promote_promoter_apply_initial, R.color.white),
    ACCEPTED(2, R.string.promote_apply_agreed, R.drawable.promote_promoter_apply_approved, R.color.promote_font_color_gray),
    REJECTED(-1, R.string.promote_apply_rejected, R.drawable.promote_promoter_apply_approved, R.color.promote_font_color_gray),
    RELIEVED(-5, R.string.promote_apply_relieved, R.drawable.promote_promoter_apply_approved, R.color.promote_font_color_gray),
    ;

    /**
     * Every field except id holds an Android resource id from R; id is the numeric status code the
     * lookups match against.
     */
    private int id;
    private int displayNameId;
    private int bgResId;
    private int nameColor;

    PromoterApplyStatusEnum(int id, int displayNameId, int bgResId, int nameColor) {
        this.id = id;
        this.displayNameId = displayNameId;
        this.bgResId =bgResId;
        this.nameColor = nameColor;
    }

    /**
     * Any status not matched here, such as unknown codes, falls back to the
     * APPLYING label.
     */
    public static int getDisplayNameId(int status) {
        if (status == APPLYING.getId()) {
            return APPLYING.getDisplayNameId();
        }

        if (status == ACCEPTED.getId()) {
            return ACCEPTED.getDisplayNameId();
        }

        if (status == REJECTED.getId()) {
            return REJECTED.getDisplayNameId();
        }

        if (status == RELIEVED.getId()) {
            return RELIEVED.getDisplayNameId();
        }

        return APPLYING.getDisplayNameId();
    }

    /**
     * Returns a drawable resource id; for example status 2 gives the shared approved background,
     * and an unknown code such as 0 gets the APPLYING initial background.
     */
    public static int getBgResId(int status) {
        if (status == APPLYING.getId()) {
            return APPLYING.getBgResId();
        }

        if (status == ACCEPTED.getId()) {
            return ACCEPTED.getBgResId();
        }

        if (status == REJECTED.getId()) {
            return REJECTED.getBgResId();
        }

        if (status == RELIEVED.getId()) {
            return RELIEVED.getBgResId();
        }

        return APPLYING.getBgResId();
    }

    /**
     * Unmatched statuses get the APPLYING color, white, rather than gray.
     */
    public static int getNameColor(int status) {
        if (status == APPLYING.getId()) {
            return APPLYING.getNameColor();
        }

        if (status == ACCEPTED.getId()) {
            return ACCEPTED.getNameColor();
        }

        if (status == REJECTED.getId()) {
            return REJECTED.getNameColor();
        }

        if (status == RELIEVED.getId()) {
            return RELIEVED.getNameColor();
        }

        return APPLYING.getNameColor();
    }

    /**
     * Private, so callers outside the enum reach this value only through the static status-code
     * lookup; getId and getNameColor stay public.
     */
    private int getDisplayNameId() {
        return displayNameId;
    }

    private int getBgResId() {
        return bgResId;
    }

    public int getId() {
        return id;
    }

    public int getNameColor() {
        return nameColor;
    }
}
