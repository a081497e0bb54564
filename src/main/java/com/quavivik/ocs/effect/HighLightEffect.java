/*
 * Background-colour form of the range effect: each apply asks createSpan for a new span in
 * whatever colour is held at that moment.
 */
package com.quavivik.ocs.effect;

import android.text.style.BackgroundColorSpan;
import android.widget.TextView;

import app.proto.EffectParams;
import app.proto.WipeParams;

/** Puts a background colour behind one range of the text (effect type 11). */
public class HighLightEffect extends TextRangeEffect {
    private int mColor;

    public HighLightEffect(TextView view, int color, int start, int end) {
        super(view, start, end);
        mColor = color;
    }

    @Override
    protected Object createSpan() {
        return new BackgroundColorSpan(mColor);
    }

    @Override
    public void update(EffectParams params) {
        // Only WipeParams brings a colour, taken from its mode field; other params keep the colour
        // and just redraw.
        if (params instanceof WipeParams) {
            mColor = ((WipeParams) params).mode;
        }
        apply();
    }

    @Override
    public int getEffectType() {
        return 11;
    }
}
