package com.quavivik.account;

/**
 * Told the outcome of binding or unbinding a third-party account; the int is the platform value.
 */
public interface IBindResultListener {

    void onBindSuccess(int type);

    void onBindFail(int type);

    void onUnbindSuccess(int type);

    void onUnbindFail(int type);
}
