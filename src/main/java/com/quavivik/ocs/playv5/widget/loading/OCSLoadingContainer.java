/*
 * A relative-layout container that reports a confirmed single tap to an optional ActionDispatcher
 * by sending action code 1000 with no further arguments. Nothing is dispatched until
 * setNotifyCommand has been given a non-null dispatcher.
 */
package com.quavivik.ocs.playv5.widget.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.quavivik.ocs.playv5.base.BaseRelativeLayout;

import app.proto.ActionDispatcher;

public class OCSLoadingContainer extends BaseRelativeLayout {

    public OCSLoadingContainer(Context context) {
        super(context);
    }

    public OCSLoadingContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OCSLoadingContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OCSLoadingContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private ActionDispatcher notifyCommand;

    public void setNotifyCommand(final ActionDispatcher notifyCommand) {
        this.notifyCommand = notifyCommand;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // With no dispatcher set, the tap is ignored. The return value comes from the superclass
        // onDown, not from onSingleTapConfirmed.
        if (notifyCommand != null) {
            notifyCommand.dispatch(1000, null, null);
        }

        return super.onDown(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Reports every tap-up as handled without consulting the superclass.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return super.onDoubleTap(e);
    }
}
