/*
 * Completion callback: onSuccess, or onFail with a long error code.
 */
package com.ralnotor.module;

public abstract class UserCoreModuleAsyncCallback {
    public abstract void onSuccess();

    public abstract void onFail(long errorCode);
}
