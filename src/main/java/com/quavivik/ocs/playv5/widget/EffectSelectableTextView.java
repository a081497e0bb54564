package com.quavivik.ocs.playv5.widget;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A courseware text whose words can be selected (long press) unless word selection is off, as it
 * is for texts with links.
 */
public class EffectSelectableTextView extends TextView {

    public EffectSelectableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean wordEnabled = true;

    public void setWordEnable(boolean enabled) {
        wordEnabled = enabled;
        // a long press starts the word selection
        setLongClickable(enabled);
    }

    /** Drops a selection left from before the text or its layout changed. */
    public void refreshSelection() {
        CharSequence text = getText();
        if (wordEnabled && text instanceof Spannable) {
            Selection.removeSelection((Spannable) text);
        }
    }
}
