package com.quavivik.ralnotor.model.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Envelope of a response read straight into its own type: the status (0 means success), the
 * server's message and time; subclasses add the data field.
 */
public class BaseVo implements Serializable {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("time")
    private String time;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSuccess() {
        return status == 0;
    }
}
