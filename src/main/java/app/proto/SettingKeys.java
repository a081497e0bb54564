package app.proto;

/**
 * ClassName SettingKeys
 * Description 相关配置的key
 */

public class SettingKeys {
    /**
     * Key name under which the related setting is stored.
     */
    public static final String SETTING_RESPONSE_CLICK = "setting_responseclick";
}
