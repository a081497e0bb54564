package com.quavivik.ralnotor.finger.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Root layout whose only behaviour beyond RelativeLayout is the advised dispatchTouchEvent;
 * construction is unchanged.
 */
public class FingerRootView extends RelativeLayout {

    /**
     * Advised by FingerRootViewAspect, which hands the first argument (the touch event)
     * to its processEvent before the event is dispatched.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Must stay a real override so the aspect has a join point here; removing it stops touch
        // events reaching processEvent.
        return super.dispatchTouchEvent(ev);
    }

    public FingerRootView(Context context) {
        super(context);
    }

    public FingerRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FingerRootView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
