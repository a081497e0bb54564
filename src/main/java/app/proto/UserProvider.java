/*
 * Read access to the user's id as a boxed Long, name, access token and UserInfo.
 */
package app.proto;

import com.quavivik.account.api.model.UserInfo;

/**
 * user provider
 */
public interface UserProvider {
    Long getUserId();

    String getUserName();

    String getAccessToken();

    UserInfo getUserInfo();
}
