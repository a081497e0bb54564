/*
 * Draws and measures subscript text at 60% size and lowers it by the smaller ascent divided by
 * 2.6; a scaled ascent of 10px moves the baseline down 3px after truncation.
 */
package com.quavivik.htmlparse.spans;

import android.text.TextPaint;

public class SubscriptSpan extends android.text.style.SubscriptSpan {

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTextSize(tp.getTextSize() * 0.6f);
        float descent = -tp.ascent();
        tp.baselineShift += (int) (descent / 2.6);
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        tp.setTextSize(tp.getTextSize() * 0.6f);
        float descent = -tp.ascent();
        tp.baselineShift += (int) (descent / 2.6);
    }
}
