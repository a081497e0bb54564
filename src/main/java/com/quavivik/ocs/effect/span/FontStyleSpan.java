/*
 * Applies fake bold and a skew-based italic to spanned text, in both measuring and drawing, so the
 * laid-out width matches what is drawn.
 */
package com.quavivik.ocs.effect.span;

import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * 用于改变文字的属性(加粗、斜体等)
 */
public class FontStyleSpan extends MetricAffectingSpan {

    /**
     * Each flag is -1 while unset, which leaves the paint's own setting alone, 0 to turn the style
     * off, and 1 to turn it on.
     */
    private int boldFlag = -1;
    private int italicFlag = -1;

    public FontStyleSpan() {

    }

    public void setBold(boolean bold) {
        this.boldFlag = bold ? 1 : 0;
    }

    public void setItalic(boolean italic) {
        this.italicFlag = italic ? 1 : 0;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        applyCustomTypeFace(textPaint);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        applyCustomTypeFace(textPaint);
    }

    private void applyCustomTypeFace(Paint paint) {
        paint.setAntiAlias(true);
        if (boldFlag > -1) {
            paint.setFakeBoldText(boldFlag > 0);
        }
        if (italicFlag > -1) {
            paint.setTextSkewX(italicFlag > 0 ? -0.25f : 0f);
        }
    }
}
