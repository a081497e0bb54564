package app.proto;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * What every Lamar module does with its page: send an event to the page's JS, and name the page
 * (its React instance) as the host of what the module reports.
 */
public final class LamarBridgeUtils {

    private LamarBridgeUtils() {
    }

    /** Events reach the page's JS only while its instance lives. */
    public static void emit(ReactApplicationContext context, String event, Object data) {
        if (context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, data);
        }
    }

    /** Each open page runs its own React instance with its own context, so the context names the host. */
    public static String getIdentifier(ReactApplicationContext context) {
        return Integer.toHexString(System.identityHashCode(context));
    }
}
