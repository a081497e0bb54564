/*
 * Contract that AccountFacade forwards its account operations to, covering login, logout,
 * authentication, session clearing, account pages and login-state queries. Registration of
 * UserSessionListener objects comes from ListenerRegistry2, which is why the facade's register and
 * unregister calls reach this interface. The Boolean getters return wrapper objects, so a null
 * result is possible and unboxing it throws NullPointerException.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;

public interface AccountService extends ListenerRegistry2<UserSessionListener> {
    void login(Context context, AccountListener listener);

    void loginWithCallback(Context context, AccountConfig config);

    void logout(Context context, FeatureConfig config);

    void authenticate(Context context, AccountConfig config);

    void release();

    void clearSession(Context context);

    void openAccountPage(Activity activity, String target);

    void reset();

    void init(Context context);

    void refresh(Context context);

    void addSessionCallback(UserInfoListener listener);

    void addLoginCallback(ConfirmListener listener);

    boolean checkLogin(Context context, boolean flag, boolean otherFlag);

    boolean checkSync(Context context, boolean flag);

    Boolean isEnabled();

    Boolean isLoggedIn();

    Boolean isSynced();

    Boolean setLoggedIn(boolean loggedIn);
}
