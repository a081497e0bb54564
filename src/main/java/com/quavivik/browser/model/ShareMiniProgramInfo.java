/*
 * Gson-mapped mini program share payload with string fields and plain accessors, where keys absent
 * from the JSON leave their field null. The same data arrives in ShareInfo under miniProgram_
 * prefixed keys, so JSON written for one type does not fill the other.
 */
package com.quavivik.browser.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

/**
 * 小程序分享信息
 */
public class ShareMiniProgramInfo implements BaseJSModelData {
    @SerializedName("title")
    private String mTitle;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("link")
    private String mLink;

    /**
     * The key names here are userName and path, without the prefix that ShareInfo uses.
     */
    @SerializedName("userName")
    private String mUserName;
    @SerializedName("path")
    private String mPath;
    @SerializedName("imageUrl")
    private String mImageUrl;

    /**
     * Also a string, so extraData must arrive as a JSON string value, not as a nested object.
     */
    @SerializedName("extraData")
    private String mExtraData;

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

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getExtraData() {
        return mExtraData;
    }

    public void setExtraData(String mExtraData) {
        this.mExtraData = mExtraData;
    }
}
