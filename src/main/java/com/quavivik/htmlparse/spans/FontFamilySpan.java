/*
 * Span drawing text in a FontFamily's typeface, optionally bold or italic, faking on the paint any
 * style that typeface lacks.
 */
package com.quavivik.htmlparse.spans;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import app.proto.FontFamily;

/**
 * Draws its text in a lesson font, bold and/or italic.
 */
public class FontFamilySpan extends TypefaceSpan {

    private final FontFamily fontFamily;

    private boolean bold;

    private boolean italic;

    public FontFamilySpan(FontFamily fontFamily) {
        // The name only reaches TypefaceSpan; both overrides set the typeface themselves, skipping
        // its lookup by name.
        super(fontFamily.getName());
        this.fontFamily = fontFamily;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        apply(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(Paint paint) {
        // E.g. bold and italic both on gives Typeface.BOLD | Typeface.ITALIC, which is
        // BOLD_ITALIC.
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        Typeface typeface = Typeface.create(fontFamily.getTypeface(), style);
        paint.setTypeface(typeface);
        // what the typeface itself cannot draw is faked
        int missing = style & ~typeface.getStyle();
        // Cleared too when nothing is missing, as the paint may hold these flags from earlier;
        // e.g. a typeface giving only BOLD leaves ITALIC missing, so only the -0.25 skew applies.
        paint.setFakeBoldText((missing & Typeface.BOLD) != 0);
        paint.setTextSkewX((missing & Typeface.ITALIC) != 0 ? -0.25f : 0f);
    }
}
