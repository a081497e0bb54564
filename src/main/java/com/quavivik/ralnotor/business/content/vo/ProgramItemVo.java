/*
 * Describes one course with its schedule dates, teacher fields, status codes and cover images.
 * Cover URLs are built from two fields: coverUrlBase, a base string, and coverUrlDic, a map from a
 * size or width key to a path. Each getCoverDownloadUrl method picks a key with fallbacks, joins
 * the base and the path, stores the result in coverDownloadUrl and returns it; when the map is
 * null or empty, the stored value is left as it was. The big, medium and small getters return the
 * map value alone, without the base, with an optional blur suffix.
 */
package com.quavivik.ralnotor.business.content.vo;

import java.util.HashMap;
import android.support.annotation.Keep;


@Keep
public class ProgramItemVo {

	// 以下为课程状态
	/**
	 * 预告状态
	 */
	public static final int PROGRAM_STATE_FORECAST = 0;
	/**
	 * 直播状态
	 */
	public static final int PROGRAM_STATE_LIVE = 10;
	/**
	 * 回看状态
	 */
	public static final int PROGRAM_STATE_REVIEW = 11;

	// 以下为课程类型
	/**
	 * 课程
	 */
	public static final int PROGRAM_TYPE_PROGRAM = 1;
	/**
	 * 老师上传的课程
	 */
	public static final int PROGRAM_TYPE_TEACHER_UPLOAD = 2;

	private boolean isReserve;

	// 课程封面尺寸
	private  final  String IMAGE_SIZE_BIG = "big";
	private  final  String IMAGE_SIZE_MEDIUM = "medium";
	private  final  String IMAGE_SIZE_SMALL = "small";

	/**
	 * 高斯模糊封面的后缀
	 */
	private  final  String IMAGE_BLUR_SUFFIX = "/blur/30x20";

	/**
	 * Public keys a caller can pass to getCoverDownloadUrlWidth. WIDTH_650 is also the second
	 * choice inside getCoverDownloadUrlWidth650Blur, and the private keys below are fixed inside
	 * the other download getters.
	 */
	public static final String WIDTH_500 = "w500";
	public static final String WIDTH_650 = "w650";
	private static final String WIDTH_DEFAULT = "default";
	private static final String WIDTH_650_BLUR = "w650blur";
	private static final String WIDTH_300 = "w300";

	/**
	 * 课程id
	 */
	private String videoId;

	/**
	 * 视频开始时间
	 */
	private String videoStartDate;

	/**
	 * 视频结束时间
	 */
	private String videoEndDate;

	/**
	 * 审核时间
	 */
	private String reviewDate;

	/**
	 * 课程名称
	 */
	private String videoName;

	/**
	 * 视频流路径
	 */
	private String videoUrl;

	/**
	 * 课程状态
	 * @see #PROGRAM_STATE_FORECAST
	 * @see #PROGRAM_STATE_LIVE
	 * @see #PROGRAM_STATE_REVIEW
	 */
	private int liveStatus;

	/**
	 * 审核状态
	 */
	private int reviewStatus;


	/**
	 * 删除状态
	 */
	private int deleteStatus;

	/**
	 * 群组id
	 */
	private int groupId;

	/**
	 * 老师id
	 */
	private int createUserId;

	/**
	 * 老师头像
	 */
	private String avatar;

	/**
	 * 老师用户名
	 */
	private String userName;

	/**
	 * 老师昵称
	 */
	private String nickName;

	/**
	 * 预告开始时间
	 */
	private String forecastStartDate;

	/**
	 * 预告结束时间
	 */
	private String forecastEndDate;

	/**
	 * 直播开始时间
	 */
	private String liveStartDate;

	/**
	 * 直播结束时间
	 */
	private String liveEndDate;

	/**
	 * 封面地址
	 */
    private String coverUrl;

	/**
	 * 封面地址 迁移的base地址
	 */
	private String coverUrlBase;

	/**
	 * 封面map 键值对： 宽度和地址
	 * 真实地址： coverUrlBase + coverUrlDic.get(key)
	 */
	private HashMap<String,String> coverUrlDic;

	/**
	 * 直播人数
	 */
	private int liveNum;

	/**
	 * 播放次数
	 */
	private int playCount;

	/**
	 * Shared result slot for the three getCoverDownloadUrl methods. It has no setter and no plain
	 * getter, and it starts null in a new instance. After that it holds whatever the last of those
	 * calls that saw a non-empty map left in it.
	 */
	private String coverDownloadUrl;

	/**
	 * 课程类型：使用PROGRAM_TYPE_PROGRAM，PROGRAM_TYPE_TEACHER_UPLOAD 进行区分
	 */
	private int contentType;

	public ProgramItemVo() {};

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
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

	public String getReviewDate() {
		return reviewDate;
	}

