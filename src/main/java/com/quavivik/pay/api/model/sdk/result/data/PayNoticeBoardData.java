/*
 * Gson payload for the cashier's notice board: a single noticeInfo text, null when the reply has
 * none.
 */
package com.quavivik.pay.api.model.sdk.result.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 收银台公告
 */
public class PayNoticeBoardData implements Serializable {

    @SerializedName("noticeInfo")
    private String noticeInfo;

    public String getNoticeInfo() {
        return noticeInfo;
    }
}
