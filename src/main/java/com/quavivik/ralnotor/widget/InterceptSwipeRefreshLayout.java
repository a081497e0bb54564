/*
 * SwipeRefreshLayout whose pull-to-refresh interception can be switched off at run time through
 * setIntercept.
 */
package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InterceptSwipeRefreshLayout extends SwipeRefreshLayout {

    boolean intercept;

    public InterceptSwipeRefreshLayout(Context context) {
        super(context);
    }

    public InterceptSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While intercept is true, this returns false without asking the superclass, so touches
        // reach the child and no refresh pull starts.
        return(false == intercept)&&super.onInterceptTouchEvent(ev);
    }

}
