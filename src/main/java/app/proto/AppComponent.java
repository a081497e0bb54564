package app.proto;

import android.app.Application;
import android.content.Context;

import com.quavivik.framework.env.HJEnvironment;

/**
 * Base of the SDK modules' runtime objects (account, OCS player): they read the app context,
 * user agent and server environment the app configured in AppConfig5.
 */
public abstract class AppComponent {

    public Context getContext() {
        return AppConfig5.getInstance().getContext();
    }

    public String getUserAgent() {
        return AppConfig5.getInstance().getUserAgent();
    }

    public HJEnvironment getEnvironment() {
        return AppConfig5.getInstance().getEnvironment();
    }

    /** Called when the component is registered; nothing to do by default. */
    protected void onLoad(Application app) {
    }

    protected void onUnload() {
    }
}
