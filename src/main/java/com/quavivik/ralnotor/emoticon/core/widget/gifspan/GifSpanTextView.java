package com.quavivik.ralnotor.emoticon.core.widget.gifspan;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose animated emoticons (GifImageSpan) redraw it: each span's drawable calls back
 * into this view, so a frame change invalidates the text.
 */
public class GifSpanTextView extends TextView {

    public GifSpanTextView(Context context) {
        super(context);
    }

    public GifSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        if (text instanceof Spanned) {
            for (GifImageSpan span : ((Spanned) text).getSpans(0, text.length(), GifImageSpan.class)) {
                span.getDrawable().setCallback(this);
            }
        }
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        invalidate();
    }
}
