package com.quavivik.ocs.playv5.ui.page;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The courseware's page pager. Pages do not follow the finger: a horizontal fling is reported to
 * the swipe listener, which decides whether the page may turn; with swiping off nothing is
 * reported.
 */
public class OCSViewPager extends ViewPager {

    public interface OnSwipeListener {
        void onSwipeForward();

        void onSwipeBackward();
    }

    private OnSwipeListener onSwipeListener;

    private boolean swipeEnabled = true;

    private final GestureDetector detector;

    public OCSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (onSwipeListener == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                // a fling to the left turns to the next page
                if (velocityX < 0) {
                    onSwipeListener.onSwipeForward();
                } else {
                    onSwipeListener.onSwipeBackward();
                }
                return true;
            }
        });
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.onSwipeListener = listener;
    }

    public void setSwipeEnabled(boolean enabled) {
        this.swipeEnabled = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeEnabled) {
            detector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeEnabled;
    }
}
