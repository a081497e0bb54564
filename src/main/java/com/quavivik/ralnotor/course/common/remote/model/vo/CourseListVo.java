package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One page of content/v1.1/course/course_list: the courses of the page and how many there are in
 * all.
 */
public class CourseListVo implements Serializable {
	@SerializedName("total")
	private int total;
	@SerializedName("items")
	private List<CourseVo> items;

	public int getTotal() {
		return total;
	}

	public List<CourseVo> getItems() {
		return items;
	}
}