	public void setReviewDate(String reviewDate) {
		this.reviewDate = reviewDate;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public int getLiveStatus() {
		return liveStatus;
	}

	public void setLiveStatus(int liveStatus) {
		this.liveStatus = liveStatus;
	}

	/**
	 * Reads the reviewStatus field. The accessor pair is spelled
	 * getReveiweStatus/setReveiweStatus, so look for those names when tracing review state.
	 */
	public int getReveiweStatus() {
		return this.reviewStatus;
	}

	public void setReveiweStatus(int status) {
		this.reviewStatus = status;
	}

	public int getDeleteStatus() {
		return deleteStatus;
	}

	public void setDeleteStatus(int deleteStatus) {
		this.deleteStatus = deleteStatus;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public int getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(int createUserId) {
		this.createUserId = createUserId;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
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

	public String getLiveStartDate() {
		return liveStartDate;
	}

	public void setLiveStartDate(String liveStartDate) {
		this.liveStartDate = liveStartDate;
	}

	public String getLiveEndDate() {
		return liveEndDate;
	}

	public void setLiveEndDate(String liveEndDate) {
		this.liveEndDate = liveEndDate;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getCoverUrlBase() {
		return coverUrlBase;
	}

	public void setCoverUrlBase(String coverUrlBase) {
		this.coverUrlBase = coverUrlBase;
	}

	public HashMap<String, String> getCoverUrlDic() {
		return coverUrlDic;
	}

	public void setCoverUrlDic(HashMap<String, String> coverUrlDic) {
		this.coverUrlDic = coverUrlDic;
	}

	public int getLiveNum() {
		return liveNum;
	}

	public void setLiveNum(int liveNum) {
		this.liveNum = liveNum;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void setPlayCount(int playCount) {
		this.playCount = playCount;
	}


	/**
	 * Tries w650blur, then w650, then default, and takes the first key whose value is non-null.
	 * Example: base "B" with map {w650: "/x.jpg"} skips the missing w650blur and yields "B/x.jpg",
	 * while a map holding only w300 sets the result to null.
	 */
	public String getCoverDownloadUrlWidth650Blur() {
		if(coverUrlDic != null && coverUrlDic.size() > 0){
			String temp;
			if(coverUrlDic.get(WIDTH_650_BLUR) != null) {
				temp = coverUrlDic.get(WIDTH_650_BLUR);
			} else if(coverUrlDic.get(WIDTH_650) != null) {
				temp = coverUrlDic.get(WIDTH_650);
			} else if(coverUrlDic.get(WIDTH_DEFAULT) != null) {
				temp = coverUrlDic.get(WIDTH_DEFAULT);
			} else {
				temp = null;
			}
			// The base is joined as it stands, so a null coverUrlBase produces text beginning with
			// "null" rather than a null result.
			coverDownloadUrl = temp == null ? null : coverUrlBase + temp ;
		}
		// Also reached when the map is null or empty; the earlier value of coverDownloadUrl then
		// comes back unchanged, and it may have been built by another width getter.
		return coverDownloadUrl;
	}

	/**
	 * The fallback order is w300, then default. This call also overwrites coverDownloadUrl.
	 */
	public String getCoverDownloadUrlWidth300() {
		if(coverUrlDic != null && coverUrlDic.size() > 0){
			String temp;
			if(coverUrlDic.get(WIDTH_300) != null) {
				temp = coverUrlDic.get(WIDTH_300);
			} else if(coverUrlDic.get(WIDTH_DEFAULT) != null) {
				temp = coverUrlDic.get(WIDTH_DEFAULT);
			} else {
				temp = null;
			}
			coverDownloadUrl = temp == null ? null : coverUrlBase + temp;
		}
		return coverDownloadUrl;
	}

	/**
	 * Same pattern with a key the caller chooses: widthExtra first, then default. A key missing
	 * from the map, such as WIDTH_500 when only default exists, falls back to the default path
	 * joined to coverUrlBase.
	 */
	public String getCoverDownloadUrlWidth(String widthExtra) {
		if(coverUrlDic != null && coverUrlDic.size() > 0){
			String temp;
			if(coverUrlDic.get(widthExtra) != null) {
				temp = coverUrlDic.get(widthExtra);
			} else if(coverUrlDic.get(WIDTH_DEFAULT) != null) {
				temp = coverUrlDic.get(WIDTH_DEFAULT);
			} else {
				temp = null;
			}
			coverDownloadUrl = temp == null ? null : coverUrlBase + temp;
		}
		return coverDownloadUrl;
	}

	/**
	 * 获得最大的封面信息
	 */
	public String getBigCoverUrl(boolean isFillter){
		// coverUrlDic is not checked for null, so calling this before the map is set throws
		// NullPointerException. The value is returned without coverUrlBase; with isFillter true,
		// "/blur/30x20" is appended, so "/c.jpg" becomes "/c.jpg/blur/30x20".
		if(coverUrlDic.containsKey(IMAGE_SIZE_BIG)) {
			return coverUrlDic.get(IMAGE_SIZE_BIG) + (isFillter ? IMAGE_BLUR_SUFFIX : "");
		}
		return null;
	}

	/**
	 * 获得适中的封面信息
	 */
	public String getMediumCoverUrl(boolean isFillter){
		// Same lookup as getBigCoverUrl under the key "medium"; a present key mapped to null
		// yields the text "null" plus any suffix, not null.
		if(coverUrlDic.containsKey(IMAGE_SIZE_MEDIUM)) {
			return coverUrlDic.get(IMAGE_SIZE_MEDIUM) + (isFillter ? IMAGE_BLUR_SUFFIX : "");
		}
		return null;
	}

	/**
	 * 获得最小的封面信息
	 */
	public String getSmallCoverUrl(boolean isFillter){
		// Same lookup under the key "small"; it returns null only when the key is absent.
		if(coverUrlDic.containsKey(IMAGE_SIZE_SMALL)) {
			return coverUrlDic.get(IMAGE_SIZE_SMALL) + (isFillter ? IMAGE_BLUR_SUFFIX : "");
		}
		return null;
	}



	public boolean isReserve() {
		return isReserve;
	}

	public void setReserve(boolean isReserve) {
		this.isReserve = isReserve;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int type) {
		this.contentType = type;
	}

}
