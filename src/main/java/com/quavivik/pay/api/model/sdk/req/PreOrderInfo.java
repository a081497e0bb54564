/*
 * Wraps a Gson JsonObject of pre-order data so it can travel between Android components as a
 * Parcelable. Parcelling writes the object as a single JSON string. The Parcel constructor,
 * reached through CREATOR, parses that string back with Gson.
 */
package com.quavivik.pay.api.model.sdk.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.Serializable;

public class PreOrderInfo implements BaseInfo, Serializable, Parcelable {

    private JsonObject data;

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return new StringBuffer("PreOrderInfo{")
                .append("data=").append(data)
                .append('}').toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Dereferences data, so setData must have been given a non-null object first. The one
        // string written here must match the single readString in the Parcel constructor.
        dest.writeString(this.data.toString());
    }

    public PreOrderInfo() {
    }

    protected PreOrderInfo(Parcel in) {
        String str = in.readString();
        this.data = new Gson().fromJson(str,JsonObject.class);
    }

    public static final Creator<PreOrderInfo> CREATOR = new Creator<PreOrderInfo>() {
        @Override
        public PreOrderInfo createFromParcel(Parcel source) {
            return new PreOrderInfo(source);
        }

        @Override
        public PreOrderInfo[] newArray(int size) {
            return new PreOrderInfo[size];
        }
    };
}
