/*
 * Gson-mapped event record built from the JSON keys event_id, type_id, data and ext_json, with the
 * two maps holding string-to-string entries. There are no initializers, so any key missing from
 * the JSON leaves its field null.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

import java.util.HashMap;

public class BIEvent implements BaseJSModelData {
    @SerializedName("event_id")
    private String mEventID;
    @SerializedName("type_id")
    private String mTypeID;
    @SerializedName("data")
    private HashMap<String, String> mData;
    @SerializedName("ext_json")
    private HashMap<String, String> mExtData;

    public String getEventID() {
        return mEventID;
    }

    public void setEventID(String mEventID) {
        this.mEventID = mEventID;
    }

    public String getTypeID() {
        return mTypeID;
    }

    public void setTypeID(String mTypeID) {
        this.mTypeID = mTypeID;
    }

    /**
     * Returns the stored map itself, not a copy, so a caller's changes alter this event; null when
     * the JSON had no data key.
     */
    public HashMap<String, String> getData() {
        return mData;
    }

    public void setData(HashMap<String, String> mData) {
        this.mData = mData;
    }

    /**
     * Same rule as getData: the live ext_json map, or null when that key was absent.
     */
    public HashMap<String, String> getExtData() {
        return mExtData;
    }

    public void setExtData(HashMap<String, String> mExtData) {
        this.mExtData = mExtData;
    }
}
