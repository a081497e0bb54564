/*
 * Gson fills the speak_users array of a speak-list response into a list of SpeakListItemVo
 * entries, read and replaced through a getter and setter.
 */
package com.quavivik.ralnotor.business.speaklist.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Description: 上麦列表请求返回数据结构类
 */
public class SpeakListVo implements Serializable
{
	/**
	 * Remains null when the JSON has no speak_users key.
	 */
	@SerializedName("speak_users")
	private List<SpeakListItemVo>	speakListItemVoList;

	public List<SpeakListItemVo> getSpeakListItemVoList() {
		// Returns the held list itself, not a copy.
		return speakListItemVoList;
	}

	public void setSpeakListItemVoList(List<SpeakListItemVo> speakListItemVoList) {
		this.speakListItemVoList = speakListItemVoList;
	}

}
