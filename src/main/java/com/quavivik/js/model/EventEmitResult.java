/*
 * Gson-mapped pair of an event name and an argument held as a raw JsonObject, so the argument's
 * shape is left to the reader.
 */
package com.quavivik.js.model;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class EventEmitResult implements BaseJSModelData {
    // 事件名称
    @SerializedName("eventName")
    private String mEventName;

    // 传递的数据
    @SerializedName("eventArg")
    private JsonObject mData;

    public String getEventName() {
        return mEventName;
    }

    public void setEventName(String mEventName) {
        this.mEventName = mEventName;
    }

    /**
     * Returns the JsonObject itself; edits made through it change this result.
     */
    public JsonObject getData() {
        return mData;
    }

    public void setData(JsonObject mData) {
        this.mData = mData;
    }
}
