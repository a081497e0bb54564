package app.proto;

import android.text.TextUtils;

/**
 * Token of the current user session; the session is valid while it holds a token.
 */
public class UserSession {
    private static final UserSession INSTANCE = new UserSession();
    private String token;

    public static UserSession getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token);
    }
}
