/*
 * One entry of a recent-recording list: creator and record ids, program name, screenshot, type,
 * URL, a secret type and the begin time in four forms. The begin-time fields are stored
 * independently, and nothing here derives the date or time strings from the timestamp, so whoever
 * fills them must keep them consistent.
 */
package com.quavivik.ralnotor.business.tgroup.object;

import android.support.annotation.Keep;


@Keep
public class TGroupRecentlyRecordListVo {

    private int createUserID;

    private int id;

    private String programName;

    private String screenShot;

    private int programType;

    /**
     * The begin time is kept as one string and also as separate date and time strings, each set
     * through its own setter.
     */
    private String beginTime;

    /**
     * Held as a long, so a timestamp above the int limit of 2,147,483,647 still fits; its unit is
     * not fixed by this class.
     */
    private long beginTimeTimestamp;

    private String beginTimeDate;

    private String beginTimeTime;

    private String programUrl;

    /**
     * An int code that this class stores without interpreting.
     */
    private int secretType;

    public int getCreateUserID() {
        return createUserID;
    }

    public void setCreateUserID(int createUserID) {
        this.createUserID = createUserID;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getScreenShot() {
        return screenShot;
    }

    public void setScreenShot(String screenShot) {
        this.screenShot = screenShot;
    }

    public int getProgramType() {
        return programType;
    }

    public void setProgramType(int programType) {
        this.programType = programType;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public long getBeginTimeTimestamp() {
        return beginTimeTimestamp;
    }

    public void setBeginTimeTimestamp(long beginTimeTimestamp) {
        this.beginTimeTimestamp = beginTimeTimestamp;
    }

    public String getBeginTimeDate() {
        return beginTimeDate;
    }

    public void setBeginTimeDate(String beginTimeDate) {
        this.beginTimeDate = beginTimeDate;
    }

    public String getBeginTimeTime() {
        return beginTimeTime;
    }

    public void setBeginTimeTime(String beginTimeTime) {
        this.beginTimeTime = beginTimeTime;
    }

    public String getProgramUrl() {
        return programUrl;
    }

    public void setProgramUrl(String programUrl) {
        this.programUrl = programUrl;
    }

    public int getSecretType() {
        return secretType;
    }

    public void setSecretType(int secretType) {
        this.secretType = secretType;
    }
}
