/*
 * Gson-mapped share request from a page, with every value held as a string and exposed through
 * plain getters and setters. Mini-program details sit flat beside the link fields under prefixed
 * keys, and each field's JSON key is set by its SerializedName rather than by the field name.
 */
package com.quavivik.browser.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class ShareInfo implements BaseJSModelData {
    @SerializedName("imageUrl")
    private String mImageUrl;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("link")
    private String mLink;

    /**
     * These keys differ from ShareMiniProgramInfo, which reads the same data from userName and
     * path.
     */
    @SerializedName("miniProgram_UserName")
    private String mUserName;
    @SerializedName("miniProgram_Path")
    private String mPath;

    /**
     * Read as a string, so a JSON object or array under extraData makes Gson fail instead of
     * storing it.
     */
    @SerializedName("extraData")
    private String mExtraData;

    @SerializedName("platform")
    private String mPlatform;

    /**
     * The JSON key spells webviewUrl in lower case, unlike the accessor names.
     */
    @SerializedName("webviewUrl")
    private String mWebViewUrl;

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getLink() {
        return mLink;
    }

    public void setLink(String mLink) {
        this.mLink = mLink;
    }

    public void setExtraData(String mExtraData) {
        this.mExtraData = mExtraData;
    }

    public String getExtraData() {
        return mExtraData;
    }

    public String getPlatform() {
        return mPlatform;
    }

    public void setPlatform(String mPlatform) {
        this.mPlatform = mPlatform;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String mPath) {
        this.mPath = mPath;
    }

    public String getWebViewUrl() {
        return mWebViewUrl;
    }

    public void setWebViewUrl(String mWebViewUrl) {
        this.mWebViewUrl = mWebViewUrl;
    }
}
