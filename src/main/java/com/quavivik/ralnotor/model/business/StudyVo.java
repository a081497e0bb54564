/*
 * Holds one study account record that Gson reads from JSON. Each @SerializedName maps a server key
 * such as AccountID or HeadUrl onto a differently named field. The accessors only pass values
 * through, with no checks.
 */
package com.quavivik.ralnotor.model.business;

import com.google.gson.annotations.SerializedName;
import android.support.annotation.Keep;


@Keep
public class StudyVo {
    @SerializedName("AccountID")
    private long studyId;
    @SerializedName("Name")
    private String studyName;
    @SerializedName("HeadUrl")
    private String studyAvatar;
    @SerializedName("AccountType")
    private int studyType;
    private String pinyin;
    @SerializedName("square_head_url")
    private String squareHeadUrl;
    /**
     * Starts true, and Gson runs this initializer through the implicit no-arg constructor, so a
     * JSON object without this key leaves it true rather than false.
     */
    private boolean isDisturb = true;
    @SerializedName("IntroduceInfo")
    private String introduceInfo;

    public String getIntroduceInfo() {
        return introduceInfo;
    }

    public void setIntroduceInfo(String introduceInfo) {
        this.introduceInfo = introduceInfo;
    }

    public long getStudyId() {
        return studyId;
    }

    public void setStudyId(long studyId) {
        this.studyId = studyId;
    }

    public String getStudyName() {
        return studyName;
    }

    public void setStudyName(String studyName) {
        this.studyName = studyName;
    }

    public String getStudyAvatar() {
        return studyAvatar;
    }

    public void setStudyAvatar(String studyAvatar) {
        this.studyAvatar = studyAvatar;
    }

    public int getStudyType() {
        return studyType;
    }

    public void setStudyType(int studyType) {
        this.studyType = studyType;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public boolean isDisturb() {
        return isDisturb;
    }

    public void setDisturb(boolean disturb) {
        isDisturb = disturb;
    }

    public String getSquareHeadUrl() {
        return squareHeadUrl;
    }

    public void setSquareHeadUrl(String squareHeadUrl) {
        this.squareHeadUrl = squareHeadUrl;
    }
}
