/*
 * One share request entry: Gson maps its four int fields to capitalised JSON keys, and
 * Serializable lets it be written with Java serialization.
 */
package com.quavivik.ralnotor.model.share;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class ShareReqVO implements Serializable {

    @SerializedName("EventID")
    public int eventID;         //课程eventID

    @SerializedName("RoomID")
    public int roomID;          //教室RoomId

    @SerializedName("GroupID")
    public int groupID;         //群组id

    /**
     * No values for ShareType are defined here; it is sent as a plain int.
     */
    @SerializedName("ShareType")
    public int shareType;
}
