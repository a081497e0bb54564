package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose links, once an intercept is set, open through the given listener instead of
 * the system browser (each URL span of the text becomes a CustomClickSpan).
 */
public class CustomTextView extends TextView {

    private URLSpanClickable urlSpanClickable;

    private OnURLSpanClickListener urlSpanClickListener;

    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Applies to the text already shown and to every text set later.
     */
    public void setLinkClickIntercept(URLSpanClickable clickable, OnURLSpanClickListener listener) {
        urlSpanClickable = clickable;
        urlSpanClickListener = listener;
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (urlSpanClickListener == null || !(text instanceof Spanned)) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            int flags = builder.getSpanFlags(span);
            builder.removeSpan(span);
            builder.setSpan(new CustomClickSpan(span.getURL(), urlSpanClickable, urlSpanClickListener), start, end, flags);
        }
        // The text is set first: setMovementMethod sets a text that is not yet Spannable again,
        // which would come back here.
        super.setText(builder, BufferType.SPANNABLE);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
