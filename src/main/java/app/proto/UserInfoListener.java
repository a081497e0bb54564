package app.proto;

import com.quavivik.hsibusiness.account.UserInfo;

public interface UserInfoListener {
    /**
     * Receives the loaded user info.
     */
    void onUserInfoLoaded(UserInfo userInfo);
}
