package app.proto;

import android.app.Application;

import com.quavivik.ralnotor.account.optional.IntermediateVariable;
import com.quavivik.ralnotor.product.ProductType;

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

    /** The optional step of school and company builds: the school (company) to log in to. */
    private final ServiceCallback schoolOptional = new SchoolOptionalApi();
    private final ServiceCallback companyOptional = new CompanyOptionalApi();

    /**
     * School and company builds first pick the school (company) the login goes to, with the
     * access token of the account; other builds have nothing to prepare.
     */
    public void prepareLogin(String account, IntermediateVariable variable, final NetworkGuardListener listener) {
        ProductType type = ProductRegistry.INSTANCE.getProductType();
        ServiceCallback optional = ProductTypeKt.isSchool(type) ? schoolOptional
                : ProductTypeKt.isCompany(type) ? companyOptional : null;
        if (optional == null) {
            listener.onSuccess(variable);
            return;
        }
        optional.loadSchools(account, variable, new OptionalResultCallback() {
            @Override
            public void onSuccess(IntermediateVariable prepared) {
                listener.onSuccess(prepared);
            }

            @Override
            public void onFailure(int code, String message) {
                listener.onFail(code, message);
            }

            @Override
            public void onCancel(int code, String message) {
                listener.onFail(code, message);
            }
        });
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
