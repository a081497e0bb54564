package app.proto;

import android.app.Application;
import android.content.Context;

/**
 * The account SDK as the app uses it (PassAccountModule adapts HJAccountSDK to it), registered in
 * ServiceLocator2: the login/register page, the guest account and logout.
 */
public interface AccountModule {
    /** Opens the login (or register) page; the outcome comes back through the callbacks. */
    void startAuth(Context context, boolean isRegister, LoginCallbacks callbacks);

    void loginAsGuest(Application application, GuestLoginCallback callback);

    void logout2(Context context);
    /** Uploads the avatar file; the callback gets the new avatar URL. */
    void uploadAvatar2(String accessToken, String path, ResultCallback<String> callback);
    void updateNickName(String accessToken, String nickName, ResultCallback<Boolean> callback);
}
