/*
 * Models one courseware or video row in a content list. It holds server data such as live state,
 * dates, counters, permission, block and delete flags, plus client-side state like selection,
 * index and download status. update copies most fields from a fresher instance into this one, so
 * an existing object can be refreshed in place. isDeleted, isValidContent, isPublic and
 * isStudyCompleted each test one field against a constant. isCanPlay combines isDeleted,
 * isValidContent and isPublic with a check on liveStatus to decide whether the item can play.
 */
package com.quavivik.ralnotor.business.content.vo;

import com.quavivik.ralnotor.business.person.object.UserBaseInfoVo;
import android.support.annotation.Keep;


@Keep
public class ContentListItemVo
{
    // 当前状态 - 预告
    public final static int LIVE_STATUS_FORECAST = 0;
    // 当前状态 - 直播中
    public final static int LIVE_STATUS_LIVING = 10;
    // 当前状态 - 直播结束
    public final static int LIVE_STATUS_LIVE_END = 11;
    
    /**
     * Values for blockStatus.
     */
    public final static int STATUS_UNBLOCK = 0;
    public final static int STATUS_BLOCKED = 1;
    //内容类型 - 分组下课件
    public final static int CONTENT_TYPE_GROUP = 1;
    //内容类型 - 老师参与的课件
    public final static int CONTENT_TYPE_TEACHER = 2;
    
    //权限设置 - 私有
    public final static int PERMISSION_SETTING_PRIVATE = 1;
    //权限设置 - 成员可见
    public final static int PERMISSION_SETTING_GROUP_MEMBER = 2;
    //权限设置 - 公开
    public final static int PERMISSION_SETTING_PUBLIC = 4;

	/**
	 * Two named values, 0 and 1. No code here compares a field against them.
	 */
	public final static int TYPE_UNSET = 0;

	public final static int TYPE_SET = 1;

	/**
	 * Value of completeStatus that isStudyCompleted treats as finished.
	 */
	public final static int PROGRAM_STUDY_COMPLETED = 1;

	private long videoId;
    
    private String videoName;
    
    private String coverUrl;
    
    private int unitId;
    
    private String unitName;
    
    private int starSum;
    
    private int ratingCount;
    
    private UserBaseInfoVo createUserInfo;
    
    /**
     * Holds one of the LIVE_STATUS_ values. isCanPlay requires LIVE_STATUS_LIVE_END (11) here.
     */
    private int liveStatus;
    
    /**
     * Kept apart from liveStatus. isValidContent compares this field, not liveStatus, against
     * LIVE_STATUS_FORECAST.
     */
    private int currentStatus;
    
    private int deleteStatus;
    
    private String forecastStartDate;
    
    private String forecastEndDate;
    
    private String liveStartDate;
    
    private String liveEndDate;
    
    private int liveCount;
    
    private int reserveCount;
    
    private int playCount;
    
    private int blockStatus;
    
    //内容类型 1-分组下课件,2-老师参与的课件
    private int contentType;

	/**
	 * Plain int with no constants defined for it here.
	 */
	private int videoType;
    
    //权限设置 1-私有,2-成员可见,4-公开
    private int permissionSetting;
    
    /**
     * Client-side selection state. update copies it, so a refresh overwrites the current selection
     * with the incoming value.
     */
    private boolean isSelected;
    
    private int index;
    
    /**
     * Starts at -1 rather than 0, so a duration that was never set stays distinct from a real
     * zero.
     */
    private long contentDuration = -1;
    
	private long studyTime;
	
    private boolean isInBoard;

	private int completeStatus;

	private int downloadStatus;

	private long mediaTotalTime; //视频总时长
    
