package app.proto;

import android.app.Application;

import com.quavivik.ralnotor.account.optional.IntermediateVariable;

/**
 * The product's login rules around UserManager: company mode, whether a session is valid, the
 * step before each login, and what follows its outcome.
 */
public class LoginStateManager {
    public static final LoginStateManager instance = new LoginStateManager();

    private static final String TAG = "LoginStateManager";

    /** Company builds log in to the company directly (guest or anonymous allowed). */
    public boolean isCompanyMode() {
        return ProductTypeKt.isCompany(ProductRegistry.INSTANCE.getProductType());
    }

    public boolean isSessionValid() {
        return UserSession.getInstance().isSessionValid();
    }

    /** Nothing to prepare before the login: the variable goes on as it is. */
    public void prepareLogin(String account, IntermediateVariable variable, NetworkGuardListener listener) {
        listener.onSuccess(variable);
    }

    public void onLoginSuccess() {
        Logger.d(TAG, "login success");
    }

    public void onLoginError(Integer code, String message) {
        Logger.d(TAG, "login error " + code + ": " + message);
    }

    public void onLoginBlocked(Integer blockTime, String message) {
        Logger.d(TAG, "login blocked " + blockTime + ": " + message);
    }

    /** The stored token is no longer accepted: the user must log in again. */
    public void onSessionExpired(Application application) {
        Logger.d(TAG, "session expired");
        ListenerRegistry4.getInstance().notifyLoggedOut();
    }
}
