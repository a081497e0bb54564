/*
 * Holds four display flags for a widget page and a key string. The flags are independent booleans
 * with no rule tying them together here, and mKey is stored without any null or format check.
 */
package com.quavivik.ocs.player.djinni;

public class WidgetElementInfo {

    /**
     * 页面加载完后是否能跳转
     */
    final boolean mCanSkip;

    /**
     * 页面加载完后是否自动调整加载状态
     */
    final boolean mPauseOnDisplay;

    /**
     * 页面加载完后是否隐藏
     */
    final boolean mHidePipViewOnDisplay;

    /**
     * 页面加载完后播放控制条是否加载
     */
    final boolean mHideControlHUD;

    /**
     * 客户端标识
     */
    final String mKey;

    /**
     * Four booleans in a row can be swapped at the call site without a compile error. The argument
     * order must therefore match mCanSkip, mPauseOnDisplay, mHidePipViewOnDisplay, mHideControlHUD
     * exactly.
     */
    public WidgetElementInfo(boolean mCanSkip, boolean mPauseOnDisplay, boolean mHidePipViewOnDisplay, boolean mHideControlHUD, String mKey) {
        this.mCanSkip = mCanSkip;
        this.mPauseOnDisplay = mPauseOnDisplay;
        this.mHidePipViewOnDisplay = mHidePipViewOnDisplay;
        this.mHideControlHUD = mHideControlHUD;
        this.mKey = mKey;
    }

    public boolean getCanSkip() {
        return mCanSkip;
    }

    public boolean getPauseOnDisplay() {
        return mPauseOnDisplay;
    }

    public boolean getHidePipViewOnDisplay() {
        return mHidePipViewOnDisplay;
    }

    public boolean getHideControlHUD() {
        return mHideControlHUD;
    }

    public String getKey() {
        return mKey;
    }

    @Override
    public String toString() {
        return "WidgetElementInfo{" +
        "mCanSkip=" + mCanSkip +
        "," + "mPauseOnDisplay=" + mPauseOnDisplay +
        "," + "mHidePipViewOnDisplay=" + mHidePipViewOnDisplay +
        "," + "mHideControlHUD=" + mHideControlHUD +
        "," + "mKey=" + mKey +
        "}";
    }

}
