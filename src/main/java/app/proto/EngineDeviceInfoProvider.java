package app.proto;

import android.content.Context;

/**
 * The app and device facts the IM login reports, read from the engine's config.
 */
public class EngineDeviceInfoProvider implements DeviceInfoProvider {
    private final EngineConfig2 config;
    private final String appName;
    private final String sdkVersionName;

    public EngineDeviceInfoProvider(EngineConfig2 config, String appName, String sdkVersionName) {
        this.config = config;
        this.appName = appName;
        this.sdkVersionName = sdkVersionName;
    }

    @Override
    public String getBundleId(Context context) {
        return config.getAppId();
    }

    /** The app name and its version code, e.g. "Ralnotor_32". */
    @Override
    public String getAppVersionBase(Context context) {
        return appName + "_" + config.getVersionCode();
    }

    @Override
    public int getSdkVersionCode(Context context) {
        return config.getBuildCode();
    }

    @Override
    public String getSdkVersion(Context context) {
        return sdkVersionName;
    }

    @Override
    public String getChannel(Context context) {
        return config.getChannelId();
    }

    /** Reads the device id once, so the login does not wait for it. */
    @Override
    public void prepare() {
        config.getDeviceId(AppBuildConfig.getInstance().getContext());
    }
}
