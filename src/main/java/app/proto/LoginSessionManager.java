package app.proto;

import android.app.Application;
import android.content.Context;

/**
 * The login page side of UserManager: the privacy-policy check before a login, the account
 * module's login page (the account SDK's hybrid H5 login), and the guest account.
 */
public class LoginSessionManager {
    private static final String TAG = "LoginSessionManager";
    private static final LoginSessionManager INSTANCE = new LoginSessionManager();

    private Application application;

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

    /** Opens the login page of the account module; its outcome comes back through the callbacks. */
    public void login(Context context, boolean autoRetry, LoginCallbacks callbacks) {
        AccountModule account = ServiceLocator2.getInstance().getService(AccountModule.class);
        if (account == null) {
            Logger.e(TAG, "no account module registered, cannot open the login page");
            callbacks.onFailed();
            return;
        }
        account.startAuth(context, false, callbacks);
    }

    /** Signs the guest account of this device out of the account module. */
    public void clearGuest(Context context) {
        AccountModule account = ServiceLocator2.getInstance().getService(AccountModule.class);
        if (account != null) {
            account.logout2(context);
        }
    }

    public void guestLogin(Application application, GuestLoginCallback callback) {
        AccountModule account = ServiceLocator2.getInstance().getService(AccountModule.class);
        if (account == null) {
            callback.onError("no account module");
            return;
        }
        account.loginAsGuest(application, callback);
    }
}
