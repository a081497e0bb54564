/*
 * Gson-mapped key and value pair whose value may be any JSON type.
 */
package com.quavivik.js.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;

public class StorageSetData implements BaseJSModelData {
    @SerializedName("key")
    private String mKey;

    /**
     * Declared as Object, so by default Gson reads numbers as Double, objects as maps and arrays
     * as lists.
     */
    @SerializedName("value")
    private Object mValue;

    public String getKey() {
        return mKey;
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    public Object getValue() {
        return mValue;
    }

    public void setValue(Object mValue) {
        this.mValue = mValue;
    }
}
