package com.quavivik.account.html5;

import com.quavivik.account.social.SocialLoginInfo;

/**
 * Outcome of a third-party sign-in started from the login page or the avatar sheet.
 */
public interface SocialBindCallback {

    void onSocialBindSuccess(SocialLoginInfo socialLoginInfo);

    void onSocialBindCancel();

    void onSocialBindFail(String result);
}
