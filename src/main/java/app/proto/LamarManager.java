package app.proto;

import android.app.Activity;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the configure of each open Lamar page (a bundle key and a module key name it) and makes
 * the presenter that runs the page.
 */
public class LamarManager {

    private static final LamarManager INSTANCE = new LamarManager();

    private final Map<String, LamarConfigure> configures = new HashMap<>();

    public static LamarManager getInstance() {
        return INSTANCE;
    }

    /**
     * The configure of the module lamarKey in the bundle bundleKey, made on first use and kept
     * until released; null when a key is missing.
     */
    public synchronized LamarConfigure getConfigure(String bundleKey, String lamarKey) {
        if (bundleKey == null || bundleKey.isEmpty() || lamarKey == null || lamarKey.isEmpty()) {
            return null;
        }
        String key = bundleKey + "/" + lamarKey;
        LamarConfigure configure = configures.get(key);
        if (configure == null) {
            configure = new LamarConfigure(bundleKey, lamarKey, new Bundle());
            configures.put(key, configure);
        }
        return configure;
    }

    public synchronized void releaseConfigure(String bundleKey, String lamarKey) {
        configures.remove(bundleKey + "/" + lamarKey);
    }

    public LamarPresenter createPresenter(Activity activity, LamarPresenter.Host host, String bundleName,
                                          String moduleName, Bundle launchOptions) {
        return new LamarPresenter(activity, host, bundleName, moduleName, launchOptions);
    }
}
