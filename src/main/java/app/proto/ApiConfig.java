package app.proto;

/**
 * The hosts and credentials the HTTP APIs are built from. The hosts come from the environment
 * configuration (AppConfig2), so the environment switch moves every API at once.
 */
public class ApiConfig {

    public static final ApiConfig instance = new ApiConfig();

    public static ApiConfig getInstance() {
        return instance;
    }

    /** The api_v6 gateway. */
    public String getBaseUrl() {
        return AppConfig2.getInstance().getConfig(ConfigConstants.ctWebUrlV6Key);
    }

    /** The service host of the group/IM HTTP APIs. */
    public String getImBaseUrl() {
        return AppConfig2.getInstance().getConfig(ConfigConstants.ctWebUrlKey);
    }

    public String getApiUrl() {
        return getImBaseUrl();
    }

    public String getUserAgent() {
        return AppConfig5.getInstance().getUserAgent();
    }

    public String getCompanyId() {
        return AccountDataManager.getInstance().getCompanyId();
    }

    public String getAccessToken() {
        return AccountDataManager.getInstance().getToken();
    }

    /**
     * The device language as a language tag, e.g. "zh-CN".
     */
    public String getAcceptLanguage() {
        return java.util.Locale.getDefault().toLanguageTag();
    }

    /** The group space (zone) host. */
    public String getZoneUrl() {
        return AppConfig2.getInstance().getConfig(ConfigConstants.ctZoneUrlKey);
    }
}
