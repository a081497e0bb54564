/*
 * Maps one JSON study message onto sender id, message time, content, server message id and
 * template type, using the Gson keys from_id, msg_time, content, msg_id and tpl_type.
 */
package com.quavivik.ralnotor.business.logic.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class StudyMessage {

    @Expose
    @SerializedName("from_id")
    private int fromId;

    /**
     * Held as a long; the unit of the time is whatever the JSON provides, since nothing here
     * converts it.
     */
    @Expose
    @SerializedName("msg_time")
    private long msgTime;

    @Expose
    @SerializedName("content")
    private String content;

    /**
     * A long, whereas AckMessage keeps serverMsgId as an int, so passing this value there needs a
     * narrowing cast that keeps only the low 32 bits.
     */
    @Expose
    @SerializedName("msg_id")
    private long serverMsgId;

    /**
     * Any int code is stored as is, and it is 0 when the key is absent.
     */
    @Expose
    @SerializedName("tpl_type")
    private int tplType;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFromId() {
        return fromId;
    }

    public void setFromId(int fromId) {
        this.fromId = fromId;
    }

    public long getServerMsgId() {
        return serverMsgId;
    }

    public void setServerMsgId(long serverMsgId) {
        this.serverMsgId = serverMsgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public int getTplType() {
        return tplType;
    }

    public void setTplType(int tplType) {
        this.tplType = tplType;
    }
}
