/*
 * Wraps a list of LatestProgramItemVo entries; getItems returns the list as stored, which is null
 * until set.
 */
package com.quavivik.ralnotor.business.content.vo;

import java.util.List;
import android.support.annotation.Keep;


//最新课旁路列表
@Keep
public class LatestProgramVo {

	private List<LatestProgramItemVo> items;

	public List<LatestProgramItemVo> getItems() {
		return items;
	}

	public void setItems(List<LatestProgramItemVo> items) {
		this.items = items;
	}

}
