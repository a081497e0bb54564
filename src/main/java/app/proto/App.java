/*
 * Holds process-wide state in one singleton that exists from class load: user id and name, user
 * token, app name, player config and log flag. init starts the download manager, installs the sign
 * callback on the decrypter and refreshes hosts. setUser passes identity changes on to the
 * download manager. The sign callback forwards to whatever initializer init stored, and answers ""
 * while none is set.
 */
package app.proto;

import android.app.Application;

import com.quavivik.ocs.OCSPlayerInitializer;
import com.quavivik.ocs.decrypt.OCSDecrypter;
import com.quavivik.ocs.playv5.media.OCSPlayerConfig;

public class App extends AppComponent {
    /**
     * Created eagerly and the constructor is private, so getInstance never returns null and every
     * caller shares this one object.
     */
    private static App instance = new App();
    /**
     * Starts as "0" rather than null, so the equals call in setUser is safe on the first call.
     */
    private String userId = "0";
    private String userName = "";
    private String appName = "";
    public OCSPlayerInitializer initializer;
    private boolean logEnabled = false;
    private OCSPlayerConfig playerConfig;
    private String userToken;
    /**
     * Lets OcsHostManager move requests to another mirror of a host that failed.
     */
    private boolean hostOverrideEnabled = true;

    private App() {}

    public static App getInstance() {
        return instance;
    }

    public void init(OCSPlayerInitializer initializer) {
        OCSDownloadManager.getInstance().initAsync();
        this.initializer = initializer;

        OCSDecrypter.getInstance().setCallback(signProvider);
        OcsHostManager.getInstance().refreshHosts();
    }

    public void setAppName(String name) {
        appName = name;
        // The tenant is the app name just stored; the version label is fixed and is sent again on
        // every call.
        OcsConfig.getInstance().setTenantAndVersion(appName, " OCSPlayer :5.8.2.12.102");
    }

    public void setUserToken(String mUserToken) {
        userToken = mUserToken;
    }

    public String getUserToken() {
        return userToken;
    }
    
    
    public void setPlayerConfig(OCSPlayerConfig config) {
        playerConfig = config;
    }

    public OCSPlayerConfig getPlayerConfig() {
        // Lazy default, so getPlayerConfig never returns null; passing null to setPlayerConfig
        // makes the next get build a fresh default config.
        if (playerConfig == null) {
            playerConfig = new OCSPlayerConfig();
        }
        return playerConfig;
    }
    
    public void setUser(String id, String name) {
        // The check compares the raw arguments before null substitution, so a null id or name
        // always passes it and changeUser runs even when the substituted values equal the stored
        // ones.
        if (!userId.equals(id) || !userName.equals(name)) {
            userId = id == null ? OCSDownloadManager.defaultUserId : id;
            userName = name == null ? "" : name;
            OCSDownloadManager.getInstance().changeUser(userId, userName);
        }
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isHostOverrideEnabled() {
        return hostOverrideEnabled;
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    @Override
    protected void onLoad(Application app) {

    }

    @Override
    protected void onUnload() {

    }

    /**
     * Field initializer, so it exists before init hands it to the decrypter; both methods return
     * "" when no initializer is set.
     */
    UserSignCallback signProvider = new UserSignCallback() {

        @Override
        public String getUserSign(String url, String serial, long tenantId) {
            if (initializer != null) {
                return initializer.getUserSign(url, serial, tenantId);
            }
            return "";
        }

        /**
         * A refused signature is replaced by asking the initializer again.
         */
        @Override
        public String refreshUserSign(String userId, String oldPubKey, long coursewareId) {
            return initializer != null ? initializer.getUserSign(userId, oldPubKey, coursewareId) : "";
        }
    };

}
