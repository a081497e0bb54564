/*
 * Holds text styling attributes and lets a style fill its unset attributes from an ancestor. Bold,
 * italic, underline and strikethrough are tri-state ints where -1 means unset. Colors use separate
 * flags instead, because every int is a valid color. The font size unit uses -1 the same way.
 * Setters return this for chaining, and several of them require, through Preconditions2, that
 * parent is null.
 */
package app.proto;

import android.text.Layout;

final class TextStyle {
    public static final int BOLD = 1;
    /**
     * Evaluates to 1 | 2 = 3, the same value as BOLD_ITALIC_STYLE.
     */
    public static final int BOLD_ITALIC_FLAG = BOLD | TextStyle.ITALIC;
    public static final int BOLD_ITALIC_STYLE = 3;
    public static final int BOLD_STYLE = 1;
    private static final int DEFAULT_BOLD = 1;
    private static final int DEFAULT_NORMAL = 0;
    public static final int ITALIC = 2;
    public static final int ITALIC_STYLE = 2;
    public static final int NORMAL = 0;
    public static final int UNSET = -1;
    private Layout.Alignment alignment;
    private int backgroundColor;
    private boolean backgroundColorSet;
    private int bold = -1;
    private String fontFamily;
    private String fontFeatureSettings;
    private int fontColor;
    private boolean fontColorSet;
    private float fontSize;
    private int fontSizeUnit = -1;
    private int italic = -1;
    private TextStyle parent;
    private int strikethrough = -1;
    private int underline = -1;

    public TextStyle() {
    }

    /**
     * ORs the bold value (0 or 1) with the italic value (0 or 2), counting an unset one as 0, so
     * bold alone gives 1 and both give 3. -1 is returned only when both are unset. An explicit
     * setBold(false) with italic unset gives 0.
     */
    public int getStyle() {
        if (this.bold == -1 && this.italic == -1) {
            return -1;
        }
        int i;
        int i2 = this.bold == -1 ? 0 : this.bold;
        if (this.italic == -1) {
            i = 0;
        } else {
            i = this.italic;
        }
        return i2 | i;
    }

    /**
     * An unset value, -1, reads as false.
     */
    public boolean isUnderline() {
        return this.underline == 1;
    }

    public TextStyle setUnderline(boolean underline) {
        Preconditions2.checkState(this.parent == null);
        this.underline = underline ? 1 : 0;
        return this;
    }

    public boolean isStrikethrough() {
        return this.strikethrough == 1;
    }

    public TextStyle setStrikethrough(boolean strikethrough) {
        Preconditions2.checkState(this.parent == null);
        this.strikethrough = strikethrough ? 1 : 0;
        return this;
    }

    public String getFontFeatureSettings() {
        return this.fontFeatureSettings;
    }

    public TextStyle setFontFeatureSettings(String fontFeatureSettings) {
        Preconditions2.checkState(this.parent == null);
        this.fontFeatureSettings = fontFeatureSettings;
        return this;
    }

    /**
     * Throws when no color was set; call hasFontColor first.
     */
    public int getFontColor() {
        if (this.fontColorSet) {
            return this.fontColor;
        }
        throw new IllegalStateException("Font color has not been defined.");
    }

    public TextStyle setFontColor(int fontColor) {
        Preconditions2.checkState(this.parent == null);
        this.fontColor = fontColor;
        this.fontColorSet = true;
        return this;
    }

    public boolean hasFontColor() {
        return this.fontColorSet;
    }

    public int getBackgroundColor() {
        if (this.backgroundColorSet) {
            return this.backgroundColor;
        }
        throw new IllegalStateException("Background color has not been defined.");
    }

    /**
     * Unlike the font color setter, this one skips the parent check.
     */
    public TextStyle setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        this.backgroundColorSet = true;
        return this;
    }

    public boolean hasBackgroundColor() {
        return this.backgroundColorSet;
    }

    public TextStyle setBold(boolean bold) {
        Preconditions2.checkState(this.parent == null);
        this.bold = bold ? 1 : 0;
        return this;
    }

    public TextStyle setItalic(boolean italic) {
        Preconditions2.checkState(this.parent == null);
        // Italic is stored as 2 rather than 1 so that getStyle can OR it with bold directly.
        this.italic = italic ? 2 : 0;
        return this;
    }

    public TextStyle inheritFrom(TextStyle ancestor) {
        return mergeFrom(ancestor, false);
    }

    public TextStyle inheritFromOverriding(TextStyle ancestor) {
        return mergeFrom(ancestor, true);
    }

    /**
     * A null ancestor leaves this style unchanged. Each attribute is copied only while it is still
     * unset here, so the child's own values always win, and an unset ancestor value leaves the
     * attribute unset.
     */
    private TextStyle mergeFrom(TextStyle ancestor, boolean overrideChild) {
        if (ancestor != null) {
            if (!this.fontColorSet && ancestor.fontColorSet) {
                // Goes through setFontColor, so the parent check also applies during merging.
                setFontColor(ancestor.fontColor);
            }
            if (this.bold == -1) {
                this.bold = ancestor.bold;
            }
            if (this.italic == -1) {
                this.italic = ancestor.italic;
            }
            if (this.fontFeatureSettings == null) {
                this.fontFeatureSettings = ancestor.fontFeatureSettings;
            }
            if (this.fontFamily == null) {
                this.fontFamily = ancestor.fontFamily;
            }
            if (this.underline == -1) {
                this.underline = ancestor.underline;
            }
            if (this.strikethrough == -1) {
                this.strikethrough = ancestor.strikethrough;
            }
            if (this.alignment == null) {
                this.alignment = ancestor.alignment;
            }
            // Size and unit move together, keyed on the unit. A child with size 12 but no unit
            // takes the ancestor's unit and size 16, losing its own 12.
            if (this.fontSizeUnit == -1) {
                this.fontSizeUnit = ancestor.fontSizeUnit;
                this.fontSize = ancestor.fontSize;
            }
            // Only the overriding variant inherits the background, and even then a background
            // already set here is kept.
            if (overrideChild && !this.backgroundColorSet && ancestor.backgroundColorSet) {
                setBackgroundColor(ancestor.backgroundColor);
            }
        }
        return this;
    }

    public TextStyle setFontFamily(String fontFamily2) {
        this.fontFamily = fontFamily2;
        return this;
    }

    public String getFontFamily() {
        return this.fontFamily;
    }

    public Layout.Alignment getAlignment() {
        return this.alignment;
    }

    public TextStyle setAlignment(Layout.Alignment alignment2) {
        this.alignment = alignment2;
        return this;
    }

    public TextStyle setFontSize(float fontSize2) {
        this.fontSize = fontSize2;
        return this;
    }

    public TextStyle setFontSizeUnit(int fontSizeUnit2) {
        this.fontSizeUnit = fontSizeUnit2;
        return this;
    }

    public int getFontSizeUnit() {
        return this.fontSizeUnit;
    }

    public float getFontSize() {
        return this.fontSize;
    }
}
