/*
 * Drives the shared EffectManager instance against one real TextView under Robolectric. A fade-in
 * sets the view's alpha, a colour effect adds one foreground span over part of the text, and reset
 * removes both.
 */
package com.quavivik.ocs.effect;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.proto.ClipParams;
import app.proto.EffectParams;

/** Courseware effects: a fade-in follows the play position; a colour effect marks its letters; reset undoes both. */
@RunWith(RobolectricTestRunner.class)
public class EffectManagerTest {

    @Test
    public void effectsFollowThePlayPositionAndResetRestoresTheView() {
        TextView text = new TextView(RuntimeEnvironment.getApplication());
        text.setText("courseware");
        EffectManager effects = EffectManager.getInstance();

        EffectParams fadeIn = new EffectParams(1, 2000);
        fadeIn.delay = 500;
        // The delay of 500 set just before this call is what the expected alpha rests on: 0.25
        // equals 500 / 2000.
        effects.showEffect(text, fadeIn);
        assertEquals(0.25f, text.getAlpha(), 0.001f);

        ClipParams colour = new ClipParams(0, Color.RED, 0, 6);
        effects.showEffect(text, colour);
        // Asking for spans over 0 to 10 covers the whole ten-letter text, so exactly one span
        // means the colour effect added a single span. Its end at 6 covers "course".
        ForegroundColorSpan[] spans = ((Spanned) text.getText()).getSpans(0, 10, ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(6, ((Spanned) text.getText()).getSpanEnd(spans[0]));

        // After reset the alpha is expected to be 0, not back at 1, and no foreground span may
        // remain.
        effects.reset(text);
        assertEquals(0f, text.getAlpha(), 0.001f);
        assertEquals(0, ((Spanned) text.getText()).getSpans(0, 10, ForegroundColorSpan.class).length);
    }
}
