package app.proto;

import android.os.Bundle;

/**
 * What a Lamar (React Native) page runs: the JS bundle, the module registered in it, the launch
 * options handed to the module, and whether the developer menu is on.
 */
public class LamarConfigure {

    public final String bundleName;

    public final String moduleName;

    public final Bundle launchOptions;

    public boolean devSupportEnabled;

    public LamarConfigure(String bundleName, String moduleName, Bundle launchOptions) {
        this.bundleName = bundleName;
        this.moduleName = moduleName;
        this.launchOptions = launchOptions;
    }
}
