/*
 * Reports touch down, up and cancel, window attach and detach, and window visibility changes to
 * one optional listener, while leaving the normal FrameLayout handling in place. Touch events
 * reach the listener before normal dispatch. The window callbacks reach it after FrameLayout has
 * done its own work. With no listener set, the view acts as a plain FrameLayout.
 */
package com.quavivik.dsp.templates.views;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 将触摸、附着和可见性事件转发给监听器的FrameLayout
 */
public class TouchFrameLayout extends FrameLayout {

    /**
     * Holds at most one listener: setting another replaces it, and setting null stops forwarding.
     */
    private OnFrameLayoutEventListener listener;

    public TouchFrameLayout(@NonNull Context context) {
        super(context);
    }

    public TouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Compares the raw action, so only these three actions are forwarded; MOVE and all other
        // actions pass through without a callback.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                if(listener != null) {
                    listener.onUp();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if(listener != null) {
                    listener.onDown();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if(listener != null) {
                    listener.onCancel();
                }
                break;
        }

        // The result of normal dispatch is returned unchanged, so children still receive every
        // event.
        return super.dispatchTouchEvent(event);
    }

    public interface OnFrameLayoutEventListener {

        void onUp();

        void onDown();

        void onCancel();

        /**
         * Receives the value passed to onWindowVisibilityChanged: VISIBLE, INVISIBLE or GONE.
         */
        void onVisibilityChanged(int visibility);

        void onDetached();

        void onAttached();

    }

    public OnFrameLayoutEventListener getListener() {
        return listener;
    }

    public void setOnFrameLayoutEventListener(OnFrameLayoutEventListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(listener != null) {
            listener.onAttached();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(listener != null) {
            listener.onDetached();
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if(listener != null) {
            listener.onVisibilityChanged(visibility);
        }
    }
}
