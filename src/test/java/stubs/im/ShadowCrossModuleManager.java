/*
 * Replaces the native factory and lifecycle calls of CrossModuleManager's proxy under Robolectric,
 * so the Java side starts without the native library. Create ignores its four contracts and
 * answers a StandInCore. Destroy and the three log and path setters do nothing.
 */
package stubs.im;

import com.ralnotor.cross.CrossModuleManager;
import com.ralnotor.cross.dependence.AppConfigContract;
import com.ralnotor.cross.dependence.AutoRoutingConfigContract;
import com.ralnotor.cross.dependence.EventClientContract;
import com.ralnotor.cross.dependence.LoginConfigContract;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stands in for the native side of CrossModuleManager.CppProxy: Create answers a StandInCore. */
@Implements(className = "com.ralnotor.cross.CrossModuleManager$CppProxy", isInAndroidSdk = false)
public class ShadowCrossModuleManager {
    @Implementation
    protected static CrossModuleManager Create(EventClientContract eventClient, AppConfigContract appConfig,
                                               LoginConfigContract loginConfig, AutoRoutingConfigContract autoRouting) {
        // A new core on every call, so nothing carries over from an earlier Create.
        return new StandInCore();
    }

    /**
     * No native state or log files exist to release or point at.
     */
    @Implementation protected static void Destroy() { }
    @Implementation protected static void SetLogConsoleEnable(boolean enable) { }
    @Implementation protected static void SetLogFilePath(String path) { }
    @Implementation protected static void SetDataFilePath(String path) { }
}
