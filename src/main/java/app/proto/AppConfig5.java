package app.proto;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.quavivik.framework.env.HJEnvironment;

/**
 * The runtime the SDK modules share: the application, its name and version (set once by init at
 * start), the signed-in user's id and token, and the environment the app runs against.
 */
public class AppConfig5 {

    public static final AppConfig5 instance = new AppConfig5();

    private Application application;
    private String versionName;
    private String appName;
    private long userId;
    private String accessToken;
    private boolean privacyAccepted;

    public static AppConfig5 getInstance() {
        return instance;
    }

    public static AppConfig5 instance() {
        return instance;
    }

    public void init(Application application, String versionName, String appName) {
        this.application = application;
        this.versionName = versionName;
        this.appName = appName;
    }

    public boolean isInitialized() {
        return application != null;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public String getAppName() {
        return appName;
    }

    /** "name/version" of the app, or null before init. */
    public String getAppInfo() {
        return isInitialized() ? appName + "/" + versionName : null;
    }

    public String getUserAgent() {
        return getAppInfo() + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }

    public String getDefaultUserAgent() {
        return getUserAgent();
    }

    public HJEnvironment getEnvironment() {
        return HJEnvironment.getEnvCode(application);
    }

    public HJEnvironment.Mode getMode() {
        return HJEnvironment.getMode(application);
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setPrivacyAccepted(boolean privacyAccepted) {
        this.privacyAccepted = privacyAccepted;
    }

    /** Components are looked up like services, by their class. */
    public <T> void registerComponent(Class<T> clazz, T component) {
        ServiceLocator2.getInstance().register(clazz, component);
    }
}
