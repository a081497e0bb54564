package com.quavivik.ralnotor.group.ui.content.model;

/**
 * @description: 课程内容界面加载状态
 */

public enum GroupContentLoadStatus {
    /**
     * 正在加载
     */
    GROUP_CONTENT_LOAD_STATUS_LOADING,
    /**
     * 加载失败
     */
    GROUP_CONTENT_LOAD_STATUS_ERROR,
    /**
     * 加载完成，内容为空
     */
    GROUP_CONTENT_LOAD_STATUS_EMPTY,
    /**
     * 加载完成，正常显示
     */
    GROUP_CONTENT_LOAD_STATUS_SUCCESS
}
