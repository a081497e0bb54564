/*
 * Represents a series (programme) listed under a group, as returned by a server and mapped through
 * Gson. The @SerializedName keys fix the JSON names, including two that differ from the Java
 * names. latestProgramItemVoList and hasRequestedLatestProgram hold extra client-side state, so a
 * screen can attach a series' latest programmes and remember that it already asked for them.
 */
package com.quavivik.ralnotor.business.content.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class GroupProgramItemVo
{
	/**
	 * Gson reads and writes each annotated field under the quoted key. Renaming a Java field is
	 * harmless, but changing a key breaks the mapping.
	 */
	@SerializedName("coverUrl")
	private String coverUrl;

	/**
	 * The JSON key is createdTime while the field and accessors use createTime, so the key must
	 * not be "corrected" to match.
	 */
	@SerializedName("createdTime")
	private String createTime;

	@SerializedName("groupId")
	private int groupId;

	@SerializedName("seriesDesc")
	private String seriesDesc;

	@SerializedName("seriesId")
	private long seriesId;

	@SerializedName("seriesName")
	private String seriesName;

	@SerializedName("showType")
	private int showType;

	@SerializedName("subscribeCount")
	private int subscribeCount;

	/**
	 * The JSON key updatedTime maps to the field updateTime.
	 */
	@SerializedName("updatedTime")
	private String updateTime;

	@SerializedName("videoCount")
	private int videoCount;

	/**
	 * The getter is isHasSubscribe, which follows the field name hasSubscribe.
	 */
	@SerializedName("hasSubscribe")
	private boolean hasSubscribe;

	@SerializedName("createUserId")
	private int createUserId;

	@SerializedName("createUserInfo")
	private UserInfoVo createUserInfo;

	/**
	 * An int rather than a boolean, and no constants define its values here.
	 */
	@SerializedName("isCharge")
	private int isCharge;

	@SerializedName("openType")
	private int openType;

	/**
	 * The boolean field is named isStick, so its accessors are isStick and setStick.
	 */
	@SerializedName("isStick")
	private boolean isStick;

    //非服务端返回字段
	private List<LatestProgramItemVo> latestProgramItemVoList;
	
	/**
	 * Starts false. It lets callers tell an empty or null latest-programme list apart from one
	 * that was never requested.
	 */
	private boolean hasRequestedLatestProgram;
	
	public String getCoverUrl()
	{
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl)
	{
		this.coverUrl = coverUrl;
	}

	public String getCreateTime()
	{
		return createTime;
	}

	public void setCreateTime(String createTime)
	{
		this.createTime = createTime;
	}

	public int getGroupId()
	{
		return groupId;
	}

	public void setGroupId(int groupId)
	{
		this.groupId = groupId;
	}

	public String getSeriesDesc()
	{
		return seriesDesc;
	}

	public void setSeriesDesc(String seriesDesc)
	{
		this.seriesDesc = seriesDesc;
	}

	public long getSeriesId()
	{
		return seriesId;
	}

	public void setSeriesId(long seriesId)
	{
		this.seriesId = seriesId;
	}

	public String getSeriesName()
	{
		return seriesName;
	}

	public void setSeriesName(String seriesName)
	{
		this.seriesName = seriesName;
	}

	public int getShowType()
	{
		return showType;
	}

	public void setShowType(int showType)
	{
		this.showType = showType;
	}

	public int getSubscribeCount()
	{
		return subscribeCount;
	}

	public void setSubscribeCount(int subscribeCount)
	{
		this.subscribeCount = subscribeCount;
	}

	public String getUpdateTime()
	{
		return updateTime;
	}

	public void setUpdateTime(String updateTime)
	{
		this.updateTime = updateTime;
	}

	public int getVideoCount()
	{
		return videoCount;
	}

	public void setVideoCount(int videoCount)
	{
		this.videoCount = videoCount;
	}

	/**
	 * Returns null until a caller sets the list, because nothing here initializes it.
	 */
	public List<LatestProgramItemVo> getLatestProgramItemVoList()
	{
		return latestProgramItemVoList;
	}

	public void setLatestProgramItemVoList(List<LatestProgramItemVo> latestProgramItemVoList)
	{
		this.latestProgramItemVoList = latestProgramItemVoList;
	}

	public boolean isHasSubscribe()
	{
		return hasSubscribe;
	}

	public void setHasSubscribe(boolean hasSubscribe)
	{
		this.hasSubscribe = hasSubscribe;
	}

	public int getCreateUserId()
	{
		return createUserId;
	}

	public void setCreateUserId(int createUserId)
	{
		this.createUserId = createUserId;
	}

	public UserInfoVo getCreateUserInfo()
	{
		return createUserInfo;
	}

	public void setCreateUserInfo(UserInfoVo createUserInfo)
	{
		this.createUserInfo = createUserInfo;
	}

	public int getIsCharge()
	{
		return isCharge;
	}

	public void setIsCharge(int isCharge)
	{
		this.isCharge = isCharge;
	}

	public int getOpenType()
	{
		return openType;
	}

	public void setOpenType(int openType)
	{
		this.openType = openType;
	}

	public boolean isHasRequestedLatestProgram() {
		return hasRequestedLatestProgram;
	}

	public void setHasRequestedLatestProgram(boolean hasRequestedLatestProgram) {
		this.hasRequestedLatestProgram = hasRequestedLatestProgram;
	}

	public boolean isStick() {
		return isStick;
	}

	/**
	 * Assigns the field isStick, which has the same name as the getter.
	 */
	public void setStick(boolean stick) {
		isStick = stick;
	}
}
