/*
 * Turns a stream of touch events into four directional swipe callbacks. A caller forwards each
 * MotionEvent to onTouch, which feeds a GestureDetector backed by the inner GestureListener. When
 * a fling ends, the listener compares horizontal and vertical travel and calls one of the four
 * empty onSwipe methods, which subclasses override. The distance and speed limits are computed
 * once in the constructor and read by the listener.
 */
package com.quavivik.ralnotor.widget.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.proto.DensityUtils;

public class OnSwipeTouchListener {

    private static final String TAG = "OnSwipeTouchListener";
    private final GestureDetector gestureDetector;

    /**
     * Minimum travel along the chosen axis, from SWIPE_THRESHOLD through DensityUtils.dp2px; a
     * fling that covers no more than this fires nothing.
     */
    private int mSwipeThresHold;
    private int mSwipeVelocityThresHold;

    private static final float SWIPE_THRESHOLD = 100f;
    private static final float SWIPE_VELOCITY_THRESHOLD = 100f;

    public OnSwipeTouchListener(Context context) {
        gestureDetector = new GestureDetector(new GestureListener());
        mSwipeThresHold = DensityUtils.dp2px(context, SWIPE_THRESHOLD);
        mSwipeVelocityThresHold = DensityUtils.dp2px(context, SWIPE_VELOCITY_THRESHOLD);
    }

    public boolean onTouch(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private GestureListener() {
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Claiming the down event is what lets the detector go on to report a fling; returning
            // false here would drop the rest of the gesture.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The axis with the larger travel decides the direction. For example, diffX = -150
                // and diffY = 40 picks horizontal; with both limits passed, diffX is not above 5,
                // so onSwipeLeft fires.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > mSwipeThresHold && Math.abs(velocityX) > mSwipeVelocityThresHold) {
                        if (diffX > 5) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else {
                    if (Math.abs(diffY) > mSwipeThresHold && Math.abs(velocityY) > mSwipeVelocityThresHold) {
                        if (diffY > 5) {
                            onSwipeBottom();
                        } else {
                            onSwipeTop();
                        }
                    }
                }
            } catch (Exception exception) {
                // Any exception while reading the events is printed and swallowed, so that fling
                // fires no callback.
                exception.printStackTrace();
            }
            // The fling is always reported as unconsumed, even when a callback fired.
            return false;
        }
    }

    /**
     * Empty hooks for subclasses to override; at most one of the four runs per fling.
     */
    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }

}
