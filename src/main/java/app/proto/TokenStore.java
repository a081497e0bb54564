/*
 * Each setter writes one key with apply, which queues the disk write, while reads in the process
 * see the new value at once. Getters answer "" for a key that was never set or was cleared. The
 * token type is stored as an int under its own key.
 */
package app.proto;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The tokens LiveKitEngine's authorizer hands over (token type, access and refresh token, the
 * ClubAuth cookie value), kept in SharedPreferences; clear forgets them all.
 */
public class TokenStore {

    private static final String PREFS = "livekit_tokens";
    private static final TokenStore INSTANCE = new TokenStore();

    public static TokenStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        // Looked up on each call through the application context, so whichever Context is passed,
        // the same preferences file is used.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String get(Context context, String key) {
        // A missing key comes back as "" rather than null, so callers can test with isEmpty and
        // need no null check.
        return prefs(context).getString(key, "");
    }

    private void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public void setTokenType(Context context, int tokenType) {
        prefs(context).edit().putInt("tokenType", tokenType).apply();
    }

    public void setAccessToken(Context context, String token) {
        put(context, "accessToken", token);
    }

    public String getAccessToken(Context context) {
        return get(context, "accessToken");
    }

    public void setRefreshToken(Context context, String token) {
        put(context, "refreshToken", token);
    }

    public String getRefreshToken(Context context) {
        return get(context, "refreshToken");
    }

    public void setClubAuth(Context context, String clubAuth) {
        put(context, "clubAuth", clubAuth);
    }

    public String getClubAuth(Context context) {
        return get(context, "clubAuth");
    }

    public void clear(Context context) {
        // Removes every key in the file, tokenType included, with the same queued apply.
        prefs(context).edit().clear().apply();
    }
}
