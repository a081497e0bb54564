package app.proto;

import android.app.Application;

import com.quavivik.ocs.playv5.media.OCSPlayerConfig;

/**
 * The OCS download and player runtime: the app it runs in and the host's user-sign provider. The
 * OCS module registers it with AppConfig5 at start.
 */
public class AppContextHolder2 extends AppComponent {

    private static final AppContextHolder2 instance = new AppContextHolder2();

    /**
     * Signs download requests for a user's lesson; null until the host sets it.
     */
    public UserSignCallback userInfoProvider;

    private AppContextHolder2() {
    }

    public static AppContextHolder2 getInstance() {
        return instance;
    }

    public Application getApplication() {
        return AppConfig5.getInstance().getApplication();
    }

    /**
     * The player's options; they live in App, where the player model reads them (a default
     * config until one is set).
     */
    public OCSPlayerConfig getConfig() {
        return App.getInstance().getPlayerConfig();
    }

    public OCSPlayerConfig getPlayerConfig() {
        return getConfig();
    }

    public void setConfig(OCSPlayerConfig config) {
        App.getInstance().setPlayerConfig(config);
    }
}
