/*
 * Keeps chat settings in their own private SharedPreferences file, named by
 * ChatSettingKeys.CHAT_SETTING_PREFS_NAME, behind a process-wide singleton built the same way as
 * AppPreferences. setContext must run before the first getter or setter, because getPreferences
 * opens the file from that context once and reuses it. The only stored value is the mic view
 * state, an int that defaults to 0.
 */
package app.proto;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 群聊设置类
 */
public class ChatSettings {
    private static ChatSettings instance = null;

    private static byte[] LOCK = new byte[0];

    private Context context = null;

    private SharedPreferences preferences = null;

    private ChatSettings() {

    }

    public static ChatSettings getInstance() {
        if (instance == null) {
            synchronized (ChatSettings.class) {
                if (instance == null) {
                    instance = new ChatSettings();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Opens the file once under LOCK in MODE_PRIVATE; later setContext calls don't change the file
     * already opened.
     */
    private SharedPreferences getPreferences() {
        synchronized (LOCK) {
            if (preferences == null) {
                preferences = context.getSharedPreferences(
                        ChatSettingKeys.CHAT_SETTING_PREFS_NAME,
                        Context.MODE_PRIVATE);
            }
            return preferences;
        }
    }

    /**
     * 获取上次返回的麦位状态
     */
    public int getShowMicView() {
        return getPreferences().getInt(ChatSettingKeys.KEY_SHOW_MIC_VIEW, 0);
    }

    /**
     * 设置麦位状态
     */
    public void setShowMicView(int value) {
        getPreferences().edit()
                .putInt(ChatSettingKeys.KEY_SHOW_MIC_VIEW, value).commit();
    }
}
