/*
 * Callback for a platform login's result: credentials, an error message, or a cancel.
 */
package com.quavivik.account.social;

public interface OnSocialLoginListener
{
    void onSuccess(SocialLoginInfo socialLoginInfo);

    void onFail(String error);

    void onCancel();
}
