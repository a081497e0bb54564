/*
 * A ViewPager whose finger swiping can be turned off at runtime through canSwipe. It also tells an
 * optional listener when code asks for the page that is already current, before passing that
 * request on to ViewPager.
 */
package com.quavivik.ralnotor.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 通过触摸事件是否可滑移
 */
public class SwipeableViewPager extends ViewPager {
    private boolean isSwipe = true;

    public SwipeableViewPager(Context context) {
        super(context);
    }

    public SwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface RepeatSelectListener {
        void repeatSelected(int index);
    }

    private RepeatSelectListener mRepeatSelectListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // With swiping off, the event never reaches ViewPager and false is returned, so drags
        // cannot move pages.
        return isSwipe && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // Exceptions from ViewPager's interception are printed and treated as not
            // intercepting.
            return isSwipe && super.onInterceptTouchEvent(event);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * 设置是否可以滑动
     * 
     * @param swipe true 可以 false 不可以
     */
    public void canSwipe(boolean swipe) {
        this.isSwipe = swipe;
    }

    @Override
    public void setCurrentItem(int item) {
        // Fires only when the requested page equals the current one, and ViewPager still receives
        // the call afterwards.
        if (item == getCurrentItem() && mRepeatSelectListener != null) {
            mRepeatSelectListener.repeatSelected(item);
        }
        super.setCurrentItem(item);
    }

    public void setRepeatSelectListener(RepeatSelectListener listener) {
        this.mRepeatSelectListener = listener;
    }
}
