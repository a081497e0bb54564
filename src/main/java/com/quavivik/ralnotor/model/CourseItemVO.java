/*
 * Describes one course: identity, names, icons, dates, organisation, buy count, and room and
 * live-state details, filled from JSON by Gson. Fields marked @SerializedName read the capitalised
 * JSON keys. The unannotated fields match a JSON key only when it equals the field name exactly,
 * or are set by the app through setters. @Keep keeps the class through shrinking, and Serializable
 * lets courses travel inside the CourseItemsVO page that holds them.
 */
package com.quavivik.ralnotor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;
import android.support.annotation.Keep;


@Keep
public class CourseItemVO implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized courses readable across builds while the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 2471354310196392196L;

	@SerializedName("BuyNum")
	private int BuyNum = 0;
	@SerializedName("CourseCode")
	private String CourseCode;
	@SerializedName("CourseID")
	private int CourseID;
	@SerializedName("CourseIcon")
	private String CourseIcon;
	/**
	 * This field and the ones below with lowercase names still read capitalised JSON keys, because
	 * the annotation, not the field name, sets the key.
	 */
	@SerializedName("CourseIconBase")
	private String courseIconBase;
	@SerializedName("CourseIconDic")
	private Map<String, String> courseIconDic;
	/**
	 * Stays 0 unless JSON or setCourseType supplies a value, as does BuyNum.
	 */
	@SerializedName("CourseType")
	private int CourseType = 0;
	@SerializedName("CourseName")
	private String CourseName;
	@SerializedName("CourseCate")
	private String CourseCate;
	@SerializedName("BeginDate")
	private String BeginDate;
	@SerializedName("EndDate")
	private String EndDate;
	@SerializedName("TeacherUserName")
	private String TeacherUserName;
	@SerializedName("OrgID")
	private int orgID;
	
	/**
	 * These fields have no annotation, so Gson matches them by field name. The JSON keys must
	 * therefore be RoomID, RoomName, isOngoing, isReady, Emcee, CourseBeginDate and CourseEndDate
	 * with this exact case.
	 */
	private int	RoomID;
	private String RoomName;
	private boolean	isOngoing;
	private boolean	isReady;
	private String	Emcee;
	private String	CourseBeginDate;
	private String	CourseEndDate;
	@SerializedName("OnClass")
	private String onClass;
	
	/**
	 * No annotation either, so only a JSON key spelled userID fills it.
	 */
	private int userID;
	
	/*** flag: if the course is today */
	private boolean isToday;

	@SerializedName("LinkUrl")
	private String linkUrl;

	@SerializedName("MobileReviewCount")
	private int mobileReviewCount;

	private String CourseIconLarge;
	private String OrgName;
	private boolean IsReserve;
	private String LectureName;
	public String getCourseIconBase() {
		return courseIconBase;
	}

	public void setCourseIconBase(String courseIconBase) {
		this.courseIconBase = courseIconBase;
	}

	public Map<String, String> getCourseIconDic() {
		return courseIconDic;
	}

	public void setCourseIconDic(Map<String, String> courseIconDic) {
		this.courseIconDic = courseIconDic;
	}

	public String getOnClass() {
		return onClass;
	}

	public void setOnClass(String onClass) {
		this.onClass = onClass;
	}

	public int getCourseID() {
		return CourseID;
	}

	public void setCourseID(int courseID) {
		CourseID = courseID;
	}

	public String getCourseCode() {
		return CourseCode;
	}

	public void setCourseCode(String courseCode) {
		CourseCode = courseCode;
	}

	public String getCourseName() {
		return CourseName;
	}

	public void setCourseName(String courseName) {
		CourseName = courseName;
	}

	public String getCourseCate() {
		return CourseCate;
	}

	public void setCourseCate(String courseCate) {
		CourseCate = courseCate;
	}

	public String getCourseIcon() {
		return CourseIcon;
	}

	public void setCourseIcon(String courseIcon) {
		CourseIcon = courseIcon;
	}

	public String getTeacherUserName() {
		return TeacherUserName;
	}

	public void setTeacherUserName(String teacherUserName) {
		TeacherUserName = teacherUserName;
	}

	public String getBeginDate() {
		return BeginDate;
	}

	public void setBeginDate(String beginDate) {
		BeginDate = beginDate;
	}

	public String getEndDate() {
		return EndDate;
	}

	public void setEndDate(String endDate) {
		EndDate = endDate;
	}

	public int getBuyNum() {
		return BuyNum;
	}

	public void setBuyNum(int buyNum) {
		BuyNum = buyNum;
	}

	public int getCourseType() {
		return CourseType;
	}

	public void setCourseType(int courseType) {
		CourseType = courseType;
	}

	public String getRoomName() {
		return RoomName;
	}

	public void setRoomName(String roomName) {
		RoomName = roomName;
	}

	public int getRoomID() {
		return RoomID;
	}

	public void setRoomID(int roomID) {
		RoomID = roomID;
	}

	/**
	 * The boolean properties use isX and setX pairs, such as isOngoing with setOngoing and isReady
	 * with setReady.
	 */
	public boolean isOngoing() {
		return isOngoing;
	}

	public void setOngoing(boolean isOngoing) {
		this.isOngoing = isOngoing;
	}

	public boolean isReady() {
		return isReady;
	}

	public void setReady(boolean isReady) {
		this.isReady = isReady;
	}

	public String getEmcee() {
		return Emcee;
	}

	public void setEmcee(String emcee) {
		Emcee = emcee;
	}

	public int getUserID() {
		return userID;
	}

	public void setUserID(int userID) {
		this.userID = userID;
	}
	
	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	
	public boolean isToday() {
		return isToday;
	}

	public void setToday(boolean isToday) {
		this.isToday = isToday;
	}

	public String getCourseBeginDate() {
		return CourseBeginDate;
	}

	public void setCourseBeginDate(String courseBeginDate) {
		CourseBeginDate = courseBeginDate;
	}

	public String getCourseEndDate() {
		return CourseEndDate;
	}

	public void setCourseEndDate(String courseEndDate) {
		CourseEndDate = courseEndDate;
	}

	public String getCourseIconLarge() {
		return CourseIconLarge;
	}

	public void setCourseIconLarge(String courseIconLarge) {
		CourseIconLarge = courseIconLarge;
	}

	public String getOrgName() {
		return OrgName;
	}

	public void setOrgName(String orgName) {
		OrgName = orgName;
	}

	/**
	 * Its setter is setIsReserve rather than setReserve, unlike the other boolean pairs here.
	 */
	public boolean isReserve() {
		return IsReserve;
	}

	public int getOrgID() {
		return orgID;
	}

	public void setOrgID(int orgID) {
		this.orgID = orgID;
	}

	public int getMobileReviewCount() {
		return mobileReviewCount;
	}

	public void setMobileReviewCount(int mobileReviewCount) {
		this.mobileReviewCount = mobileReviewCount;
	}

	public void setIsReserve(boolean isReserve) {
		IsReserve = isReserve;
	}

	public String getLectureName() {
		return LectureName;
	}

	public void setLectureName(String lectureName) {
		LectureName = lectureName;
	}
}
