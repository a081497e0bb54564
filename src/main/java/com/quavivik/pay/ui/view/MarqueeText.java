/*
 * Makes a TextView that keeps scrolling its text as a marquee without real focus, by reporting
 * itself as focused and ignoring focus changes.
 */
package com.quavivik.pay.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 通用跑马等文字组件
 *
 */
public class MarqueeText extends TextView {
    public MarqueeText(Context context) {
        super(context);
    }

    public MarqueeText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isFocused() {
        // TextView runs its marquee only while the view is focused or selected, so always
        // answering true keeps it scrolling.
        return true;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
    }
}
