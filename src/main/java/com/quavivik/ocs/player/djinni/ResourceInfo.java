/*
 * Describes one remote resource by its type, file extension and URL. The three strings are stored
 * as given, with no check that the extension matches the end of the URL or that any of them is
 * non-null.
 */
package com.quavivik.ocs.player.djinni;

public class ResourceInfo {

    /**
     * 资源类型
     */
    final String mType;

    /**
     * 后缀名
     */
    final String mExtension;

    /**
     * 远程地址
     */
    final String mUrl;

    public ResourceInfo(String mType, String mExtension, String mUrl) {
        this.mType = mType;
        this.mExtension = mExtension;
        this.mUrl = mUrl;
    }

    public String getType() {
        return mType;
    }

    public String getExtension() {
        return mExtension;
    }

    public String getUrl() {
        return mUrl;
    }

    @Override
    public String toString() {
        return "ResourceInfo{" +
        "mType=" + mType +
        "," + "mExtension=" + mExtension +
        "," + "mUrl=" + mUrl +
        "}";
    }

}
