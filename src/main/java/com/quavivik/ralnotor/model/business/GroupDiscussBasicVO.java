/*
 * Plain holder for a group's basic record: id, name, creation time, type, charge flag, avatar link
 * and subjectDomian. Each has a getter and setter, and the class has no JSON mapping annotations.
 */
package com.quavivik.ralnotor.model.business;

import android.support.annotation.Keep;


@Keep
public class GroupDiscussBasicVO {

	// 圈子ID
	private long groupDiscussId;
	// 圈子名称
	private String groupDiscussName;
	// 圈子创建时间
	private long groupDiscussCreateTime;
	// 圈子类型
	private int groupType;
	// 是否收费
	private int isCharge;
	// 圈子图标URL
	private String groupAvatarUrl;

	/**
	 * The field and both accessors use this spelling, so renaming it means updating every caller.
	 */
	private int subjectDomian;

	public int getSubjectDomian() {
		return subjectDomian;
	}

	public void setSubjectDomian(int subjectDomian) {
		this.subjectDomian = subjectDomian;
	}

	public long getGroupDiscussId() {
		return groupDiscussId;
	}

	public void setGroupDiscussId(long groupDiscussId) {
		this.groupDiscussId = groupDiscussId;
	}

	public String getGroupDiscussName() {
		return groupDiscussName;
	}

	public void setGroupDiscussName(String groupDiscussName) {
		this.groupDiscussName = groupDiscussName;
	}

	public long getGroupDiscussCreateTime() {
		return groupDiscussCreateTime;
	}

	public void setGroupDiscussCreateTime(long groupDiscussCreateTime) {
		this.groupDiscussCreateTime = groupDiscussCreateTime;
	}

	public int getGroupType() {
		return groupType;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public String getGroupAvatarUrl() {
		return groupAvatarUrl;
	}

	public void setGroupAvatarUrl(String groupAvatarUrl) {
		this.groupAvatarUrl = groupAvatarUrl;
	}

	/**
	 * Returns an int despite the is-prefix, so callers compare it to a number rather than test it
	 * as a boolean. setCharge likewise takes an int.
	 */
	public int isCharge() {
		return isCharge;
	}

	public void setCharge(int isCharge) {
		this.isCharge = isCharge;
	}
}
