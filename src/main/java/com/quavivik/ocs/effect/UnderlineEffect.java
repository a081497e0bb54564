/*
 * Underline form of the range effect; the span has no settings, so only percent decides whether it
 * shows.
 */
package com.quavivik.ocs.effect;

import android.text.style.UnderlineSpan;
import android.widget.TextView;

import app.proto.EffectParams;

/** Underlines one range of the text (effect type 10). */
public class UnderlineEffect extends TextRangeEffect {

    public UnderlineEffect(TextView view, int start, int end) {
        super(view, start, end);
    }

    @Override
    protected Object createSpan() {
        return new UnderlineSpan();
    }

    @Override
    public void update(EffectParams params) {
        // Ignores the params and redraws from the current percent.
        apply();
    }

    @Override
    public int getEffectType() {
        return 10;
    }
}
