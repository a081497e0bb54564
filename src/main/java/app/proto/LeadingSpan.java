package app.proto;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * Extra space (pixels) below each line of the text it covers.
 */
public class LeadingSpan implements LineHeightSpan {

    private final int leading;

    public LeadingSpan(int leading) {
        this.leading = leading;
    }

    public int getLeading() {
        return leading;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int v, Paint.FontMetricsInt fm) {
        fm.descent += leading;
        fm.bottom += leading;
    }
}
