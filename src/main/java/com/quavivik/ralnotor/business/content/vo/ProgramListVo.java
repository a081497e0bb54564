/*
 * Groups one page of ProgramItemVo results with its paging values. A caller passes lastTimeline
 * back to fetch the following page and can check remainCount to decide whether to ask for one at
 * all.
 */
package com.quavivik.ralnotor.business.content.vo;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class ProgramListVo {

	/**
	 * 剩余课程数量，尚未加载到list里面的数量
	 */
	private int remainCount;

	/**
	 * 拉取列表下一页时候需要传入的参数
	 */
	private long lastTimeline;

	/**
	 * 课程列表
	 */
	private List<ProgramItemVo> videoResponseList;

	public int getRemainCount() {
		return remainCount;
	}

	public void setRemainCount(int remainCount) {
		this.remainCount = remainCount;
	}

	public long getLastTimeline() {
		return lastTimeline;
	}

	public void setLastTimeline(long lastTimeline) {
		this.lastTimeline = lastTimeline;
	}

	public List<ProgramItemVo> getVideoResponseList() {
		return videoResponseList;
	}

	public void setVideoResponseList(List<ProgramItemVo> videoResponseList) {
		this.videoResponseList = videoResponseList;
	}

}
