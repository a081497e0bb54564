/*
 * Describes a user profile: avatar, names, follower and video counts, a relation code and an
 * embedded SellerInfo. Gson fills every field from its annotated key. isFollowed reduces the
 * relation code to a boolean by using the constants declared here.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherInfoVo implements Serializable {

	/**
	 * Codes for relationStatus. The values 0 to 3 describe the follow link between the viewer and
	 * this user, and -1 marks the viewer's own profile.
	 */
	public static final int RELATION_STATUS_NONE = 0;
	public static final int RELATION_STATUS_FOLLOW = 1;
	public static final int RELATION_STATUS_FOLLOWED = 2;
	public static final int RELATION_STATUS_MUTUAL = 3;
	public static final int RELATION_STATUS_MYSELF = -1;
	@SerializedName("avatar")
	private String avatar;
	@SerializedName("feedVideoCount")
	private int feedVideoCount;
	/**
	 * followedMeCount and meFollowedCount are separate counts in opposite directions, and this
	 * class never derives one from the other.
	 */
	@SerializedName("followedMeCount")
	private int followedMeCount;
	@SerializedName("meFollowedCount")
	private int meFollowedCount;
	@SerializedName("nickName")
	private String nickName;
	@SerializedName("relationStatus")
	private int relationStatus;
	/**
	 * Built by Gson from a nested object, and null when the response has no sellerInfo key.
	 */
	@SerializedName("sellerInfo")
	private SellerInfo sellerInfo;
	@SerializedName("userId")
	private int userId;
	@SerializedName("userName")
	private String userName;
	@SerializedName("videoCount")
	private int videoCount;

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getFeedVideoCount() {
		return feedVideoCount;
	}

	public void setFeedVideoCount(int feedVideoCount) {
		this.feedVideoCount = feedVideoCount;
	}

	public int getFollowedMeCount() {
		return followedMeCount;
	}

	public void setFollowedMeCount(int followedMeCount) {
		this.followedMeCount = followedMeCount;
	}

	public int getMeFollowedCount() {
		return meFollowedCount;
	}

	public void setMeFollowedCount(int meFollowedCount) {
		this.meFollowedCount = meFollowedCount;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getRelationStatus() {
		return relationStatus;
	}

	public void setRelationStatus(int relationStatus) {
		this.relationStatus = relationStatus;
	}

	public SellerInfo getSellerInfo() {
		return sellerInfo;
	}

	public void setSellerInfo(SellerInfo sellerInfo) {
		this.sellerInfo = sellerInfo;
	}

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

	public int getVideoCount() {
		return videoCount;
	}

	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}

	/**
	 * Returns true for FOLLOW (1) and MUTUAL (3). It returns false for NONE (0), FOLLOWED (2),
	 * MYSELF (-1) and any code outside these, so a status of 2 alone does not count as followed.
	 */
	public boolean isFollowed() {
		return relationStatus == RELATION_STATUS_MUTUAL
				|| relationStatus == RELATION_STATUS_FOLLOW;
	}

}
