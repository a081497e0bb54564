package app.proto;

import android.content.Context;

import com.quavivik.account.AccountManager;
import com.quavivik.account.api.model.resp.RefreshTokenResponse;
import com.quavivik.browser.account.AccountHandler;
import com.quavivik.ralnotor.account.pass.CookieModel;

import java.util.Arrays;

/**
 * The app's account as the browser sees it (set on AccountIntruder by CCBrowserApi.init): the
 * account SDK's user and access token, its refresh, the app's login, and the access token traded
 * for the web login cookie through the account module.
 */
public class BrowserAccountHandler implements AccountHandler {

    /** The account API's code for an access token that is no longer valid. */
    private static final int INVALID_ACCESS_TOKEN = 50000;

    @Override
    public String getUserToken() {
        return isLogin() ? AccountManager.instance().getUserToken() : "";
    }

    @Override
    public boolean isLogin() {
        return AccountManager.instance().isLogin();
    }

    @Override
    public void closeTrial() {
        AccountManager.instance().closeTrial();
    }

    @Override
    public void startLoginActivity(Context context) {
        UserManager.getInstance().login(context, false, null);
    }

    @Override
    public int getInvalidAccessTokenCode() {
        return INVALID_ACCESS_TOKEN;
    }

    @Override
    public void refreshToken(final Callback callback) {
        AccountManager.instance().refreshToken(AccountManager.instance().getRefreshToken(), new AccountManager.RefreshTokenCallback() {
            @Override
            public void onRefreshSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onRefreshFailure(int code, RefreshTokenResponse response) {
                callback.onFailure();
            }
        });
    }

    @Override
    public void requestClubAuth(final RequestClubAuthCookieCallback callback) {
        ServiceLocator2.getInstance().getService(AccountModule.class).requestClubAuthCookie(getUserToken(), new ResultCallback<CookieModel>() {
            @Override
            public void onSuccess(CookieModel cookie) {
                callback.onSuccess(cookie.getCookieName(), cookie.getCookieValue(),
                        Arrays.asList(cookie.getCookieDomains().split(",")), cookie.getExpireAt());
            }

            @Override
            public void onFailure(Integer code, String message) {
                callback.onFailure(code == null ? -1 : code);
            }
        });
    }
}
