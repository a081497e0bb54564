/*
 * Holds a cover list and its count as read by Gson. Key "count" fills count and key "info" fills
 * itemVoList, so the Java name differs from the JSON key.
 */
package com.quavivik.ralnotor.business.content.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class ProgramCoverVo {

	@SerializedName("count")
	private int count;
	@SerializedName("info")
	private List<ProgramCoverItemVo> itemVoList;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<ProgramCoverItemVo> getItemVoList() {
		return itemVoList;
	}

	public void setItemVoList(List<ProgramCoverItemVo> itemVoList) {
		this.itemVoList = itemVoList;
	}

}
