package app.proto;

import android.app.Application;

import com.quavivik.doraemon.DoraemonSDK;

/**
 * Sets up the host-replacing aspects (HttpClientAspect, UrlConnectionAspect, WebViewAspect): the
 * backup domains they switch to come from the Doraemon config.
 */
public class AopConfigurator {

    public static void init(Application application) {
        ReplaceConfig.getInstance().loadBackupDomains(application, DoraemonSDK.getInstance());
    }
}
