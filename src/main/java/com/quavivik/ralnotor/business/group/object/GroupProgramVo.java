/*
 * Holds one group program: its name, description, screenshot, timing strings, play count, playback
 * URL and integer codes for status, visibility and program type, plus a selection flag. Fields
 * carry an m prefix and no Gson annotations, and the class is not Serializable.
 * getProgramTypeDesc() is the only method that interprets a code; every other method stores or
 * returns a value as given.
 */
package com.quavivik.ralnotor.business.group.object;

import android.support.annotation.Keep;


@Keep
public class GroupProgramVo {
	/**
	 * Each group uses the values 1, 2 and 4; getProgramTypeDesc tests program types with ==, never
	 * as bits, and nothing here tests the secret types.
	 */
	public static final int PROGRAM_TYPE_REVIEW = 1;// 自荐内容
	public static final int PROGRAM_TYPE_LIVE = 2;// 直播
	public static final int PROGRAM_TYPE_ADVANCE = 4;// 预告

	/**
	 * Visibility codes for mSecretType, stored and returned unchanged by the secret-type
	 * accessors.
	 */
	public static final int SECRET_TYPE_SELF = 1;// 仅自己可见
	public static final int SECRET_TYPE_MEMBER = 2;// 组员可见
	public static final int SECRET_TYPE_ALL = 4;// 所有人可见

	private int mId;
	private String mProgramName;
	private String mDescription;
	private String mScreenShotUrl;
	private int mStatus;
	private int mSecretType;
	private int mGroupId;
	private String mBeginTime;
	private String mCnmBeginDate;
	private String mCnmBeginTime;
	private int mProgramType;
	private int mTotalPlayCount;
	private String mProgramUrl;//普通视频的播放地址
	/**
	 * A local flag that is not one of the program's data fields; it starts false and changes only
	 * through setIsSelected.
	 */
	private boolean isSelected = false;

	public int getId() {
		return mId;
	}

	public void setId(int id) {
		this.mId = id;
	}

	public String getProgramName() {
		return mProgramName;
	}

	public void setProgramName(String programName) {
		this.mProgramName = programName;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String description) {
		this.mDescription = description;
	}

	public String getScreenShotUrl() {
		return mScreenShotUrl;
	}

	public void setScreenShotUrl(String screenShotUrl) {
		this.mScreenShotUrl = screenShotUrl;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}

	public int getSecretType() {
		return mSecretType;
	}

	public void setSecretType(int secretType) {
		this.mSecretType = secretType;
	}

	public int getGroupId() {
		return mGroupId;
	}

	public void setGroupId(int groupId) {
		this.mGroupId = groupId;
	}

	public String getBeginTime() {
		return mBeginTime;
	}

	public void setBeginTime(String beginTime) {
		this.mBeginTime = beginTime;
	}

	public String getCnmBeginDate() {
		return mCnmBeginDate;
	}

	public void setCnmBeginDate(String cnmBeginDate) {
		this.mCnmBeginDate = cnmBeginDate;
	}

	public String getCnmBeginTime() {
		return mCnmBeginTime;
	}

	public void setCnmBeginTime(String cnmBeginTime) {
		this.mCnmBeginTime = cnmBeginTime;
	}

	public int getProgramType() {
		return mProgramType;
	}

	public void setProgramType(int programType) {
		this.mProgramType = programType;
	}

	public int getTotalPlayCount() {
		return mTotalPlayCount;
	}

	public void setTotalPlayCount(int totalPlayCount) {
		this.mTotalPlayCount = totalPlayCount;
	}

	public String getProgramUrl() {
		return mProgramUrl;
	}

	public void setProgramUrl(String programUrl) {
		this.mProgramUrl = programUrl;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Maps only two types to labels: 2 gives "live" and 1 gives "review". PROGRAM_TYPE_ADVANCE (4)
	 * or any other code, such as 0 from an unset field, falls through to the empty string.
	 */
	public String getProgramTypeDesc() {
		if(mProgramType == PROGRAM_TYPE_LIVE){
			return "live";
		}else if(mProgramType == PROGRAM_TYPE_REVIEW){
			return "review";
		}
		return "";
	}
}
