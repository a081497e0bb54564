/*
 * Gson-mapped session holder with an identifier string and a string-to-string map taken from
 * ext_json.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

import java.util.HashMap;

public class BISession implements BaseJSModelData {
    /**
     * The session ID is bound to the JSON key url, not to a key named after the field.
     */
    @SerializedName("url")
    private String mSessionId;

    @SerializedName("ext_json")
    private HashMap<String, String> mExtData;

    public void setSessionId(String sessionId) {
        mSessionId = sessionId;
    }

    public String getSessionId() {
        return mSessionId;
    }

    public void setExtData(HashMap<String, String> extData) {
        mExtData = extData;
    }

    public HashMap<String, String> getExtData() {
        return mExtData;
    }
}
