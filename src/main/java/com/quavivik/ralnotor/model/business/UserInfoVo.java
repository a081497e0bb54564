/*
 * Holds a user's profile fields, an online status code and two independent pairs of version
 * numbers. It is Serializable for Java serialization and has no Gson annotations, so any JSON
 * mapping uses the field names as they stand. Every accessor stores or returns its field directly,
 * with no checks.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class UserInfoVo implements Serializable{
    private int userId;
    private String userName;
    private String nickName;
    /**
     * remark and markName are separate fields with their own accessors; setting one never changes
     * the other.
     */
    private String remark;
    private String markName;
    private String avatar;
    private String gender;
    /**
     * Starts at -1 rather than 0, so a value that was never set reads as -1, distinct from 0.
     */
    private int flowerNumber = -1;
    private boolean isTeacher = false;
    private String mood;
    private String pinyin;
    private String remarkPinyin;
    /**
     * Defaults to ONLINE_STATUS_OFFLINE (6), so a new object reports offline until setOnLineStatus
     * is called. The setter stores any int as given.
     */
    private int onLineStatus = ONLINE_STATUS_OFFLINE;

    /**
     * curVersion and serVersion are plain longs that start at 0. Nothing here compares them or
     * keeps one in step with the other.
     */
    private long curVersion;
    private long serVersion;

    /**
     * The Full pair is independent of the pair above and also starts at 0.
     */
    private long curVersionFull;
    private long serVersionFull;

    /**
     * Eleven status codes, 0 through 10, in declaration order. OFFLINE is 6, and ONLINE_MOBILE is
     * 10 rather than sitting next to ONLINE at 0.
     */
    public static final int ONLINE_STATUS_ONLINE = 0;
    public static final int ONLINE_STATUS_QUEUE = 1;
    public static final int ONLINE_STATUS_MEETING = 2;
    public static final int ONLINE_STATUS_BUSY = 3;
    public static final int ONLINE_STATUS_LEAVE = 4;
    public static final int ONLINE_STATUS_HIDE = 5;
    public static final int ONLINE_STATUS_OFFLINE = 6;
    public static final int ONLINE_STATUS_REQUESTED = 7;
    public static final int ONLINE_STATUS_NOTFRIENDS = 8;
    public static final int ONLINE_STATUS_UNKNOW = 9;
    public static final int ONLINE_STATUS_ONLINE_MOBILE = 10;
    /**
     * A fixed serialVersionUID means Java serialization does not compute one from the class shape,
     * so adding members does not by itself make older serialized instances unreadable.
     */
    private static final long serialVersionUID = 6576289942292143092L;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMarkName() {
        return markName;
    }

    public void setMarkName(String markName) {
        this.markName = markName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getFlowerNumber() {
        return flowerNumber;
    }

    public void setFlowerNumber(int flowerNumber) {
        this.flowerNumber = flowerNumber;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public boolean isTeacher() {
        return isTeacher;
    }

    public void setTeacher(boolean teacher) {
        isTeacher = teacher;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPinyin() {
        return pinyin;
    }
    public String getRemarkPinyin() {
        return remarkPinyin;
    }
    public void setRemarkPinyin(String remarkPinyin) {
        this.remarkPinyin = remarkPinyin;
    }
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public int getOnLineStatus() {
        return onLineStatus;
    }

    public void setOnLineStatus(int onLineStatus) {
        this.onLineStatus = onLineStatus;
    }

    public long getCurVersion() {
        return curVersion;
    }

    public void setCurVersion(long curVersion) {
        this.curVersion = curVersion;
    }

    public long getSerVersion() {
        return serVersion;
    }

    public void setSerVersion(long serVersion) {
        this.serVersion = serVersion;
    }

    public long getCurVersionFull() {
        return curVersionFull;
    }

    public void setCurVersionFull(long curVersionFull) {
        this.curVersionFull = curVersionFull;
    }

    public long getSerVersionFull() {
        return serVersionFull;
    }

    public void setSerVersionFull(long serVersionFull) {
        this.serVersionFull = serVersionFull;
    }
}
