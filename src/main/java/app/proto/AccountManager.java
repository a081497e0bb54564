package app.proto;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * What the core module starts the action session with: the app key, the IM server and the signed-in
 * account's token.
 */
public class AccountManager {

    /** The IM server's port (the one UserManager logs in on). */
    private static final int SERVER_PORT = 4123;

    private static final AccountManager INSTANCE = new AccountManager();

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public String getAppKey() {
        return AppConfig2.getInstance().getConfig(ConfigConstants.dspAppKeyKey);
    }

    public boolean isVisitor() {
        return !UserManager.getInstance().hasLoginToken();
    }

    public String getServerHost() {
        return AppConfig2.getInstance().getConfig(ConfigConstants.ctServerKey);
    }

    public int getServerPort() {
        return SERVER_PORT;
    }

    public String getUserToken() {
        return AccountDataManager.getInstance().getUserToken();
    }

    public String getAppVersion() {
        Context context = AppBuildConfig.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
