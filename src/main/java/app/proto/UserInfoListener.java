/*
 * Single-method callback that receives a loaded UserInfo.
 */
package app.proto;

import com.quavivik.account.api.model.UserInfo;

public interface UserInfoListener {
    void onUserInfoLoaded(UserInfo userInfo);
}
