/*
 * Holds a parsed share response. Gson fills the code, message, time and data keys into private
 * fields, which callers read and write through plain getters and setters, and the data array
 * becomes a list of ShareResVO entries.
 */
package com.quavivik.ralnotor.model.share;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import android.support.annotation.Keep;


@Keep
public class ShareResData implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = 922575033628395096L;
    /**
     * The field is named mCode but is exposed as getCode and setCode, and the JSON key is
     * lowercase code.
     */
    @SerializedName("code")
    private int mCode;
    @SerializedName("message")
    private String message;
    @SerializedName("time")
    private String time;
    @SerializedName("data")
    private List<ShareResVO> shareList;

    public List<ShareResVO> getShareList() {
        return shareList;
    }

    public void setShareList(List<ShareResVO> shareList) {
        this.shareList = shareList;
    }

    public int getCode() {
        return mCode;
    }

    public void setCode(int mCode) {
        this.mCode = mCode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
