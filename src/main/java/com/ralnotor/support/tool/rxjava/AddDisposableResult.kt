/*
 * Outcome of registering a Disposable: success or one of three failure causes.
 */
package com.ralnotor.support.tool.rxjava

enum class AddDisposableResult {
    /**
     * 注册成功
     */
    SUCCESS,

    /**
     * Activity已经销毁
     */
    FAIL_ACTIVITY_DESTROYED,

    /**
     * RX数据已经销毁
     */
    FAIL_RX,

    /**
     * Disposable是null
     */
    FAIL_DISPOSABLE_NULL
}
