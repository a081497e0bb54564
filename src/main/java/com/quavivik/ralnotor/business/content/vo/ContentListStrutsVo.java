/*
 * Describes how a series' content is laid out: the series id, a showType switch and the list of
 * content units. isRichStyle turns showType into a boolean.
 */
package com.quavivik.ralnotor.business.content.vo;

import com.quavivik.ralnotor.model.content.ContentUnitListVo;

import java.util.List;
import android.support.annotation.Keep;


@Keep
public class ContentListStrutsVo
{
	private long seriesId;
	
	private int showType;
	
	private List<ContentUnitListVo> unitList;

	public long getSeriesId() {
		return seriesId;
	}

	public void setSeriesId(long seriesId) {
		this.seriesId = seriesId;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

	public List<ContentUnitListVo> getUnitList() {
		return unitList;
	}

	public void setUnitList(List<ContentUnitListVo> unitList) {
		this.unitList = unitList;
	}	
	
	/**
	 * True only for showType 1. The default 0 and every other value mean the plain style.
	 */
	public boolean isRichStyle() {
	    return showType == 1;
	}

}
