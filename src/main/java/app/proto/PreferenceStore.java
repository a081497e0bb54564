package app.proto;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small per-account values kept on the device, e.g. the version of the sticker set each account
 * has downloaded. setContext must run first (CoreEngineManager.setupEngine).
 */
public class PreferenceStore {
    private static final PreferenceStore INSTANCE = new PreferenceStore();

    private Context context;

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("preference_store", Context.MODE_PRIVATE);
    }

    public int getStickerVersion(String accountKey) {
        return prefs().getInt("sticker_version_" + accountKey, 0);
    }

    public void setStickerVersion(String accountKey, int version) {
        prefs().edit().putInt("sticker_version_" + accountKey, version).apply();
    }
}
