package app.proto;

/**
 * 群聊设置key
 */
public class ChatSettingKeys {
    /**shared preference名称*/
    public static final String CHAT_SETTING_PREFS_NAME = "chat_setting";

    /**是否显示麦位view */
    public static final String KEY_SHOW_MIC_VIEW = "show_mic_view";
}
