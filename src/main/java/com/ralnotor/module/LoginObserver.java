/*
 * Per-attempt result callback passed to LoginCoreModule.login or relogin; failures and blocks
 * carry a long error code.
 */
package com.ralnotor.module;

import com.ralnotor.module.login.LoginUserInfo;

public abstract class LoginObserver {
    public abstract void onFail(long errorCode);

    public abstract void onBlock(long errorCode, long blockTime, String reason);

    public abstract void onCancel();

    public abstract void onSuccess(LoginUserInfo info);
}
