/*
 * Base FragmentActivity whose onCreate optionally styles the window through ScreenUtils and then
 * runs the page background and status bar hooks. onResume and onPause report the page to
 * BiEventBuilder, and the pause event carries parameters that subclasses supply. getResources pins
 * the font scale to 1, and onConfigurationChanged calls it before passing the new configuration to
 * the superclass. Subclasses adjust behaviour by overriding the boolean hooks and the flag
 * getters.
 */
package com.quavivik.ralnotor.uikit;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.HashMap;

import app.proto.BiEventBuilder;
import app.proto.Logger4;
import app.proto.ScreenUtils;

public abstract class AbstractActivity extends FragmentActivity {

    public AbstractActivity() {
        super();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Styling runs only when ScreenUtils is enabled and the subclass has not turned it off
        // through isStyleEnabled, while the background and status bar hooks after this block run
        // in every case.
        if (ScreenUtils.isEnabled() && isStyleEnabled()) {
            ScreenUtils.init(this);

            ScreenUtils.setFullScreen(this, true);

            if (shouldSetLightStatusBar()) {
                ScreenUtils.setLightStatusBar(this, true);
            }

            if (shouldApplyScreenFlags()) {
                // If no subclass overrides getScreenFlags, this passes the initial -1. Because
                // setScreenFlags applies the value through the getter, an overriding getter's
                // value is what ScreenUtils receives.
                setScreenFlags(getScreenFlags());
            }

            if (shouldApplyExtraFlags()) {
                setExtraScreenFlags(getExtraScreenFlags());
            }

            // apply is called only after full screen, the light status bar and both flag sets have
            // been configured.
            ScreenUtils.apply(this);
        }
        // The boolean results of both hooks are ignored here.
        applyPageBackground();
        setupStatusBar();
    }

    /**
     * Hook for the status bar: an activity may colour it (setStatusBarColor); returns false when it
     * set the colour itself.
     */
    public boolean setupStatusBar() {
        return true;
    }

    public void setStatusBarColor(int color) {
        ScreenUtils.setStatusBarColor2(this, color);
    }

    /**
     * Hook for the page background: an activity may paint it (setPageBackgroundColor) and returns
     * true when it handled the background completely.
     */
    public boolean applyPageBackground() {
        return false;
    }

    public void setPageBackgroundColor(int color) {
        getWindow().getDecorView().setBackgroundColor(color);
    }

    @Override
    public void onResume() {
        super.onResume();
        BiEventBuilder.getInstance().startActivity(this);
    }

    @Override
    public void onPause() {
        // The timing covers super.onPause plus building and sending the end-of-page event.
        long start = System.currentTimeMillis();
        super.onPause();

        HashMap<String, String> params = new HashMap<>();
        // A new map is built on every pause, so parameters never carry over from one pause to the
        // next.
        addPageParams(params);
        BiEventBuilder.getInstance().endActivityWithParams(this, params);

        Logger4.d("use_time", String.format("onResume() use time:[%d]", System.currentTimeMillis() - start));
    }

    protected boolean shouldApplyExtraFlags() {
        return true;
    }

    protected boolean isStyleEnabled() {
        return true;
    }

    protected boolean shouldSetLightStatusBar() {
        return true;
    }

    protected boolean shouldApplyScreenFlags() {
        return true;
    }

    /**
     * -1 marks flags that were never set; the same applies to the extra flags below.
     */
    private int mScreenFlags = -1;

    private int mExtraScreenFlags = -1;

    public void setScreenFlags(int flags) {
        mScreenFlags = flags;
        ScreenUtils.applyScreenFlags(this, getScreenFlags());
    }

    protected int getScreenFlags() {
        return mScreenFlags;
    }

    protected void setExtraScreenFlags(int flags) {
        mExtraScreenFlags = flags;
        ScreenUtils.applyExtraFlags(this, getExtraScreenFlags());
    }

    protected int getExtraScreenFlags() {
        return mExtraScreenFlags;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.fontScale != 1) {
            // Called only for its side effect of resetting the resources' font scale. newConfig
            // itself is not changed.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }


    // Pins the font scale to 1 so that system font size settings do not change the layout
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // The update is skipped when the scale is already 1. For example, with a system scale of
        // 1.3 the configuration is set to 1.0, so sp sizes resolve as if no font scaling were set.
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = res.getConfiguration();
            newConfig.fontScale = 1.0f;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    /** Whether the page shows the common title bar; pages without one override this. */
    public boolean shouldShowTitleBar() {
        return true;
    }

    /** Whether the page keeps the system status bar; full-screen pages override this. */
    public boolean shouldShowStatusBar() {
        return true;
    }

    /**
     * The default adds nothing. Overrides put key/value pairs into the map sent with the
     * end-of-page event.
     */
    public void addPageParams(HashMap<String, String> pageParams) {
    }
}
