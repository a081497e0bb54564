/*
 * Holds the app's key/value configuration in one process-wide list and answers lookups against it.
 * getInstance returns a lazily created singleton. init first calls AppConfigProvider2.loadAppInfo
 * and then rebuilds the list from the env fields, so those fields must hold their final values by
 * the time the list is rebuilt. The list starts from a fixed set of defaults. When an environment
 * is in effect, entries queried from AppConfigProvider2 for that environment replace defaults that
 * have the same key. Lookups scan the shared static list, so they see whatever the last init
 * produced, and nothing before the first init.
 */
package app.proto;
import android.content.Context;
import com.quavivik.ralnotor.environment.AppConfigInfo;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class AppConfig2 {
    /**
     * Fixed build constants; nothing in this class reads them.
     */
    public static final String PACKAGE_NAME = "com.example.appcore.product";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final boolean DEBUG = false;

    private static final String TAG = AppConfig2.class.getSimpleName();
    private static AppConfig2 instance;
    /**
     * Used only as the monitor when the singleton is first created.
     */
    private static byte[] lock = new byte[]{};

    /**
     * Static and shared by every caller; each loadConfigs call clears it and fills it again from
     * scratch.
     */
    public final static List<AppConfigInfo> appConfigs = new ArrayList<>();
    /**
     * Only stored and returned; loadConfigs does not read it, so it has no effect on which configs
     * are loaded.
     */
    private int envCodeAlt;
    private int envCode; //环境编码
    private int subEnvCode; //子环境编码
    private boolean envFound;

    private AppConfig2() {
    }

    /**
     * The unlocked check returns quickly once the instance exists; the second check inside the
     * lock stops two threads that both saw null from creating two instances.
     */
    public static AppConfig2 getInstance() {
        if (null != instance) {
            return instance;
        }
        synchronized (lock) {
            if (null == instance) {
                instance = new AppConfig2();
            }
            return instance;
        }
    }

    /**
     * Order matters: provider info is loaded first, and the list is rebuilt afterwards from the
     * env fields as they stand at that moment.
     */
    public void init(Context context) {
        Logger.d(TAG, "init start");
        AppConfigProvider2.loadAppInfo(context);
        loadConfigs(context);
    }

    /**
     * 加载（所有）配置
     *
     * @param context
     */
    private void loadConfigs(Context context) {
        Logger.d(TAG, "envCode:" + this.envCode + ", subEnvCode:" + this.subEnvCode);
        // Cleared first so that calling init again does not stack duplicate entries.
        appConfigs.clear();
        //默认配置
        List<AppConfigInfo> defaultConfigs = defaultConfigs();
        // Defaults alone are used only when both codes are 0 and no environment was found. If
        // envFound is true, codes 0/0 are still queried.
        if (0 == this.envCode && 0 == this.subEnvCode && !this.envFound) {
            //无有效配置（配置数据存在错误和未抓取此App的配置数据，都会使用如下作为初值）
            appConfigs.addAll(defaultConfigs);
        } else {
            List<AppConfigInfo> exConfigs = AppConfigProvider2.queryAppConfigs(context, this.envCode, this.subEnvCode);
            // A null or empty query result falls back to the defaults alone, the same as having no
            // environment.
            if (null != exConfigs && exConfigs.size() > 0) {
                // Merge by key: defaults go in first, then queried entries overwrite them.
                // Example: defaults {A=x, B=y} and queried {A=z, C=w} give A=z, B=y, C=w. Each key
                // appears once, and the order follows HashMap iteration, not insertion.
                Map<String, AppConfigInfo> cacheConfigs = new HashMap<>();
                for (AppConfigInfo info : defaultConfigs) {
                    cacheConfigs.put(info.getKey(), info);
                }
                for (AppConfigInfo info : exConfigs) {
                    cacheConfigs.put(info.getKey(), info);
                }
                appConfigs.addAll(cacheConfigs.values());
            } else {
                //无有效配置（配置数据存在错误和未抓取此App的配置数据，都会使用如下作为初值）
                appConfigs.addAll(defaultConfigs);
            }
        }
    }

    /**
     * 默认配置（正式环境）
     *
     * @return
     */
    private List<AppConfigInfo> defaultConfigs() {
        // Builds a fresh list on each call. On the no-environment path these entries are copied
        // into appConfigs in this order.
        List<AppConfigInfo> configs = new ArrayList<>();
        configs.add(new AppConfigInfo(ConfigConstants.ctServerKey, ConfigConstants.ctHost));
        configs.add(new AppConfigInfo(ConfigConstants.ctWebUrlKey, ConfigConstants.serviceUrl));
        configs.add(new AppConfigInfo(ConfigConstants.ctWebUrlV6Key, ConfigConstants.apiBaseUrl));
        configs.add(new AppConfigInfo(ConfigConstants.ctWebBrowserUrlV6Key, ConfigConstants.webBrowserUrl));
        configs.add(new AppConfigInfo(ConfigConstants.dspAppKeyKey, ConfigConstants.dspAppKeyValue));//请求splash广告所需AppKey
        configs.add(new AppConfigInfo(ConfigConstants.dspSplashIdKey, ConfigConstants.dspSplashId));//splash广告ID
        configs.add(new AppConfigInfo(ConfigConstants.ctPayUrlKey, ConfigConstants.payUrl));
        configs.add(new AppConfigInfo(ConfigConstants.ctGroupBuyUrlKey, ConfigConstants.groupBuySignupUrl));
        configs.add(new AppConfigInfo(ConfigConstants.isAutoAddrFirstKey, ""));
        configs.add(new AppConfigInfo(ConfigConstants.autoAddrFirstKey, ConfigConstants.autoAddrFirstHost));
        configs.add(new AppConfigInfo(ConfigConstants.autoAddrSecondKey, ConfigConstants.autoAddrSecondHost));
        configs.add(new AppConfigInfo(ConfigConstants.autoAddrFullnetKey, ConfigConstants.autoAddrFullnetHost));//全网加速的域名
        configs.add(new AppConfigInfo(ConfigConstants.schoolGroupFeedbackKey, ConfigConstants.schoolGroupFeedbackUrl));//问题反馈
        configs.add(new AppConfigInfo(ConfigConstants.schoolEvaluationSubmitKey, ConfigConstants.schoolEvaluationUrl));
        configs.add(new AppConfigInfo(ConfigConstants.schoolCheckEvaluationKey, ConfigConstants.schoolCheckEvaluationUrl));
        configs.add(new AppConfigInfo(ConfigConstants.netDiagnoseDomainKey, ConfigConstants.netDiagnoseDomains));
        configs.add(new AppConfigInfo(ConfigConstants.loginAccelerateKey, ConfigConstants.loginAccelerateHost));
        configs.add(new AppConfigInfo(ConfigConstants.userAvatarKey, ConfigConstants.userAvatarUrl));
        configs.add(new AppConfigInfo(ConfigConstants.balanceKey, ConfigConstants.balanceUrl));
        configs.add(new AppConfigInfo(ConfigConstants.ctProgramUrlKey, ConfigConstants.programUrl));
        configs.add(new AppConfigInfo(ConfigConstants.abtestKey, ConfigConstants.zeroValue));
        configs.add(new AppConfigInfo(ConfigConstants.createChargeTipKey, ConfigConstants.createChargeTipUrl));
        configs.add(new AppConfigInfo(ConfigConstants.deepLinkKey, ConfigConstants.deepLinkUrl));
        configs.add(new AppConfigInfo(ConfigConstants.readMoreKey, ConfigConstants.readMoreFaqUrl));
        configs.add(new AppConfigInfo(ConfigConstants.groupTypeKey, ConfigConstants.groupTypeFaqUrl));
        configs.add(new AppConfigInfo(ConfigConstants.ctZoneUrlKey, ConfigConstants.zoneUrl));
        configs.add(new AppConfigInfo(ConfigConstants.pptPlayerKey, ConfigConstants.pptPlayerUrl));
        configs.add(new AppConfigInfo(ConfigConstants.passportKey, ConfigConstants.passportUrl));
        configs.add(new AppConfigInfo(ConfigConstants.fileVersionProtocolKey, ConfigConstants.fileVersionProtocolUrl));
        configs.add(new AppConfigInfo(ConfigConstants.aboutCopyFileKey, ConfigConstants.aboutCopyFileValue));
        configs.add(new AppConfigInfo(ConfigConstants.ratingBaseUrlKey, ConfigConstants.ratingBaseUrl));
        configs.add(new AppConfigInfo(ConfigConstants.helpFeedbackKey, ConfigConstants.helpFeedbackUrl));
        configs.add(new AppConfigInfo(ConfigConstants.bookBaseUrlKey, ConfigConstants.bookBaseUrl));
        configs.add(new AppConfigInfo(ConfigConstants.webViewDebugKey, ConfigConstants.webViewDebugValue));
        configs.add(new AppConfigInfo(ConfigConstants.mobileSiteUrlKey, ConfigConstants.mobileSiteUrl));
        configs.add(new AppConfigInfo(ConfigConstants.scholarshipKey, ConfigConstants.scholarshipUrl));
        return configs;
    }

    /**
     * 配置项名
     *
     * @param key 主键
     * @return <code>String</code>
     */
    @Deprecated
    public String getConfig(String key) {
        // A missing key yields an empty string, so callers cannot tell a missing key from one
        // stored with an empty value.
        return this.getConfigOrDefault(key, "");
    }

    /**
     * 按配置项名取值；如果配置项名不存在，返回默认值
     *
     * @param key          主键
     * @param defaultValue 默认值
     * @return <code>String</code>
     */
    public String getConfigOrDefault(String key, String defaultValue) {
        // Linear scan in which the first entry whose key equals the argument wins. A null key
        // matches nothing and returns defaultValue; an entry holding a null key would throw here.
        for (AppConfigInfo info : appConfigs) {
            if (info.getKey().equals(key)) {
                return info.getValue();
            }
        }
        return defaultValue;
    }

    public int getEnvCodeAlt() {
        return this.envCodeAlt;
    }

    public void setEnvCodeAlt(int envCodeAlt) {
        this.envCodeAlt = envCodeAlt;
    }

    public int getEnvCode() {
        return this.envCode;
    }

    /**
     * Changing the env codes does not touch the list until init runs again.
     */
    public void setEnvCode(int envCode) {
        this.envCode = envCode;
    }

    public int getSubEnvCode() {
        return this.subEnvCode;
    }

    public void setSubEnvCode(int subEnvCode) {
        this.subEnvCode = subEnvCode;
    }

    public boolean isEnvFound() {
        return this.envFound;
    }

    public void setEnvFound(boolean envFound) {
        this.envFound = envFound;
    }

    /**
     * Same as getConfig: a missing key gives an empty string.
     */
    public String getString(String key) {
        return getConfig(key);
    }

    /**
     * Same as getConfigOrDefault.
     */
    public String getString(String key, String defaultValue) {
        return getConfigOrDefault(key, defaultValue);
    }
}
