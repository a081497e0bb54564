package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A group's id, name and avatar, as the course server answers for a group a teacher recommends
 * under a micro-lesson.
 */
public class GroupBaseInfoVo implements Serializable {
	@SerializedName("groupId")
	private int groupId;
	@SerializedName("groupName")
	private String groupName;
	@SerializedName("avatar")
	private String avatar;

	public int getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public String getAvatar() {
		return avatar;
	}
}
