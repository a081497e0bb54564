package app.proto;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

/**
 * Turns an account into the map a Lamar page reads, under the keys AccountModule's login answer uses.
 */
public final class AccountInfoMapper {

    private AccountInfoMapper() {
    }

    /** A null account gives an empty map. */
    public static WritableMap toMap(AccountInfo accountInfo) {
        WritableMap map = Arguments.createMap();
        if (accountInfo != null) {
            map.putInt("id", (int) accountInfo.userId);
            map.putString("username", accountInfo.userName);
            map.putString("nickname", accountInfo.nickName);
            map.putString("accessToken", accountInfo.accessToken);
            map.putString("refreshToken", accountInfo.refreshToken);
            map.putBoolean("anonymous", accountInfo.anonymous);
            map.putBoolean("thirdParty", accountInfo.thirdParty);
        }
        return map;
    }
}
