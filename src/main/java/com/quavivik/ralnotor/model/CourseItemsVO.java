/*
 * Holds one page of courses: the total count, this page's CourseItemVO list and the page count,
 * each bound to its JSON key through @SerializedName.
 */
package com.quavivik.ralnotor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import android.support.annotation.Keep;


@Keep
public class CourseItemsVO implements Serializable {

	private static final long serialVersionUID = 4773650201573245883L;

	@SerializedName("total")
	private int mTotalCount;

	/**
	 * Starts as an empty list, so getDatas returns a list rather than null until setDatas replaces
	 * it.
	 */
	@SerializedName("items")
	private List<CourseItemVO> mDatas = new ArrayList<CourseItemVO>();

	@SerializedName("pagecount")
	private int pageCount;

	public int getTotalCount() {
		return mTotalCount;
	}

	public List<CourseItemVO> getDatas() {
		return mDatas;
	}

	public void setTotalCount(int totalCount) {
		mTotalCount = totalCount;
	}

	public void setDatas(List<CourseItemVO> datas) {
		mDatas = datas;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

}
