/*
 * Draws and measures superscript text at 60% size and raises it by the original ascent minus half
 * the scaled ascent; for example, an ascent of 20 scales to 12, so the baseline rises by 20 − 6 =
 * 14.
 */
package com.quavivik.htmlparse.spans;

import android.text.TextPaint;

public class SuperscriptSpan extends android.text.style.SuperscriptSpan {

    @Override
    public void updateDrawState(TextPaint tp) {
        float faDift = (-tp.ascent());
        tp.setTextSize(tp.getTextSize() * 0.6f);
        float ascent = (-tp.ascent())/2.0f;
        tp.baselineShift = (int)(tp.baselineShift - (faDift - ascent));
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        float faDift = (-tp.ascent());
        tp.setTextSize(tp.getTextSize() * 0.6f);
        float ascent = (-tp.ascent())/2.0f;
        tp.baselineShift = (int)(tp.baselineShift - (faDift - ascent));

    }
}
