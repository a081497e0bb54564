/*
 * Maps one JSON study item: id, name, type, last and read message id indexes, two head image URLs,
 * a disturb flag and a message count. It is Serializable, with only String, int and boolean
 * fields. Six fields have both @Expose and @SerializedName; isDisturb, msgCount and squareHeadUrl
 * have only @SerializedName.
 */
package com.quavivik.ralnotor.business.logic.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class StudyItemInfo implements Serializable {

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("type")
    private int type;

    /**
     * Read into an int, while StudyMessage reads msg_id into a long; Gson cannot fit a JSON number
     * beyond the int range here and throws a parse exception.
     */
    @Expose
    @SerializedName("last_msg_id")
    private int lastMsgIdIndex;

    @Expose
    @SerializedName("read_msg_id")
    private int readMsgIdIndex;

    @Expose
    @SerializedName("head_url")
    private String headUrl;

    @SerializedName("isDisturb")
    private boolean isDisturb;

    @SerializedName("msg_cnt")
    private int msgCount;

    @SerializedName("square_head_url")
    private String squareHeadUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLastMsgIdIndex() {
        return lastMsgIdIndex;
    }

    public void setLastMsgIdIndex(int lastMsgIdIndex) {
        this.lastMsgIdIndex = lastMsgIdIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getReadMsgIdIndex() {
        return readMsgIdIndex;
    }

    public void setReadMsgIdIndex(int readMsgIdIndex) {
        this.readMsgIdIndex = readMsgIdIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public boolean isDisturb() {
        return isDisturb;
    }

    public void setDisturb(boolean isDisturb) {
        this.isDisturb = isDisturb;
    }

    public int getMsgCount() {
        return msgCount;
    }

    /**
     * The parameter is named count, so the assignment does not need this to tell field and
     * parameter apart.
     */
    public void setMsgCount(int count) {
        msgCount = count;
    }

    public String getSquareHeadUrl() {
        return squareHeadUrl;
    }

    public void setSquareHeadUrl(String squareHeadUrl) {
        this.squareHeadUrl = squareHeadUrl;
    }
}
