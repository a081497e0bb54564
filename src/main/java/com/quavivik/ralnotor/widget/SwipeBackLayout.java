/*
 * Puts the window's content inside this frame, then watches touches. onInterceptTouchEvent claims
 * a gesture once a press that began within edgeSize of the left edge moves right by more than the
 * touch slop. From then on, onTouchEvent moves the content with the finger, and on release either
 * slides it off to the right and finishes the activity, or slides it back. Until attachToActivity
 * is called, content is null and touches go to the frame's default handling.
 */
package com.quavivik.ralnotor.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's content so that a drag from the left edge moves the page right; released
 * past a third of the width it closes the activity, otherwise the page slides back.
 */
public class SwipeBackLayout extends FrameLayout {

    private final int touchSlop;
    private final int edgeSize;
    private Activity activity;
    private View content;
    /**
     * The x of the last down event seen by interception; both the start of a drag and the
     * translation are measured from it.
     */
    private float downX;
    private boolean dragging;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 20 dp edge zone in pixels; at density 2 this is 40 px.
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density);
    }

    /** Moves the activity's content view into this layout and puts this layout in its place. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        // A view can have only one parent, so the decor's child is removed before this frame
        // adopts it.
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // With a 40 px edge, a press at x=30 that moves right past the slop starts a drag,
                // a press at x=50 never does, and leftward moves never start one.
                if (downX <= edgeSize && ev.getX() - downX > touchSlop) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging || content == null) {
            return super.onTouchEvent(ev);
        }
        // Clamped at 0, so moving back left of the press point leaves the page at rest instead of
        // shifting it left.
        float dx = Math.max(0, ev.getX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(dx);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // On a 1080 px wide layout, a release more than 360 px from the press point closes
                // the page.
                if (dx > getWidth() / 3f && activity != null) {
                    content.animate().translationX(getWidth()).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            activity.finish();
                            // The page has already slid out, so the default transition is switched
                            // off.
                            activity.overridePendingTransition(0, 0);
                        }
                    }).start();
                } else {
                    content.animate().translationX(0).start();
                }
                return true;
            default:
                return true;
        }
    }
}
