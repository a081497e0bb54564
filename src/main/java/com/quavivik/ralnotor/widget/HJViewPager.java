/*
 * When canScroll is false, both touch paths return false: the pager neither takes touches from its
 * pages nor handles drags itself. setCurrentItem still changes pages.
 */
package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off; pages can still be changed in code.
 */
public class HJViewPager extends ViewPager {

    /**
     * True by default, so swiping works until it is switched off.
     */
    private boolean canScroll = true;

    public HJViewPager(Context context) {
        super(context);
    }

    public HJViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
