/*
 * Keeps touch events from its children while in landscape. onInterceptTouchEvent returns the
 * stored orientation flag, so in landscape this layout takes the gestures and its children get
 * none, while in portrait they receive touches as usual.
 */
package com.quavivik.ralnotor.module.tgroup.live.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class LandScapeLockChildFrameLayout extends FrameLayout {

    /**
     * Set from the resources once the FrameLayout constructor has run, so the flag is right before
     * any configuration change.
     */
    private boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

    public LandScapeLockChildFrameLayout(@NonNull Context context) {
        super(context);
    }

    public LandScapeLockChildFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LandScapeLockChildFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
       // Intercepting from the first event leaves children nothing; intercepting mid-gesture sends
       // them ACTION_CANCEL.
       return landscape;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // The flag starts from the orientation at creation and is updated on configuration
        // changes.
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        super.onConfigurationChanged(newConfig);
    }

}
