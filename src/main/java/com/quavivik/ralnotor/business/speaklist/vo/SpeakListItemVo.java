package com.quavivik.ralnotor.business.speaklist.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Description: 上麦列表请求返回数据结构类
 */
public class SpeakListItemVo implements Serializable
{
	/**
	 * userid
	 */
	@SerializedName("userid")
	private int		userId;
	
	/**
	 * 上下麦操作类型
	 */
	@SerializedName("operate_type")
	private int		operateType;
	
	/**
	 * 音视频类型
	 */
	@SerializedName("speak_type")
	private int		speakType;

	public int getSpeakType() {
		return speakType;
	}

	public void setSpeakType(int speakType) {
		this.speakType = speakType;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getOperateType() {
		return operateType;
	}

	public void setOperateType(int operateType) {
		this.operateType = operateType;
	}

	/**
	 * Two items are equal only when user id, operate type and speak type all match. hashCode is
	 * built from the same three fields, so equal items land in the same hash bucket.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof SpeakListItemVo) {
			SpeakListItemVo vo = (SpeakListItemVo)o;
			return userId == vo.getUserId() && operateType == vo.operateType && speakType == vo.getSpeakType();
		}
		return false;
	}

	@Override
	public int hashCode() {
		int result = userId;
		result = 31 * result + operateType;
		result = 31 * result + speakType;
		return result;
	}
}
