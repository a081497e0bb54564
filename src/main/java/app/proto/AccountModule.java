package app.proto;

import android.app.Application;
import android.content.Context;

import com.quavivik.ralnotor.account.pass.CookieModel;

/**
 * The account SDK as the app uses it (PassAccountModule adapts HJAccountSDK to it), registered in
 * ServiceLocator2: the login/register page, the guest account and logout.
 */
public interface AccountModule {
    /** Sets the account SDK up (options, HTTP client, account observer); once, at start. */
    void init3(Application application);

    /** Opens the login (or register) page; the outcome comes back through the callbacks. */
    void startAuth(Context context, boolean isRegister, LoginCallbacks callbacks);

    void loginAsGuest(Application application, GuestLoginCallback callback);

    void logout2(Context context);
    /** Uploads the avatar file; the callback gets the new avatar URL. */
    void uploadAvatar2(String accessToken, String path, ResultCallback<String> callback);
    void updateNickName(String accessToken, String nickName, ResultCallback<Boolean> callback);
    String getAvatarUrl();
    /** Exchanges the access token for the club's login cookie. */
    void requestClubAuthCookie(String accessToken, ResultCallback<CookieModel> callback);
}
