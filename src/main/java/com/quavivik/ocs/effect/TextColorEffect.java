/*
 * Text-colour form of the range effect; update can replace the colour later, and apply picks up
 * the new one.
 */
package com.quavivik.ocs.effect;

import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import app.proto.ClipParams;
import app.proto.EffectParams;

/** Colours one range of the text (effect type 12). */
public class TextColorEffect extends TextRangeEffect {
    private int mColor;

    public TextColorEffect(TextView view, int color, int start, int end) {
        super(view, start, end);
        mColor = color;
    }

    @Override
    protected Object createSpan() {
        return new ForegroundColorSpan(mColor);
    }

    @Override
    public void update(EffectParams params) {
        // Only ClipParams brings a colour, read from its count field; the span shows it only while
        // percent is above zero.
        if (params instanceof ClipParams) {
            mColor = ((ClipParams) params).count;
        }
        apply();
    }

    @Override
    public int getEffectType() {
        return 12;
    }
}
