/*
 * Describes one discover entry, either ordinary content or an external link, with live-broadcast
 * timing, counters, author info and a page id. Besides its accessors, it has getLiveStatusDesc,
 * which turns the numeric live status into a short text label.
 */
package com.quavivik.ralnotor.business.content.vo;

import com.quavivik.ralnotor.business.person.object.UserBaseInfoVo;
import android.support.annotation.Keep;


@Keep
public class ContentBaseVo
{
	// 普通内容类型
	public static final int DISCOVER_TYPE_CONTENT = 1;
	
	// 外链跳转类型
	public static final int DISCOVER_TYPE_LINK = 2;
	
	// 预告状态
	public static final int STATE_FORECAST = 0;
	
	// 直播状态
	public static final int STATE_LIVE = 10;
	
	// 回顾状态
	public static final int STATE_REVIEW = 11;
	
	/**
	 * The date fields below are kept as raw strings, and no code here parses or checks them.
	 */
	private String contentId;
	
	private String startDate;
	
	private String contentName;
	
	private String coverUrl;
	
	private String videoStartDate;
	
	private String videoEndDate;
	
	private String forecastStartDate;
	
	private String forecastEndDate;
	
	/**
	 * Starts at -1 rather than 0, because 0 means STATE_FORECAST. An unset status therefore falls
	 * to the empty label in getLiveStatusDesc.
	 */
	private int liveStatus = -1;
	
	private int liveCount;
	
	private int reserveCount;
	
	private int playCount;
	
	/**
	 * The field is named isRecommend, but its accessors are isRecommend and setRecommend.
	 */
	private boolean isRecommend;

	private UserBaseInfoVo userInfo;
	
	/**
	 * Compare with DISCOVER_TYPE_CONTENT (1) or DISCOVER_TYPE_LINK (2). When the value is 2,
	 * linkUrl is the field the type name refers to.
	 */
	private int discoveryTypeId;
	
	private int discoverId;
	
	private String linkUrl;
	
	private int pageId;

	public String getContentId() {
		return contentId;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getContentName() {
		return contentName;
	}

	public void setContentName(String contentName) {
		this.contentName = contentName;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getVideoStartDate() {
		return videoStartDate;
	}

	public void setVideoStartDate(String videoStartDate) {
		this.videoStartDate = videoStartDate;
	}

	public String getVideoEndDate() {
		return videoEndDate;
	}

	public void setVideoEndDate(String videoEndDate) {
		this.videoEndDate = videoEndDate;
	}

	public String getForecastStartDate() {
		return forecastStartDate;
	}

	public void setForecastStartDate(String forecastStartDate) {
		this.forecastStartDate = forecastStartDate;
	}

	public String getForecastEndDate() {
		return forecastEndDate;
	}

	public void setForecastEndDate(String forecastEndDate) {
		this.forecastEndDate = forecastEndDate;
	}

	public int getLiveStatus() {
		return liveStatus;
	}

	public void setLiveStatus(int liveStatus) {
		this.liveStatus = liveStatus;
	}

	public int getLiveCount() {
		return liveCount;
	}

	public void setLiveCount(int liveCount) {
		this.liveCount = liveCount;
	}

	public int getReserveCount() {
		return reserveCount;
	}

	public void setReserveCount(int reserveCount) {
		this.reserveCount = reserveCount;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}

	public boolean isRecommend() {
		return isRecommend;
	}

	public void setRecommend(boolean isRecommend) {
		this.isRecommend = isRecommend;
	}

	public UserBaseInfoVo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserBaseInfoVo userInfo) {
		this.userInfo = userInfo;
	}

	public int getDiscoveryTypeId() {
		return discoveryTypeId;
	}

	public void setDiscoveryTypeId(int discoveryTypeId) {
		this.discoveryTypeId = discoveryTypeId;
	}

	public int getDiscoverId() {
		return discoverId;
	}

	public void setDiscoverId(int discoverId) {
		this.discoverId = discoverId;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public int getPageId() {
		return pageId;
	}

	public void setPageId(int pageId) {
		this.pageId = pageId;
	}

	/**
	 * Maps the literal codes that match STATE_FORECAST, STATE_LIVE and STATE_REVIEW to labels. For
	 * example, liveStatus 10 gives "live", and the default -1 or any other value gives "".
	 */
	public String getLiveStatusDesc()
	{
		switch(liveStatus)
		{
			case 0 :
				return "announce";
			case 10 :
				return "live";
			case 11 :
				return "review";
			default :
				return "";
		}
	}

	public String getStartDate() {
		return startDate;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
}
