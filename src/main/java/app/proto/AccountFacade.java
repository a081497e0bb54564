/*
 * Routes every account call to one of two swappable delegates. Login, logout, session, page and
 * login-state operations plus listener registration go to the AccountService, while user name, id,
 * token and UserInfo queries go to the UserProvider. The facade keeps no state of its own beyond
 * those two references, so setDelegates must run before any other method; until then each
 * forwarded call dereferences null and throws NullPointerException.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;

import com.quavivik.hsibusiness.account.UserInfo;

public class AccountFacade implements AccountService, UserProvider {
    /**
     * Created eagerly when the class loads; with the constructor private, this is the only
     * instance, so all callers share the same two delegates.
     */
    public static final AccountFacade INSTANCE = new AccountFacade();
    /**
     * Target of all account operations and listener registration; null until setDelegates is
     * called.
     */
    private AccountService service;
    /**
     * Target of the four user-info getters only; may be a different object from service.
     */
    private UserProvider infoProvider;

    private AccountFacade() {
    }

    /**
     * Returns the same object as INSTANCE.
     */
    @Deprecated
    public static AccountFacade getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces both delegates at once with no null check. Listeners registered before a later call
     * stay with the previous service object, since register only forwards them.
     */
    public void setDelegates(AccountService service, UserProvider infoProvider) {
        this.service = service;
        this.infoProvider = infoProvider;
    }

    @Override
    public void login(Context context, AccountListener listener) {
        this.service.login(context, listener);
    }

    @Override
    public void loginWithCallback(Context context, AccountConfig config) {
        this.service.loginWithCallback(context, config);
    }

    @Override
    public void logout(Context context, FeatureConfig config) {
        this.service.logout(context, config);
    }

    @Override
    public void authenticate(Context context, AccountConfig config) {
        this.service.authenticate(context, config);
    }

    @Override
    public void release() {
        this.service.release();
    }

    @Override
    public void clearSession(Context context) {
        this.service.clearSession(context);
    }

    @Override
    public void openAccountPage(Activity activity, String target) {
        this.service.openAccountPage(activity, target);
    }

    @Override
    public void init(Context context) {
        this.service.init(context);
    }

    @Override
    public void refresh(Context context) {
        this.service.refresh(context);
    }

    @Override
    public void addSessionCallback(UserInfoListener listener) {
        this.service.addSessionCallback(listener);
    }

    @Override
    public void addLoginCallback(ConfirmListener listener) {
        this.service.addLoginCallback(listener);
    }

    @Override
    public boolean checkLogin(Context context, boolean flag, boolean otherFlag) {
        return this.service.checkLogin(context, flag, otherFlag);
    }

    @Override
    public boolean checkSync(Context context, boolean flag) {
        return this.service.checkSync(context, flag);
    }

    @Override
    public Boolean isEnabled() {
        return this.service.isEnabled();
    }

    @Override
    public Boolean isLoggedIn() {
        return this.service.isLoggedIn();
    }

    @Override
    public Boolean isSynced() {
        return this.service.isSynced();
    }

    @Override
    public Boolean setLoggedIn(boolean loggedIn) {
        return this.service.setLoggedIn(loggedIn);
    }

    /**
     * Reads from infoProvider rather than service, so these values follow whichever provider was
     * set last.
     */
    @Override
    public String getUserName() {
        return this.infoProvider.getUserName();
    }

    @Override
    public Long getUserId() {
        return this.infoProvider.getUserId();
    }

    @Override
    public String getAccessToken() {
        return this.infoProvider.getAccessToken();
    }

    @Override
    public UserInfo getUserInfo() {
        return this.infoProvider.getUserInfo();
    }

    @Override
    public void register(UserSessionListener listener) {
        this.service.register(listener);
    }

    @Override
    public void unregister(UserSessionListener listener) {
        this.service.unregister(listener);
    }

    @Override
    public void clear() {
        this.service.clear();
    }
}
