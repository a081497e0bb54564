/*
 * Immutable holder for one audio element: the constructor sets its display mode, URL and auto-flip
 * flag once, and the getters only return them.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 音频元件
 */
public class AudioElementInfo {
    /**
     * 显示方式
     */
    final AudioType mMode;

    /**
     * 音频链接
     */
    final String mUrl;

    /**
     * 标志是否自动翻页
     */
    final boolean mIsAutoFlip;

    /**
     * No argument is checked, so a null mode or URL is stored as given and later prints as null in
     * toString.
     */
    public AudioElementInfo(
            AudioType mode,
            String url,
            boolean isAutoFlip) {
        this.mMode = mode;
        this.mUrl = url;
        this.mIsAutoFlip = isAutoFlip;
    }

    public AudioType getMode() {
        return mMode;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean getIsAutoFlip() {
        return mIsAutoFlip;
    }

    @Override
    public String toString() {
        return "AudioElementInfo{" +
                "mMode=" + mMode + "," +
                "mUrl=" + mUrl + "," +
                "mIsAutoFlip=" + mIsAutoFlip +
                "}";
    }

}
