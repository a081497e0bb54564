/*
 * Sets a line's height by moving the font descent, either scaling the ascent-to-descent height by
 * a ratio or replacing it with a fixed pixel value.
 */
package app.proto;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class CustomLineHeightSpan implements LineHeightSpan {

    private final Float ratio;
    private final Integer fixedHeight;

    public CustomLineHeightSpan(Float ratio) {
        this.ratio = ratio;
        this.fixedHeight = null;
    }

    public CustomLineHeightSpan(Integer fixedHeight) {
        this.fixedHeight = fixedHeight;
        this.ratio = null;
    }


    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        int h = Math.abs(fm.descent - fm.ascent);
        if (ratio != null) {
            // The compound assignment truncates to int: ascent -20 and descent 5 give 25, and 25
            // times 1.5 is 37.
            h *= ratio;
        } else if (fixedHeight != null) {
            h = fixedHeight;
        }
        // Ascent stays put, so any added or removed space falls below the text.
        fm.descent = fm.ascent + h;
    }
}
