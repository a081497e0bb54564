package app.proto;

import android.app.Application;
import android.content.Context;

import com.quavivik.account.AccountManager;
import com.quavivik.account.api.model.UserInfo;
import com.quavivik.account.api.model.UserInfoResult;
import com.quavivik.account.app.LoginActivity;
import com.quavivik.icek.NativeEnumType;
import com.quavivik.interfaces.http.hj.AbsRequestData;

/**
 * The login page side of UserManager: the privacy-policy check before a login, the account SDK's
 * hybrid (H5) login page, and the guest account.
 */
public class LoginSessionManager {
    private static final LoginSessionManager INSTANCE = new LoginSessionManager();

    private Application application;
    private LoginCallbacks callbacks;

    public static LoginSessionManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
    }

    /** A login goes on only once the privacy policy is accepted. */
    public void checkPolicy(Context context, boolean autoRetry, PolicyChecker.PolicyResultListener listener) {
        if (PolicyNavigator.isPolicyAgreed()) {
            listener.onPass(context);
        } else {
            listener.onReject(context);
        }
    }

    /** Opens the login page; its outcome comes back through the callbacks. */
    public void login(Context context, boolean autoRetry, LoginCallbacks callbacks) {
        this.callbacks = callbacks;
        LoginActivity.start(context);
    }

    public LoginCallbacks getCallbacks() {
        return callbacks;
    }

    public void clearGuest(Context context) {
        AccountManager.instance().logout(context);
    }

    /** Logs in with a guest account of the account SDK (anonymous token type). */
    public void guestLogin(Application application, final GuestLoginCallback callback) {
        AccountManager.instance().loginGuestAccount(application, new LegacyApiCallback() {
            @Override
            public boolean onRequestFail(AbsRequestData data, int code) {
                callback.onError(String.valueOf(data));
                return true;
            }

            @Override
            public void onRequestSuccess(AbsRequestData data, int code) {
                UserInfo userInfo = data == null ? null : ((UserInfoResult) data).getUserInfo();
                if (userInfo == null) {
                    callback.onError("no guest account");
                } else {
                    callback.onLogin(userInfo.getAccessToken(), userInfo.getRefreshToken(),
                            NativeEnumType.LoginTokenFromType.LOGIN_ANONYMOUS_TYPE.value());
                }
            }
        });
    }
}
