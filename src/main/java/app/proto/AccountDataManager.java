/*
 * Wraps one private SharedPreferences file as a singleton store for the account. init must run
 * first: the reader helpers answer "", 0 or false while the file is unset, but every setter goes
 * through edit() and needs it. Many getters are aliases that read the same key, so one setter
 * changes them all, for example setToken for every token getter and setUserName for every name
 * getter.
 */
package app.proto;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The signed-in account as the login and session calls left it, kept in SharedPreferences so it
 * survives a restart: token, user name and nick name, uid (or local uid for an anonymous
 * session), company, session and the optional-info JSON. clearAccount forgets all of it.
 * Getters answer empty values before init or after clearAccount.
 */
public class AccountDataManager {

    /**
     * File name of the store; opened with MODE_PRIVATE so only this app reads it.
     */
    private static final String PREFS = "account_data";
    private static final AccountDataManager INSTANCE = new AccountDataManager();

    /**
     * Null until init; the four reader helpers test it and fall back to their defaults.
     */
    private SharedPreferences prefs;

    public static AccountDataManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Takes the application context, so the store does not keep a passed Activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private String str(String key) {
        return prefs == null ? "" : prefs.getString(key, "");
    }

    private int num(String key) {
        return prefs == null ? 0 : prefs.getInt(key, 0);
    }

    private long lng(String key) {
        return prefs == null ? 0L : prefs.getLong(key, 0L);
    }

    private boolean flag(String key) {
        return prefs != null && prefs.getBoolean(key, false);
    }

    private SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    public void saveAccount(String registerId, String anonymousId, String tokenType, String accessToken,
                            String refreshToken, String userName, String nickName) {
        // Each id string must parse as a decimal int, for example "12" stores uid 12; a
        // non-numeric one makes Integer.parseInt throw NumberFormatException before apply, so
        // nothing of the call is stored. The register id lands under uid and the anonymous id
        // under localUid, where getRegisterId and getAnonymousId read them back.
        edit().putInt("uid", Integer.parseInt(registerId)).putInt("localUid", Integer.parseInt(anonymousId))
                .putInt("accountType", Integer.parseInt(tokenType)).putString("token", accessToken)
                .putString("refreshToken", refreshToken).putString("userName", userName)
                .putString("nickName", nickName).apply();
    }

    public void clearAccount() {
        // Wipes every key of the file, company, session and optional info included; before init it
        // does nothing.
        if (prefs != null) {
            edit().clear().apply();
        }
    }

    public boolean isLoggedIn() {
        // Logged in means a non-empty stored token, so before init or after clearAccount this is
        // false.
        return !TextUtils.isEmpty(getToken());
    }

    public void setToken(String token) {
        // apply updates the in-memory value at once, so getToken sees it immediately, and writes
        // to disk in the background.
        edit().putString("token", token).apply();
    }

    public String getToken() {
        return str("token");
    }

    public String getAccessToken() {
        // Same "token" key as getToken; the four getters that follow read it too.
        return getToken();
    }

    public String getUserToken() {
        return getToken();
    }

    public String getLoginToken() {
        return getToken();
    }

    public String getSessionToken() {
        return getToken();
    }

    public String getAccountToken() {
        return getToken();
    }

    public void setRefreshToken(String refreshToken) {
        edit().putString("refreshToken", refreshToken).apply();
    }

    public String getRefreshToken() {
        return str("refreshToken");
    }

    /** The signed-in account's id (the uid a login stores). */
    public String getRegisterId() {
        // Before any login uid reads 0, so this gives "0", not an empty string.
        return String.valueOf(getUid());
    }

    /** The anonymous session's id (the local uid). */
    public String getAnonymousId() {
        return String.valueOf(getLocalUid());
    }

    public void setSessionId(String sessionId) {
        edit().putString("sessionId", sessionId).apply();
    }

    public String getSessionId() {
        return str("sessionId");
    }

    public void setUserName(String userName) {
        edit().putString("userName", userName).apply();
    }

    public String getUserName() {
        return str("userName");
    }

    public String getAccountName() {
        // Reads the "userName" key, as do the three name getters that follow.
        return getUserName();
    }

    public String getLoginName() {
        return getUserName();
    }

    public String getCurrentUserName() {
        return getUserName();
    }

    public String getUserAccount() {
        return getUserName();
    }

    public void setNickName(String nickName) {
        edit().putString("nickName", nickName).apply();
    }

