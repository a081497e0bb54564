/*
 * ViewPager that inspects the raw touch stream before normal dispatch. It reports taps, where down
 * and up are within 10 pixels on both axes, to a TickListener, and it can swallow moves whose x
 * decreases. When locked it refuses whole gestures at ACTION_DOWN. Size changes are forwarded to
 * an OnSizeChangedListener.
 */
package com.quavivik.ralnotor.module.tgroup.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.proto.Logger4;
import app.proto.TickListener;

public class CoursewareViewPager extends ViewPager {

    /**
     * Starts true. When set false, every MOVE whose x decreased since the last passed-through
     * event returns true without reaching the ViewPager; while true, no move is blocked.
     */
    private boolean forbidLeftScroll;

    private float lastX;

    private OnSizeChangedListener sizeChangedListener;

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        this.sizeChangedListener = listener;
    }

    private TickListener mTickListener;

    public void setVisiableChangedListener(TickListener listener) {
        this.mTickListener = listener;
    }

    public CoursewareViewPager(Context context) {
        super(context);
        forbidLeftScroll = true;
    }

    public CoursewareViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        forbidLeftScroll = true;
    }

    private float downX;
    private float downY;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged3(w, h);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                // Tap test against the DOWN position; e.g. down at (100, 200) and up at (105, 195)
                // gives differences of 5 and 5, so onTick2 fires. The UP still reaches the
                // ViewPager either way.
                if (Math.abs(downX - ev.getX()) < 10 && Math.abs(downY - ev.getY()) < 10) {
                    Logger4.d("可以处理点击事件");
                    if (mTickListener != null) {
                        mTickListener.onTick2();
                    }
                }
                // Coordinates are zeroed after every UP and set again on the next DOWN.
                downX = 0;
                downY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A swallowed move returns before lastX is updated, so the next comparison is made
                // against the last position the pager actually saw.
                if (ev.getX() - lastX < 0) {
                    if (!forbidLeftScroll) {
                        return true;
                    }
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_DOWN:
                // Down coordinates are recorded before the lock check, so they are set even for a
                // gesture that is refused.
                lastX = ev.getX();
                downX = ev.getX();
                downY = ev.getY();
                // Returning false on ACTION_DOWN refuses the gesture, so neither this pager nor
                // its pages receive its later events.
                if (locked) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setForbidLeftScrollable(boolean forbid) {
        forbidLeftScroll = forbid;
    }

    private boolean locked = false;

    public void setLock(boolean locked) {
        this.locked = locked;
    }

    public interface OnSizeChangedListener {
        void onSizeChanged3(int w, int h);
    }

}
