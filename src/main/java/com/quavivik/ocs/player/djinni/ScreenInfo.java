/*
 * Wraps a single mode string for the screen, stored and returned unchanged; this class defines no
 * fixed set of allowed values.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 屏幕信息，保留字段
 */
public class ScreenInfo {

    /**
     * 模式
     */
    final String mMode;

    public ScreenInfo(String mMode) {
        this.mMode = mMode;
    }

    public String getMode() {
        return mMode;
    }

    @Override
    public String toString() {
        return "ScreenInfo{" +
        "mMode=" + mMode +
        "}";
    }

}