    public String getNickName() {
        return str("nickName");
    }

    public String getNickname() {
        return getNickName();
    }

    /** The nick name, or the user name when there is none. */
    public String getDisplayName() {
        // Example: nick name empty and user name U gives U; nick name N gives N whatever the user
        // name.
        return TextUtils.isEmpty(getNickName()) ? getUserName() : getNickName();
    }

    public String getWatermarkText() {
        return getDisplayName();
    }

    public void setUid(int uid) {
        edit().putInt("uid", uid).apply();
    }

    public int getUid() {
        return num("uid");
    }

    public int getUserId() {
        return getUid();
    }

    public int getLoginUid() {
        return getUid();
    }

    /** The login token: every caller sends it where the token goes. */
    public String getUserIdString() {
        return getToken();
    }

    public long getAccountIdLong() {
        // The int uid widened to long; getAccountId gives the same value.
        return getUid();
    }

    public long getAccountId() {
        return getUid();
    }

    public void setLocalUid(int uid) {
        edit().putInt("localUid", uid).apply();
    }

    public int getLocalUid() {
        return num("localUid");
    }

    public int getVisitorUid() {
        return getLocalUid();
    }

    public void setCompanyKey(String companyKey) {
        edit().putString("companyKey", companyKey).apply();
    }

    public String getUserKey() {
        return str("companyKey");
    }

    public void setAccountType(int accountType) {
        edit().putInt("accountType", accountType).apply();
    }

    /** The token type of the stored login (NativeEnumType.LoginTokenFromType), as the IM login stored it. */
    public int getLoginType() {
        return num("accountType");
    }

    /** Whether this build may log in anonymously when no account is stored. */
    public boolean isAnonymousEnabled() {
        // False when the key was never written or before init.
        return flag("anonymousEnabled");
    }

    public void setFlag(int flag) {
        edit().putInt("flag", flag).apply();
    }

    public void setCompanyId(long companyId) {
        edit().putLong("companyId", companyId).apply();
    }

    public long getCompanyIdLong() {
        return lng("companyId");
    }

    public String getCompanyId() {
        // An unset company id reads 0 and gives "0"; getDefaultValue answers the same string.
        return String.valueOf(getCompanyIdLong());
    }

    public String getDefaultValue() {
        return getCompanyId();
    }

    public void setLastCompanyId(long companyId) {
        edit().putLong("lastCompanyId", companyId).apply();
    }

    public void setCompanyName(String companyName) {
        edit().putString("companyName", companyName).apply();
    }

    public void setCompanyCode(String companyCode) {
        edit().putString("companyCode", companyCode).apply();
    }

    public void setCompanyInfoJson(String json) {
        // Writes the "optionalInfo" key, the same one setOptionalInfoJson writes, so
        // getOptionalInfoJson and getUserInfo return whichever of the two ran last.
        setOptionalInfoJson(json);
    }

    public void setNicknameUserId(long userId) {
        edit().putLong("nicknameUserId", userId).apply();
    }

    public void setDomain(String domain) {
        edit().putString("domain", domain).apply();
    }

    public void setShowOuterChain(boolean show) {
        edit().putBoolean("showOuterChain", show).apply();
    }

    public void setOptionalInfoJson(String json) {
        edit().putString("optionalInfo", json).apply();
    }

    public String getOptionalInfoJson() {
        return str("optionalInfo");
    }

    public void setAvatarUrl(String url) {
        edit().putString("avatar", url).apply();
    }

    public String getAvatarUrl() {
        return str("avatar");
    }

    public String getAvatar() {
        return getAvatarUrl();
    }

    public String getCookie() {
        // Reads the "cookie" key; empty when nothing was stored under it.
        return str("cookie");
    }

    /** The school (company) the user signed in to, which the login stores by setCompanyId; empty for none. */
    public String getSchoolId() {
        // Unlike getCompanyId, an unset or non-positive id gives "" rather than "0": id 42 gives
        // "42", id 0 gives "", so isSchoolBound is then false.
        return getCompanyIdLong() > 0 ? getCompanyId() : "";
    }

    public boolean isSchoolBound() {
        return !TextUtils.isEmpty(getSchoolId());
    }

    public boolean isVerified() {
        // Both flags default to false when unset or before init.
        return flag("verified");
    }

    public boolean isAdmin() {
        return flag("admin");
    }

    public String getUserInfo() {
        return getOptionalInfoJson();
    }
}
