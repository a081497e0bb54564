/*
 * Callback contract for login module events, registered via LoginCoreModule.addObserver; every
 * method is abstract, so implementations must override each one.
 */
package com.ralnotor.module;

import com.ralnotor.module.login.LoginUserInfo;

public abstract class LoginCoreModuleObserver {
    public abstract void onLoginSuccess(LoginUserInfo info);

    public abstract void onBlock(long blockTime, String reason);

    public abstract void onGeneralErrorMsgNtf(String message);

    public abstract void onKicked(int reason);

    public abstract void onSyncTime(int serverTime);

    public abstract void onLogout();

    public abstract void onHeartBeatTimeout(boolean timeout);
}
