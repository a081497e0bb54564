/*
 * Maps a server reply made of an integer "status" and a "message", where STATUS_OK names the zero
 * status. The code accessors are fixed: getCode and successCode both return 0 and setCode discards
 * its input, so getCode equals successCode whatever the reply holds.
 */
package com.quavivik.dsp.journal.models;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.quavivik.restvolley.webapi.RestVolleyModel;

@Keep
public class BaseDSPJournalResponseData extends RestVolleyModel {

    public final static int STATUS_OK = 0;

    @SerializedName("status")
    private int mStatus;

    @SerializedName("message")
    private String mMessage;

    public int getStatus() {
        return mStatus;
    }

    @Override
    public void setMessage(String message) {
        mMessage = message;
    }

    @Override
    public String getMessage() {
        return mMessage;
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public void setCode(int code) {

    }

    @Override
    public int successCode() {
        return 0;
    }
}
