/*
 * Gson-mapped holder with one field, the action string read from the JSON key action.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class BusinessEmit implements BaseJSModelData {
    @SerializedName("action")
    private String mAction;

    public String getAction() {
        return mAction;
    }

    public void setAction(String mAction) {
        this.mAction = mAction;
    }
}