    /**
     * Overwrites this object's fields with those of newItemVo and reads its fields directly, so a
     * null argument throws NullPointerException. completeStatus, mediaTotalTime, blockStatus and
     * videoType are not copied, so after a refresh they keep their old values. Any new field needs
     * its own line here before update will carry it.
     */
    public void update(ContentListItemVo newItemVo)
    {
        setVideoId(newItemVo.videoId);
        setContentType(newItemVo.contentType);
        setIndex(newItemVo.index);
        setSelected(newItemVo.isSelected);
        setCoverUrl(newItemVo.coverUrl);
        setCreateUserInfo(newItemVo.createUserInfo);
        setCurrentStatus(newItemVo.currentStatus);
        setDeleteStatus(newItemVo.deleteStatus);
        setForecastEndDate(newItemVo.forecastEndDate);
        setForecastStartDate(newItemVo.forecastStartDate);
        setLiveCount(newItemVo.liveCount);
        setVideoName(newItemVo.videoName);
        setUnitName(newItemVo.unitName);
        setUnitId(newItemVo.unitId);
        
        setStarSum(newItemVo.starSum);
        setReserveCount(newItemVo.reserveCount);
        setRatingCount(newItemVo.ratingCount);
        setPlayCount(newItemVo.playCount);
        
        setPermissionSetting(newItemVo.permissionSetting);
        setLiveStatus(newItemVo.liveStatus);
        setLiveStartDate(newItemVo.liveStartDate);
        setLiveEndDate(newItemVo.liveEndDate);
        
        setContentDuration(newItemVo.contentDuration);
        setStudyTime(newItemVo.studyTime);
        setInBoard(newItemVo.isInBoard);

		setDownloadStatus(newItemVo.downloadStatus);
    }

    public String getCoverUrl()
    {
        return this.coverUrl;
    }
    
    public void setCoverUrl(String coverUrl)
    {
        this.coverUrl = coverUrl;
    }
    
    public int getDeleteStatus()
    {
        return this.deleteStatus;
    }
    
    public void setDeleteStatus(int deleteStatus)
    {
        this.deleteStatus = deleteStatus;
    }
    
    public String getForecastEndDate()
    {
        return this.forecastEndDate;
    }
    
    public void setForecastEndDate(String forecastEndDate)
    {
        this.forecastEndDate = forecastEndDate;
    }
    
    public String getForecastStartDate()
    {
        return this.forecastStartDate;
    }
    
    public void setForecastStartDate(String forecastStartDate)
    {
        this.forecastStartDate = forecastStartDate;
    }

    public String getLiveEndDate()
    {
        return this.liveEndDate;
    }
    
    public void setLiveEndDate(String liveEndDate)
    {
        this.liveEndDate = liveEndDate;
    }
    
    public String getLiveStartDate(){
        return this.liveStartDate;
    }
    
    public void setLiveStartDate(String liveStartDate)
    {
        this.liveStartDate = liveStartDate;
    }
    
    public int getLiveCount()
    {
        return this.liveCount;
    }
    
    public void setLiveCount(int liveCount)
    {
        this.liveCount = liveCount;
    }
    
    public int getLiveStatus()
    {
        return this.liveStatus;
    }
    
    public void setLiveStatus(int liveStatus)
    {
        this.liveStatus = liveStatus;
    }
    
    public int getPlayCount()
    {
        return this.playCount;
    }
    
    public void setPlayCount(int playCount)
    {
        this.playCount = playCount;
    }
    
    public int getReserveCount()
    {
        return this.reserveCount;
    }
    
    public void setReserveCount(int reserveCount)
    {
        this.reserveCount = reserveCount;
    }
    
    public int getUnitId()
    {
        return this.unitId;
    }
    
    public void setUnitId(int unitId)
    {
        this.unitId = unitId;
    }
    
    public String getUnitName()
    {
        return this.unitName;
    }
    
    public void setUnitName(String unitName)
    {
        this.unitName = unitName;
    }
  
    public UserBaseInfoVo getCreateUserInfo()
    {
        return this.createUserInfo;
    }
    
    public void setCreateUserInfo(UserBaseInfoVo createUserInfo)
    {
        this.createUserInfo = createUserInfo;
    }
    
    public long getVideoId()
    {
        return this.videoId;
    }
    
    public void setVideoId(long videoId)
    {
        this.videoId = videoId;
    }
    
