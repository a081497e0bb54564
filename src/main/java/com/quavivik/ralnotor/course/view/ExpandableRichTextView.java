/*
 * Rich text editor that reports the bounds of each layout pass to an optional
 * RichTextLayoutListener and logs them, and that drops every scrollTo request so its content
 * cannot be scrolled programmatically.
 */
package com.quavivik.ralnotor.course.view;

import android.content.Context;
import android.util.AttributeSet;

import com.quavivik.ralnotor.richtexteditor.RichTextVisualEditor;

import app.proto.Logger;

public class ExpandableRichTextView extends RichTextVisualEditor {
    private RichTextLayoutListener layoutListener;

    public ExpandableRichTextView(Context context) throws Throwable {
        this(context, null);
    }

    public ExpandableRichTextView(Context context, AttributeSet attrs) throws Throwable {
        this(context, attrs, 0);
    }

    public ExpandableRichTextView(Context context, AttributeSet attrs, int defStyleAttr)
            throws Throwable {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The parent layout runs first so the listener sees bounds after the children are placed;
        // the listener is notified even when changed is false.
        super.onLayout(changed, l, t, r, b);
        if (layoutListener != null) {
            layoutListener.onLayoutChanged(l, t, r, b);
        }
        Logger.d("ExpandableRichTextView", String.format("onLayout : l:%d; t: %d; r:%d; b:%d; changed:%b", l, t, r,
                b, changed));
    }

    /**
     * View.scrollBy forwards to scrollTo, so relative scroll requests are dropped as well.
     */
    @Override
    public void scrollTo(int x, int y) {
        // Scroll requests are ignored on purpose.
    }

    public void setOnRichTextLayoutListener(RichTextLayoutListener l){
        layoutListener = l;
    }

    public interface RichTextLayoutListener {
        void onLayoutChanged(int l, int t, int r, int b);
    }
}
