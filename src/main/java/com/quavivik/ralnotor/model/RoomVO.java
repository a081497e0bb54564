/*
 * Gson-mapped description of one room: name, cover images, online count, description, id, gray
 * flag and language, plus extra flags, a web link and event details. Only fields with
 * @SerializedName are bound to fixed JSON keys; the others, such as summary, isTop or the Event
 * fields, fall back to Gson's default matching by field name. Each accessor reads or writes one
 * field, with no other logic.
 */
package com.quavivik.ralnotor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;
import android.support.annotation.Keep;


@Keep
public class RoomVO implements Serializable
{

    private static final long serialVersionUID = -6484192668085476932L;

    @SerializedName("RoomName")
    private String roomName;

    /**
     * Filled from the JSON key ImgCover, although the field and its accessors are named icon.
     */
    @SerializedName("ImgCover")
    private String icon;

    /** 原始的图片信息 */
    @SerializedName("ImgCoverBase")
    private String imgCoverBase;

    /**
     * Null when the payload has no ImgCoverDic; getImgCoverDic returns this same map reference, so
     * a caller's edits change this object's data.
     */
    @SerializedName("ImgCoverDic")
    private Map<String, String> imgCoverDic;

    /**
     * The online count comes from UserCount, and a missing key leaves it at 0.
     */
    @SerializedName("UserCount")
    private int online;

    @SerializedName("Description")
    private String descripton;

    /**
     * Kept apart from the unannotated ID field below; nothing here makes the two equal.
     */
    @SerializedName("RoomID")
    private int roomID;

    /**
     * Mapped from IsGray. As a primitive it reads as false when the key is absent, and its
     * accessors keep the isGrary/setGrary spelling.
     */
    @SerializedName("IsGray")
    private boolean isGrary;

    @SerializedName("Lang")
    private String langs;

    private String summary;

    private boolean isTop;

    private boolean isHot;

    private boolean isCollect;

    private String webUrl;

    private int ID;

    //======= 活动相关
    private int EventID; //活动ID
    private String EventName; //活动名称
    private String EventStartTime; //活动开始时间
    private String EventEndTime; //活动结束时间

    public String getDescripton()
    {
        return descripton;
    }

    public void setDescripton(String descripton)
    {
        this.descripton = descripton;
    }

    public String getIcon()
    {
        return icon;
    }

    public String getImgCoverBase()
    {
        return imgCoverBase;
    }

    public void setImgCoverBase(String imgCoverBase)
    {
        this.imgCoverBase = imgCoverBase;
    }

    public  Map<String, String> getImgCoverDic()
    {
        return imgCoverDic;
    }

    public void setImgCoverDic( Map<String, String> imgCoverDic)
    {
        this.imgCoverDic = imgCoverDic;
    }

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    public String getRoomName()
    {
        return roomName;
    }

    public void setRoomName(String roomName)
    {
        this.roomName = roomName;
    }

    public int getOnline()
    {
        return online;
    }

    public void setOnline(int online)
    {
        this.online = online;
    }

    public String getSummary()
    {
        return summary;
    }

    public void setSummary(String summary)
    {
        this.summary = summary;
    }

    public int getRoomID()
    {
        return roomID;
    }

    public void setRoomID(int roomID)
    {
        this.roomID = roomID;
    }

    public String getWebUrl()
    {
        return webUrl;
    }

    public void setWebUrl(String webUrl)
    {
        this.webUrl = webUrl;
    }

    public String getLangs()
    {
        return langs;
    }

    public void setLangs(String langs)
    {
        this.langs = langs;
    }

    public boolean isTop()
    {
        return isTop;
    }

    public void setTop(boolean isTop)
    {
        this.isTop = isTop;
    }

    public boolean isHot()
    {
        return isHot;
    }

    public void setHot(boolean isHot)
    {
        this.isHot = isHot;
    }

    public boolean isCollect()
    {
        return isCollect;
    }

    public void setCollect(boolean isCollect)
    {
        this.isCollect = isCollect;
    }

    public int getID()
    {
        return ID;
    }

    public void setID(int id)
    {
        ID = id;
    }

    public boolean isGrary()
    {
        return isGrary;
    }

    public void setGrary(boolean isGrary)
    {
        this.isGrary = isGrary;
    }

    public int getEventID()
    {
        return EventID;
    }

    public void setEventID(int eventID)
    {
        EventID = eventID;
    }

    public String getEventName()
    {
        return EventName;
    }

    public void setEventName(String eventName)
    {
        EventName = eventName;
    }

    public String getEventStartTime()
    {
        return EventStartTime;
    }

    public void setEventStartTime(String eventStartTime)
    {
        EventStartTime = eventStartTime;
    }

    public String getEventEndTime()
    {
        return EventEndTime;
    }

    public void setEventEndTime(String eventEndTime)
    {
        EventEndTime = eventEndTime;
    }
}
