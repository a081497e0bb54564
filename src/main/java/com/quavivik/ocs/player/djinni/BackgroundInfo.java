/*
 * Holds a dynamic panel background as an image URL and a color string. The constructor stores both
 * as given, and the getters read them back.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 动态面板背景
 */
public class BackgroundInfo {
    /**
     * 背景图片资源Url
     */
    final String mUrl;

    /**
     * 背景颜色
     */
    final String mColor;

    public BackgroundInfo(
            String url,
            String color) {
        this.mUrl = url;
        this.mColor = color;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getColor() {
        return mColor;
    }

    @Override
    public String toString() {
        return "BackgroundInfo{" +
                "mUrl=" + mUrl + "," +
                "mColor=" + mColor +
                "}";
    }

}
