/*
 * Gson-mapped payload a page sends to add a message. toMessage copies its fields into a new
 * Message domain object and turns the expiry into a Timestamp. Keys absent from the JSON leave
 * Java defaults, which are 0 for the numbers and null for the strings.
 */
package com.quavivik.browser.model;

import com.google.gson.annotations.SerializedName;
import com.quavivik.js.BaseJSModelData;
import com.quavivik.msgbox.domain.Message;

import java.sql.Timestamp;

/**
 * 添加消息体，与Message domain一一对应，值与JS一一对应
 */
public class AddMessageData implements BaseJSModelData {
    @SerializedName("typeId")
    private int mTypeID;

    /**
     * userId is a long while typeId and msgId are ints, so JSON numbers beyond the int range fit
     * only here.
     */
    @SerializedName("userId")
    private long mUserID;

    @SerializedName("msgId")
    private int mMsgId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("scheme")
    private String mScheme;

    @SerializedName("imageUrl")
    private String mImageUrl;

    @SerializedName("content")
    private String mContent;

    /**
     * Passed to java.sql.Timestamp, which reads it as milliseconds since the epoch, so a missing
     * value of 0 gives a Timestamp at the epoch itself.
     */
    @SerializedName("expiredTime")
    private long mExpiredTime;

    /**
     * Builds a fresh Message on each call. The user ID and title go to the constructor and every
     * other field goes through a setter, so later setter calls on this object do not reach a
     * Message already returned.
     */
    public Message toMessage() {
        Message message = new Message(mUserID, mTitle);
        message.setMsgId(mMsgId);
        message.setTypeId(mTypeID);
        message.setDescription(mDescription);
        message.setScheme(mScheme);
        message.setImageUrl(mImageUrl);
        message.setContent(mContent);
        Timestamp timestamp = new Timestamp(mExpiredTime);
        message.setExpiredTime(timestamp);
        return message;
    }

    public int getTypeID() {
        return mTypeID;
    }

    public void setTypeID(int mTypeID) {
        this.mTypeID = mTypeID;
    }

    public long getUserID() {
        return mUserID;
    }

    public void setUserID(long mUserID) {
        this.mUserID = mUserID;
    }

    public int getMsgId() {
        return mMsgId;
    }

    public void setMsgId(int mMsgId) {
        this.mMsgId = mMsgId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public String getScheme() {
        return mScheme;
    }

    public void setScheme(String mScheme) {
        this.mScheme = mScheme;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public void setImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public long getExpiredTime() {
        return mExpiredTime;
    }

    public void setExpiredTime(long mExpiredTime) {
        this.mExpiredTime = mExpiredTime;
    }
}
