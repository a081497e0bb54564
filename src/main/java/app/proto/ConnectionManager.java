/*
 * Wraps the IM action session for UserManager. connect turns a ConnectParam into a LoginParam and
 * maps the session's login observer onto LoginResultCallback calls, disconnect maps logout results
 * onto ConnectCallback, and release closes the signed-in user's session. Listeners added here are
 * also registered on the session manager and remembered, so destroy can unregister them.
 */
package app.proto;

import android.app.Application;

import com.ralnotor.module.LoginObserver;
import com.ralnotor.module.login.LoginUserInfo;
import com.quavivik.icek.NativeEnumType;

import java.util.ArrayList;
import java.util.List;

/**
 * The IM connection of UserManager: logs in to the IM server through the action session
 * (HJActionSessionManager) with a ConnectParam, and closes it again.
 */
public class ConnectionManager {
    private static final ConnectionManager INSTANCE = new ConnectionManager();

    /**
     * Kept only so destroy can remove these listeners from the session manager; adding the same
     * listener twice stores it twice.
     */
    private final List<ActionSessionListener> listeners = new ArrayList<>();
    private Application application;

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }

    public void addListener(ActionSessionListener listener) {
        listeners.add(listener);
        HJActionSessionManager.getInstance().addListener(listener);
    }

    /**
     * Only keeps the application and logs the build; no session is opened until connect.
     */
    public void init(Application app, String bundleId, String appVersion, int sdkVersionCode, String sdkVersion, String channel) {
        this.application = app;
        Logger.d(UserManager.LOG_TAG, "connection init " + bundleId + " " + appVersion + "_" + channel
                + " sdk " + sdkVersion + "(" + sdkVersionCode + ")");
    }

    /**
     * An account param logs in with its token (the company id travels as the param's timeout); an
     * anonymous param logs in without one.
     */
    public void connect(Application app, ConnectParam param, final LoginResultCallback callback) {
        LoginParam loginParam;
        if (param instanceof AccessTokenParam) {
            AccessTokenParam tokenParam = (AccessTokenParam) param;
            // The flag before the timeout is true only for a positive timeout: a timeout of 7
            // gives true and 7, a timeout of 0 gives false and 0.
            loginParam = new LoginParam(tokenParam.getAccessToken(), tokenParam.getRefreshToken(),
                    tokenParam.getTokenType(), param.getAuto(), param.getTimeout() > 0, param.getTimeout());
        } else {
            loginParam = new LoginParam("", "", NativeEnumType.LoginTokenFromType.LOGIN_ANONYMOUS_TYPE.value(),
                    param.getAuto(), false, 0L);
        }
        HJActionSessionManager.getInstance().login(loginParam, new LoginObserver() {
            @Override
            public void onSuccess(LoginUserInfo info) {
                AccountResult result = new AccountResult();
                // The identifier is narrowed to int, so values outside the int range wrap.
                result.uid = (int) info.getIdentifier();
                result.token = info.getServerToken();
                result.userName = info.getIsAnonymous() ? "" : info.getLoginname();
                // Taken from the login param, so anonymous logins report the anonymous token type.
                result.accountType = loginParam.getType();
                result.companyInfo = param.getOptionalInfo();
                // The server token also serves as the session id.
                result.sessionId = info.getServerToken();
                callback.onSuccess(result);
            }

            @Override
            public void onFail(long errorCode) {
                callback.onError((int) errorCode, "login failed: " + errorCode);
            }

            @Override
            public void onBlock(long errorCode, long blockTime, String reason) {
                callback.onBlock(blockTime, reason);
            }

            @Override
            public void onCancel() {
                // A cancelled login is reported as error -1.
                callback.onError(-1, "login cancelled");
            }
        });
    }

    public void disconnect(Application app, final ConnectCallback callback) {
        HJActionSessionManager.getInstance().logout(new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                callback.onDisconnected();
            }

            @Override
            public void onFailure(Integer code, String msg) {
                // A null failure code becomes -1.
                callback.onDisconnected(code == null ? -1 : code, msg);
            }
        });
    }

    /** Closes the session of the signed-in user. */
    public void release(Application app) {
        // The uid is read from AccountDataManager when this is called, so the session closed
        // belongs to whoever is signed in at that moment.
        HJActionSessionManager.getInstance().closeSession(AccountDataManager.getInstance().getUid());
    }

    public void destroy(Application app) {
        // Unregisters every remembered listener, then forgets them and the application;
        // addListener works again afterwards.
        for (ActionSessionListener listener : listeners) {
            HJActionSessionManager.getInstance().removeListener(listener);
        }
        listeners.clear();
        application = null;
    }
}
