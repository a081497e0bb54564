/*
 * Provides a LinearLayout that intercepts every touch event, so its children never receive touches
 * and the events go to this view's own onTouchEvent.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SilentTouchView extends LinearLayout
{
    public SilentTouchView(Context context)
    {
        super(context);
    }

    public SilentTouchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SilentTouchView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public SilentTouchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Intercepting from the down event onward means child click listeners never fire.
        return true;
    }
}
