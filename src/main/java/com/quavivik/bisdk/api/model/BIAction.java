package com.quavivik.bisdk.api.model;

public enum BIAction {

    /**
     * Activity 恢复
     */
    ON_RESUME(0),

    /**
     * Activity 暂停
     */
    ON_PAUSE(1),

    /**
     * open page：页面被打开
     */
    ON_PAGE_START(2),

    /**
     * open page：页面被关闭
     */
    ON_PAGE_END(3),

    /**
     * 业务定义事件
     */
    ON_EVENT(4),

    /**
     * 错误
     */
    ON_ERROR(5),

    /**
     * 错误码
     */
    ON_ERROR_CODE(6),

    /**
     * 上传文件
     */
    ON_UPLOAD_FILE(7),

    /**
     * 启动生命周期事件
     */
    ON_START_UP(8),

    /**
     * trace
     */
    ON_TRACE(9);


    /**
     * The number passed to each constant, returned by value(); it is fixed per constant and does
     * not depend on declaration order, so reordering constants keeps each value.
     */
    private int mAction;

    private BIAction(int action) {

        mAction = action;
    }


    public int value() {

        return mAction;
    }
}
