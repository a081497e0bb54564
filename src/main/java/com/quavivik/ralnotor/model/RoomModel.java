/*
 * Gson-mapped response envelope holding a numeric code, a message, a time string and a RoomsVO
 * payload under the JSON key data. The @SerializedName keys decide which JSON properties fill each
 * field, so the Java fields can be renamed but the keys must stay as they are.
 */
package com.quavivik.ralnotor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class RoomModel implements Serializable
{
    private static final long serialVersionUID = 2569096126048059411L;

    @SerializedName("code")
    private int mCode;

    @SerializedName("data")
    private RoomsVO roomData;

    @SerializedName("time")
    private String time;

    @SerializedName("message")
    private String message;

    public int getCode()
    {
        return mCode;
    }

    public void setCode(int code)
    {
        mCode = code;
    }

    public RoomsVO getRoomData()
    {
        return roomData;
    }

    public void setRoomData(RoomsVO roomData)
    {
        this.roomData = roomData;
    }

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }
}
