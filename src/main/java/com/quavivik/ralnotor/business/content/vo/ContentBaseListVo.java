/*
 * Bundles a list of ContentBaseVo entries with paging data: a lastTimeline value, a remaining
 * count and an algoId string. Every field is plain storage behind getters and setters, with no
 * checks or defaults beyond Java's.
 */
package com.quavivik.ralnotor.business.content.vo;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class ContentBaseListVo
{
	/**
	 * The field carries an m prefix but its accessors drop it, so a name-based JSON mapper would
	 * see a different key from the getter name.
	 */
	private List<ContentBaseVo> mContentBaseVoList;

	private long lastTimeline;
	
	private int remainCount;
	
	private String algoId;
	
	public List<ContentBaseVo> getContentBaseVoList() {
		return mContentBaseVoList;
	}

	public void setContentBaseVoList(List<ContentBaseVo> mContentBaseVoList) {
		this.mContentBaseVoList = mContentBaseVoList;
	}

	public long getLastTimeline() {
		return lastTimeline;
	}

	public void setLastTimeline(long lastTimeline) {
		this.lastTimeline = lastTimeline;
	}

	public int getRemainCount() {
		return remainCount;
	}

	public void setRemainCount(int remainCount) {
		this.remainCount = remainCount;
	}

	public String getAlgoId() {
		return algoId;
	}

	public void setAlgoId(String algoId) {
		this.algoId = algoId;
	}
}
