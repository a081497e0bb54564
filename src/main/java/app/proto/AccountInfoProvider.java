package app.proto;

import android.content.Context;

/**
 * The account data LiveKitEngine sets the account engine up with: the stored account, with the
 * access and refresh tokens the host's authorizer handed over (TokenStore) where there are any.
 */
public class AccountInfoProvider extends AccountDataManager {

    private final Context context;

    public AccountInfoProvider(Context context, InfoProvider provider) {
        this.context = context.getApplicationContext();
        init(this.context);
    }

    @Override
    public String getAccessToken() {
        String token = TokenStore.getInstance().getAccessToken(context);
        return token.isEmpty() ? super.getAccessToken() : token;
    }

    @Override
    public String getRefreshToken() {
        String token = TokenStore.getInstance().getRefreshToken(context);
        return token.isEmpty() ? super.getRefreshToken() : token;
    }
}
