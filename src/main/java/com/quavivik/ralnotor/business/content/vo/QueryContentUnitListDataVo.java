/*
 * Holds the data part of a content-unit list reply: a list of ContentListItemVo entries and a
 * series id, both stored as given.
 */
package com.quavivik.ralnotor.business.content.vo;

import java.util.List;
import android.support.annotation.Keep;


/**
 * 获取内容单元列表返回的data数据
 */
@Keep
public class QueryContentUnitListDataVo {

    private List<ContentListItemVo> contentList;

    private long seriesId;

    public long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }

    /**
     * Returns the held list itself, which is null until a list is set.
     */
    public List<ContentListItemVo> getContentList() {
        return contentList;
    }

    public void setContentList(List<ContentListItemVo> contentList) {
        this.contentList = contentList;
    }
}
