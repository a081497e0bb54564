/*
 * Keeps the signed-in user in memory and in preferences, and tells registered listeners about
 * login, logout and profile updates. The user is stored as JSON under one key and reloaded by the
 * constructor; login, updateUserInfo and logout each change the in-memory user, notify listeners,
 * then write or remove the stored copy. Login and logout also push the user id and access token
 * into AppConfig5. A capped list of recent user names is kept as a JSON array under a second key.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavivik.common.preference.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class AccountManager2<USERINFO extends UserInfo2> {

    private final static String USER_INFO_KEY = "accountmanager_userinfo";

    private static final String USER_NAME_LIST_KEY = "accountmanager_user_name_list";

    private static final String NO_DEFAULT_VALUE = null;//空字符串就不要设defValue了

    private static final int MAX_USER_NAME_COUNT = 5;

    private final static String TAG = "AccountManager";

    private USERINFO userInfo;
    /**
     * Listeners are notified in the order added; addListener keeps out null and anything equal to
     * one already present.
     */
    private List<AccountListener<USERINFO>> listeners = new ArrayList<AccountListener<USERINFO>>();
    private int maxUserNameCount = MAX_USER_NAME_COUNT;
    /**
     * Field initializers run before the constructor body, so this context is ready when the stored
     * user is read there.
     */
    private Context context =  AppConfig5.getInstance().getContext();

    public interface UserInfoCallback<DATA extends UserInfo2> {
        void onResult(DATA userInfo);
    }

    public interface AccountListener<DATA extends UserInfo2> {
        void onUserInfoUpdated(DATA userinfo);
        void onLogout();
        void onLogin(DATA userinfo);
    }

    /**
     * Rebuilds the user from the JSON that saveUserInfo last wrote; with nothing stored, the
     * string handed to the parser is null.
     */
    protected AccountManager2(Class<USERINFO> userInfoClass) {
        String s = PreferenceHelper.getInstance(context).getString(USER_INFO_KEY,NO_DEFAULT_VALUE);
        userInfo = (USERINFO) JsonUtils2.fromJson(s, userInfoClass);
    }

    public USERINFO getUserInfo() {
        return userInfo;
    }

    /**
     * Zero and negative values are ignored and the previous limit stays.
     */
    public void setMaxUserNameCount(int maxCount){
        if (maxCount > 0){
            maxUserNameCount = maxCount;
        }
    }


    /**
     * Needs a non-null user, since its id is read; getAccessToken runs after the field is set, so
     * subclasses see the new user.
     */
    public void login(USERINFO userInfo) {
        this.userInfo = userInfo;
        for (AccountListener<USERINFO> l : listeners) {
            l.onLogin(this.userInfo);
        }
        saveUserInfo();
        AppConfig5.getInstance().setUserId(userInfo.getUserId());
        AppConfig5.getInstance().setAccessToken(getAccessToken());
    }

    public void logout() {
        userInfo = null;
        for (AccountListener<USERINFO> l : listeners) {
            l.onLogout();
        }
        PreferenceHelper.getInstance(context).remove(USER_INFO_KEY);
        AppConfig5.getInstance().setUserId(0);
        AppConfig5.getInstance().setAccessToken(null);
    }

    public abstract String getAccessToken();

    public abstract boolean isLoggedIn();

    public abstract boolean isTokenExpired(long days);

    public abstract boolean isAccountAvailable(Context context);

    public abstract long getExpireTime();

    protected abstract void onUserInfoChanged(USERINFO oldInfo, USERINFO newInfo);

    public abstract String getUserName();

    public abstract void fetchUserInfo(UserInfoCallback<USERINFO> callback);

    /**
     * Listeners get the userInfo field, not the argument, so what they see depends on what
     * onUserInfoChanged stores there; that same field is then saved.
     */
    public void updateUserInfo(USERINFO newUserInfo) {
        onUserInfoChanged(userInfo, newUserInfo);
        for (AccountListener<USERINFO> l : listeners) {
            l.onUserInfoUpdated(this.userInfo);
        }
        saveUserInfo();
    }

    private void saveUserInfo() {
        PreferenceHelper.getInstance(context).putString(USER_INFO_KEY, JsonUtils2.toJson(userInfo));
    }

    public void addListener(AccountListener<USERINFO> listener) {
        if (null != listener && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AccountListener<USERINFO> listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * A repeated name moves to the end and past the cap the oldest is dropped. With cap 5 and
     * [a,b,c,d,e], adding c gives [a,b,d,e,c], while adding f gives [b,c,d,e,f]. Only one entry is
     * dropped per call.
     */
    public void addUserName(String userName) {
        List<String> userNames = getUserNameList();
        if (userNames == null) {
            userNames = new ArrayList<String>();
        }
        if (userNames.contains(userName)) {
            userNames.remove(userName);
        }
        userNames.add(userName);
        if (userNames.size() > maxUserNameCount) {
            userNames.remove(0);
        }
        PreferenceHelper.getInstance(context).putString(USER_NAME_LIST_KEY, JsonUtils2.toJson(userNames));
    }

    /**
     * Returns null, not an empty list, when nothing has been stored.
     */
    public List<String> getUserNameList() {
        List<String> result = null;
        String json = PreferenceHelper.getInstance(context).getString(USER_NAME_LIST_KEY, "");
        if (!TextUtils.isEmpty(json)) {
            result = (List<String>) JsonUtils2.fromJsonWithType(json, new TypeToken<ArrayList<String>>() {
            });
        }
        return result;
    }
}
