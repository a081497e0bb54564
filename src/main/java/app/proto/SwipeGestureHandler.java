package app.proto;

import android.view.MotionEvent;

/**
 * Watches the touch events it is given and reports a mostly horizontal move of more than
 * {@link #MIN_DISTANCE} pixels between down and up as a swipe.
 */
public class SwipeGestureHandler {
    private static final int MIN_DISTANCE = 120;
    private float downX;
    private float downY;

    public void onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (Math.abs(dx) > MIN_DISTANCE && Math.abs(dx) > Math.abs(dy)) {
                    if (dx > 0) {
                        onSwipeRight();
                    } else {
                        onSwipeLeft();
                    }
                }
                break;
            default:
                break;
        }
    }

    public void onSwipeLeft() {
    }

    public void onSwipeRight() {
    }
}
