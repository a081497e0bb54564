package app.proto;

import android.content.Context;

/**
 * The app facts the account engine (CoreEngineManager.setupEngine) is set up with; AppBuildConfig
 * gives them.
 */
public interface EngineConfig2 {

    String getAppId();

    int getVersionCode();

    int getBuildCode();

    String getChannelId();

    String getDeviceId(Context context);

    String getAppName();

    /** The account domain the user signs in with ("cc" for the app's own accounts). */
    String getAccountChannel();
}
