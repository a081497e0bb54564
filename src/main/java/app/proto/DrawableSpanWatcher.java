/*
 * Keeps the drawables inside DrawableSpans in step with the text that holds them. When such a span
 * is added, an animatable drawable is started and every drawable is given the stored callback; on
 * removal the animation is stopped and the callback cleared. afterTextChanged attaches the watcher
 * itself as a span over the whole text, which is how the Spannable comes to report span additions
 * and removals to it.
 */
package app.proto;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpanWatcher;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;

public class DrawableSpanWatcher implements SpanWatcher, TextWatcher {
    /**
     * Given to the drawable of every added span, so the drawable's invalidations go to this
     * callback.
     */
    private Drawable.Callback callback;

    public DrawableSpanWatcher(Drawable.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onSpanAdded(Spannable text, Object what, int start, int end) {
        if (what instanceof DrawableSpan) {

            Drawable d = ((DrawableSpan) what).getDrawable();

            if (d != null) {
                if (d instanceof Animatable) {
                    ((Animatable) d).start();
                }
                d.setCallback(callback);
            }
        }
    }

    @Override
    public void onSpanRemoved(Spannable text, Object what, int start, int end) {
        if (what instanceof DrawableSpan) {
            Drawable d = ((DrawableSpan) what).getDrawable();

            if (d != null) {
                if (d instanceof Animatable) {
                    ((Animatable) d).stop();
                }
                d.setCallback(null);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // this needed to track drawable span lifecycle
    @Override
    public void afterTextChanged(Editable s) {
        if (s != null) {
            // Setting the same object again moves its range to 0..length, so it covers the full
            // text after every edit; priority 100 is packed into the flags through
            // SPAN_PRIORITY_SHIFT.
            s.setSpan(this, 0, s.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE | (100 << Spanned.SPAN_PRIORITY_SHIFT));
        }
    }

    @Override
    public void onSpanChanged(Spannable text, Object what, int ostart, int oend, int nstart, int nend) {
    }
}
