package com.quavivik.ralnotor.widget.popwindow;

/**
 * A row with an icon before its text and, when showPoint is set, a red dot.
 */
public class PopWindowIconItem extends PopWindowItem {

    private final int drawableResId;
    private final boolean showPoint;

    public PopWindowIconItem(int drawableResId, String text, boolean showPoint) {
        super(text);
        this.drawableResId = drawableResId;
        this.showPoint = showPoint;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public boolean isShowPoint() {
        return showPoint;
    }
}
