/*
 * Five request states, each with a fixed int code from 0 to 4 that getStatus returns; the loading
 * views hide themselves for IDLE and SUCCESS.
 */
package com.quavivik.hsrating.legacy.view.loading;

public enum LoadingStatus {
    /** 初始状态、空闲状态 **/
    STATUS_IDLE(0x00),
    /** 数据加载中状态 **/
    STATUS_LOADING(0x01),
    /** 数据加载成功状态 **/
    STATUS_SUCCESS(0x02),
    /** 加载的数据为空状态 **/
    STATUS_NO_DATA(0x03),
    /** 加载错误状态 **/
    STATUS_ERROR(0x04);

    private int mStatus;

    private LoadingStatus(int status) {
        mStatus = status;
    }

    public int getStatus() {
        return mStatus;
    }
}
