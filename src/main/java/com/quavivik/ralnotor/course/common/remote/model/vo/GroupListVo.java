/*
 * Carries one page of GroupSummary entries, a flag for further pages and an overall total. Gson
 * fills the three fields from the JSON keys items, morePage and total, as named in their
 * SerializedName annotations. Nothing here links the size of items to total.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import app.proto.GroupSummary;

public class GroupListVo implements Serializable {
	@SerializedName("items")
	private List<GroupSummary> items;
	/**
	 * A response without this key leaves the flag false, which reads as no further pages.
	 */
	@SerializedName("morePage")
	private boolean morePage;
	@SerializedName("total")
	private int total;
	/**
	 * Returns the list Gson built, or null if the key was absent; an absent key does not give an
	 * empty list.
	 */
	public List<GroupSummary> getItems() {
		return items;
	}
	public void setItems(List<GroupSummary> items) {
		this.items = items;
	}
	public boolean isMorePage() {
		return morePage;
	}
	public void setMorePage(boolean morePage) {
		this.morePage = morePage;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	
	
}
