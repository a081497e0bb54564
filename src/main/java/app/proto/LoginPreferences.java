/*
 * Stores and reads the login type and user ID through PreferenceHelper, using the context held by
 * AppContextHolder. Without that context, getters return null and setters do nothing.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.common.preference.PreferenceHelper;

public class LoginPreferences {
    public static final String LOGIN_TYPE_KEY = "bi_preference_key_login_type";
    public static final String USER_ID_KEY = "bi_preference_key_user_id";

    public static String getLoginType() {
        if (AppContextHolder.getInstance().getContext() != null) {
            // Returns "0" when no login type has been stored.
            return PreferenceHelper.getInstance(AppContextHolder.getInstance().getContext()).getString(LOGIN_TYPE_KEY, "0");
        }
        return null;
    }

    public static void setLoginType(String type) {
        if (AppContextHolder.getInstance().getContext() != null) {
            // A null or empty type is stored as "0", the same as the getter's default.
            type = TextUtils.isEmpty(type) ? "0" : type;
            PreferenceHelper.getInstance(AppContextHolder.getInstance().getContext()).putString(LOGIN_TYPE_KEY, type);
        }
    }

    public static String getUserId() {
        if (AppContextHolder.getInstance().getContext() != null) {
            // Returns "" when no user ID has been stored, but null when there is no context.
            return PreferenceHelper.getInstance(AppContextHolder.getInstance().getContext()).getString(USER_ID_KEY, "");
        }
        return null;
    }

    public static void setUserId(String id) {
        if (AppContextHolder.getInstance().getContext() != null) {
            // A null ID is stored as "", so a stored value is never null.
            id = TextUtils.isEmpty(id) ? "" : id;
            PreferenceHelper.getInstance(AppContextHolder.getInstance().getContext()).putString(USER_ID_KEY, id);
        }
    }
}
