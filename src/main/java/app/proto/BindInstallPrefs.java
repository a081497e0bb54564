package app.proto;

import android.content.Context;

import com.quavivik.common.preference.PreferenceHelper;
import com.quavivik.common.util.DeviceUtils;

/**
 * Preference keys for the bind-install shown flag.
 */
public class BindInstallPrefs {
    public static final String BIND_INSTALL_SHOW = "bindinstall_show";

    public static void resetBindInstallShown(Context context, String adUrl) {
        PreferenceHelper.getInstance(context).putBoolean(getBindInstallShownKey(context), false);
    }

    /**
     * The key holds the package name, version name and version code, so each app version gets its
     * own flag.
     */
    public static String getBindInstallShownKey(Context context) {
        return BindInstallPrefs.class.getPackage().getName() + "_" + DeviceUtils.getVersionName(context) + "_" + String.valueOf(DeviceUtils.getVersionCode(context)) + "_bindinstall_show";
    }
}
