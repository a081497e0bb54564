package app.proto;

import android.content.Context;
import android.text.TextUtils;

/**
 * The authorizer LiveKitEngine asks when this app starts a live class itself: it hands over the
 * signed-in account's tokens (access and refresh token, its login type and web cookie); with no
 * account signed in the authorization is declined.
 */
public class AccountAuthorizer implements Authorizer {

    @Override
    public void requestAuthorize(Context context, AuthorizeCallback callback) {
        AccountDataManager account = AccountDataManager.getInstance();
        if (!account.isLoggedIn() || TextUtils.isEmpty(account.getRefreshToken())) {
            callback.onCancel(context);
            return;
        }
        AuthorizeData data = new AuthorizeData();
        data.setAccessToken(account.getAccessToken());
        data.setRefreshToken(account.getRefreshToken());
        data.setTokenType(account.getLoginType());
        data.setBizToken(account.getCookie());
        callback.onSuccess(context, data);
    }
}
