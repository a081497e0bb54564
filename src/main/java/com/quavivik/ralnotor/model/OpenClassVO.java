/*
 * Plain serializable data holder for one open-class entry: identifiers, title, teacher and host,
 * start and end times as strings, room details, status and display flags, and an optional nested
 * class detail. Every accessor reads or writes one field directly, so nothing checks formats,
 * ranges or whether fields agree with each other. Serializing an instance writes every
 * non-transient field, including the nested detail object.
 */
package com.quavivik.ralnotor.model;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class OpenClassVO implements Serializable
{

    /**
     * This fixed version id lets earlier serialized instances still read back after compatible
     * edits; changing it makes reading old data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -3303435268149282461L;
    private int ID;
    private String Lang;
    private String Title;
    private String Host;
    private String Teacher;
    private String Logo;
    private int ReservationNumber;
    /**
     * Times are kept as raw strings with no parsing or time-zone handling, so their format is
     * whatever the setter was given.
     */
    private String StartTime;
    private String EndTime;
    private int ClassID;
    private int Status;
    private String RoomName;
    private int RoomID;
    private int userID;
    /**
     * The temp date and time strings are stored apart from StartTime and EndTime, and this class
     * never derives one set from the other.
     */
    private String tempDate;
    private String tempStartTime;
    private String tempEndTime;
    private long headerID;

    private boolean isReady;    //是否已准备好
    private boolean isOngoing;  //是否正在上课中
    /**
     * Starts null until setClassDetailVO is called; when it is set, serializing this object also
     * writes the detail, so that object must be Serializable or writing fails with
     * NotSerializableException.
     */
    private ClassDetailVO classDetailVO = null; //课程详情

    /**
     * Boxed Boolean, so it defaults to null rather than false; unboxing getIsGray() into a boolean
     * before it is set throws NullPointerException.
     */
    private Boolean isGray;

    //课程类型
    private int classType;

    //课程链接
    private String linkUrl;

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public int getID()
    {
        return ID;
    }

    public void setID(int id)
    {
        ID = id;
    }

    public String getLang()
    {
        return Lang;
    }

    public void setLang(String lang)
    {
        Lang = lang;
    }

    public String getTitle()
    {
        return Title;
    }

    public void setTitle(String title)
    {
        Title = title;
    }

    public String getHost()
    {
        return Host;
    }

    public void setHost(String host)
    {
        Host = host;
    }

    public String getTeacher()
    {
        return Teacher;
    }

    public void setTeacher(String teacher)
    {
        Teacher = teacher;
    }

    public String getLogo()
    {
        return Logo;
    }

    public void setLogo(String logo)
    {
        Logo = logo;
    }

    public int getReservationNumber()
    {
        return ReservationNumber;
    }

    public void setReservationNumber(int reservationNumber)
    {
        ReservationNumber = reservationNumber;
    }

    public String getStartTime()
    {
        return StartTime;
    }

    public void setStartTime(String startTime)
    {
        StartTime = startTime;
    }

    public int getClassID()
    {
        return ClassID;
    }

    public void setClassID(int classID)
    {
        ClassID = classID;
    }

    public int getStatus()
    {
        return Status;
    }

    public void setStatus(int status)
    {
        Status = status;
    }

    public String getEndTime()
    {
        return EndTime;
    }

    public void setEndTime(String endTime)
    {
        EndTime = endTime;
    }

    public int getUserID()
    {
        return userID;
    }

    public void setUserID(int userID)
    {
        this.userID = userID;
    }

    public String getRoomName()
    {
        return RoomName;
    }

    public void setRoomName(String roomName)
    {
        RoomName = roomName;
    }

    public int getRoomID()
    {
        return RoomID;
    }

    public void setRoomID(int roomID)
    {
        RoomID = roomID;
    }

    public String getTempDate()
    {
        return tempDate;
    }

    public void setTempDate(String tempDate)
    {
        this.tempDate = tempDate;
    }

    public String getTempStartTime()
    {
        return tempStartTime;
    }

    public void setTempStartTime(String tempStartTime)
    {
        this.tempStartTime = tempStartTime;
    }

    public String getTempEndTime()
    {
        return tempEndTime;
    }

    public void setTempEndTime(String tempEndTime)
    {
        this.tempEndTime = tempEndTime;
    }

    public long getHeaderID()
    {
        return headerID;
    }

    public void setHeaderID(long headerID)
    {
        this.headerID = headerID;
    }

    public Boolean getIsGray()
    {
        return isGray;
    }

    public void setIsGray(Boolean isGray)
    {
        this.isGray = isGray;
    }

    public boolean isOngoing()
    {
        return isOngoing;
    }

    public void setOngoing(boolean isOngoing)
    {
        this.isOngoing = isOngoing;
    }

    public boolean isReady()
    {
        return isReady;
    }

    public void setReady(boolean isReady)
    {
        this.isReady = isReady;
    }

    public ClassDetailVO getClassDetailVO() {
        return classDetailVO;
    }

    public void setClassDetailVO(ClassDetailVO classDetailVO) {
        this.classDetailVO = classDetailVO;
    }
}
