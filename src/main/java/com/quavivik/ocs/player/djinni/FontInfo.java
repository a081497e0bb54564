/*
 * Describes one font resource by id, file extension, name and URL. All four are strings set once
 * by the constructor and returned by getters.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 字体实体
 */
public class FontInfo {
    /**
     * 字体ID
     */
    final String mId;

    /**
     * 后缀
     */
    final String mExtension;

    /**
     * 名字
     */
    final String mName;

    /**
     * 路径
     */
    final String mUrl;

    /**
     * All four parameters are Strings, so swapping id, extension, name or url at a call site
     * compiles silently; keep this order.
     */
    public FontInfo(
            String id,
            String extension,
            String name,
            String url) {
        this.mId = id;
        this.mExtension = extension;
        this.mName = name;
        this.mUrl = url;
    }

    public String getId() {
        return mId;
    }

    public String getExtension() {
        return mExtension;
    }

    public String getName() {
        return mName;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        return "FontInfo{" +
                "mId=" + mId + "," +
                "mExtension=" + mExtension + "," +
                "mName=" + mName + "," +
                "mUrl=" + mUrl +
                "}";
    }

}
