/*
 * Gson-mapped loading instruction carrying a title, an action string and a masked flag, with two
 * constants naming the expected action values.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class UILoading implements BaseJSModelData {
    /**
     * Expected values for the action key; nothing in this class rejects any other string.
     */
    public static final String ACTION_SHOW = "show";
    public static final String ACTION_HIDE = "hide";

    @SerializedName("title")
    private String mTitle;

    @SerializedName("action")
    private String mAction;

    /**
     * False when masked is missing from the JSON, the default for a boolean.
     */
    @SerializedName("masked")
    private boolean mMasked;

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getAction() {
        return mAction;
    }

    public void setAction(String mAction) {
        this.mAction = mAction;
    }

    public boolean isMasked() {
        return mMasked;
    }

    public void setMasked(boolean mMasked) {
        this.mMasked = mMasked;
    }
}
