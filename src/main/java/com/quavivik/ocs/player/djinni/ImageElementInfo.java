/*
 * Describes an image element: the image URL, a jump link, the id of an extend page, and whether it
 * is marked as enlargeable on click. Values are fixed at construction.
 */
package com.quavivik.ocs.player.djinni;

/**
 * 图片元件信息
 */
public class ImageElementInfo {
    /**
     * 图片链接
     */
    final String mUrl;

    /**
     * 跳转链接
     */
    final String mLinkUrl;

    /**
     * 扩展区id
     */
    final String mExtendPageId;

    /**
     * 是否是标注可以点击放大的图片
     *
     * 值为 true 为可放大元件
     */
    final boolean mEnlargeable;

    /**
     * Three String parameters come first, so url, linkUrl and extendPageId must be passed in that
     * order; swapping them still compiles.
     */
    public ImageElementInfo(
            String url,
            String linkUrl,
            String extendPageId,
            boolean enlargeable) {
        this.mUrl = url;
        this.mLinkUrl = linkUrl;
        this.mExtendPageId = extendPageId;
        this.mEnlargeable = enlargeable;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getLinkUrl() {
        return mLinkUrl;
    }

    public String getExtendPageId() {
        return mExtendPageId;
    }

    /**
     * True marks the image as enlargeable; the constructor always sets this value explicitly.
     */
    public boolean getEnlargeable() {
        return mEnlargeable;
    }

    @Override
    public String toString() {
        return "ImageElementInfo{" +
                "mUrl=" + mUrl + "," +
                "mLinkUrl=" + mLinkUrl + "," +
                "mExtendPageId=" + mExtendPageId + "," +
                "mEnlargeable=" + mEnlargeable +
                "}";
    }

}
