package com.quavivik.ralnotor.group.ui.content.model;

/**
 * @description: 系列课状态
 */

public enum GroupContentSeriesStatus {
    /**
     * 没有数据
     */
    GROUP_CONTENT_SERIES_STATUS_EMPTY,
    /**
     * 数据请求错误
     */
    GROUP_CONTENT_SERIES_STATUS_ERROR,
    /**
     * 没有更多数据
     */
    GROUP_CONTENT_SERIES_STATUS_NO_MORE,
    /**
     * 正在加载
     */
    GROUP_CONTENT_SERIES_STATUS_LOADING
}
