package app.proto;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-user settings kept on the device, e.g. the page type saved for a user at login.
 */
public class SettingsStore {
    private static final SettingsStore INSTANCE = new SettingsStore();

    public static SettingsStore getInstance() {
        return INSTANCE;
    }

    private Application application;

    public void setApplication(Application application) {
        this.application = application;
    }

    private SharedPreferences prefs() {
        return application.getSharedPreferences("settings_store", Context.MODE_PRIVATE);
    }

    public int getUserPageType(int uid) {
        return prefs().getInt("user_page_type_" + uid, 0);
    }

    public void setUserPageType(int uid, int pageType) {
        prefs().edit().putInt("user_page_type_" + uid, pageType).apply();
    }

    /** The account SDK version whose data the last start migrated; 0 before the first migration. */
    public int getLastSdkVersionCode() {
        return prefs().getInt("last_sdk_version_code", 0);
    }

    public void setLastSdkVersionCode(int versionCode) {
        prefs().edit().putInt("last_sdk_version_code", versionCode).apply();
    }
}
