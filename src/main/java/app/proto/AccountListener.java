/*
 * Receives the new UserInfo when it changes, and a String named oldToken when the token changes.
 */
package app.proto;

import com.quavivik.account.api.model.UserInfo;

/**
 * 账户信息回调接口
 *
 */
public interface AccountListener {

    void onUserInfoChanged(UserInfo userInfo);

    void onTokenChanged(String oldToken);
}