    public String getVideoName()
    {
        return this.videoName;
    }
    
    public void setVideoName(String videoName)
    {
        this.videoName = videoName;
    }
    
    public int getRatingCount()
    {
        return this.ratingCount;
    }
    
    public void setRatingCount(int ratingCount)
    {
        this.ratingCount = ratingCount;
    }
    
    public int getStarSum()
    {
        return this.starSum;
    }
    
    public void setStarSum(int starSum)
    {
        this.starSum = starSum;
    }

    /**
     * Only deleteStatus 1 counts as deleted. Any other value, including the default 0, counts as
     * present.
     */
    public boolean isDeleted()
    {
        return this.deleteStatus == 1;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }
    
    /**
     * True only when currentStatus equals 0, the same value as LIVE_STATUS_FORECAST. For example,
     * currentStatus 1 makes the item invalid.
     */
    public boolean isValidContent()
    {
        return this.currentStatus == LIVE_STATUS_FORECAST;
    }
    
    public int getContentType()
    {
        return contentType;
    }
    
    public void setContentType(int contentType)
    {
        this.contentType = contentType;
    }
    
    public int getPermissionSetting()
    {
        return permissionSetting;
    }
    
    public void setPermissionSetting(int permissionSetting)
    {
        this.permissionSetting = permissionSetting;
    }
    
    public boolean isSelected()
    {
        return isSelected;
    }
    
    public void setSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }
    
    public int getIndex()
    {
        return index;
    }
    
    public void setIndex(int index)
    {
        this.index = index;
    }
    
    public long getStudyTime()
    {
        return studyTime;
    }
    
    public void setStudyTime(long studyTime)
    {
        this.studyTime = studyTime;
    }
    
    public long getContentDuration()
    {
        return contentDuration;
    }
    
    public void setContentDuration(long contentDuration)
    {
        this.contentDuration = contentDuration;
    }
    
    public boolean isInBoard()
    {
        return isInBoard;
    }
    
    public void setInBoard(boolean isInBoard)
    {
        this.isInBoard = isInBoard;
    }

	public int getCompleteStatus() {
		return completeStatus;
	}

	public void setCompleteStatus(int completeStatus) {
		this.completeStatus = completeStatus;
	}
	
	/**
	 * Only the value 4 counts. PERMISSION_SETTING_PRIVATE (1) and PERMISSION_SETTING_GROUP_MEMBER
	 * (2) both return false.
	 */
	public boolean isPublic() {
	    return permissionSetting == ContentListItemVo.PERMISSION_SETTING_PUBLIC;
	}
	
	/**
	 * All four checks must pass. For example, liveStatus 11, permissionSetting 4, currentStatus 0
	 * and deleteStatus 0 gives true. Changing permissionSetting to 2 gives false, and so does a
	 * still-live item with liveStatus 10.
	 */
	public boolean isCanPlay() {
		return liveStatus == ContentListItemVo.LIVE_STATUS_LIVE_END
				&& isPublic()
				&& isValidContent()
				&& !isDeleted();
	}
	
	/**
	 * True only for completeStatus 1. The default 0 reads as not completed.
	 */
	public boolean isStudyCompleted() {
		return completeStatus == ContentListItemVo.PROGRAM_STUDY_COMPLETED;
	}
	
	public int getDownloadStatus() {
		return downloadStatus;
	}

	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}

	public long getMediaTotalTime() {
		return mediaTotalTime;
	}

	public void setMediaTotalTime(long mediaTotalTime) {
		this.mediaTotalTime = mediaTotalTime;
	}

	/**
	 * Expected values are STATUS_UNBLOCK (0) and STATUS_BLOCKED (1), but the setter stores any
	 * int.
	 */
	public void setBlockStatus(int status){
    	this.blockStatus = status;
    }
    
    public int getBlockStatus(){
    	return blockStatus;
    }

    public void setVideoType(int videoType){
    	this.videoType = videoType;
    }
    public int getVideoType(){
		return videoType;
    }
}
