/*
 * Text view that swallows any touch-down coming less than 500 ms after the previously accepted
 * one, so rapid taps register once.
 */
package com.quavivik.account.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class PostTextView extends TextView {
    /**
     * Initialised when the view is created, so a touch within 500 ms of creation is dropped too.
     */
    private long prevTouchTime = System.currentTimeMillis();
    private final long MAX_TIME=500;
    public PostTextView(Context context) {
        super(context);
    }

    public PostTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN){
            long curTime = System.currentTimeMillis();
            // A swallowed down does not update prevTouchTime, so each new down is measured against
            // the last accepted one, not the last attempt.
            if (curTime - prevTouchTime < MAX_TIME){
                return true;
            }

            prevTouchTime = curTime;
        }

        return super.onTouchEvent(event);
    }

}
