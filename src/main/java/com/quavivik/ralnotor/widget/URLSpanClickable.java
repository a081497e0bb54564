package com.quavivik.ralnotor.widget;

/**
 * Shared flag that says whether a tap on a link span opens it; a long press clears it so the
 * click that ends the press does not open the link too.
 */
public class URLSpanClickable {

    private boolean isClickUrlable = true;

    public boolean getIsClickUrlable() {
        return isClickUrlable;
    }

    public void setIsClickUrlable(boolean isClickUrlable) {
        this.isClickUrlable = isClickUrlable;
    }
}
