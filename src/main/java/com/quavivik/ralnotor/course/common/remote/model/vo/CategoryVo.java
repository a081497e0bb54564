package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A course category of content/v1.1/course/operate_category_list, with its entry categories as
 * children. isSelect is the picking screen's own mark and is not sent.
 */
public class CategoryVo implements Serializable {
	@SerializedName("categoryId")
	private long categoryId;
	@SerializedName("categoryName")
	private String categoryName;
	@SerializedName("children")
	private List<CategoryVo> children;

	public transient boolean isSelect;

	public long getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public List<CategoryVo> getChildren() {
		return children;
	}
}
