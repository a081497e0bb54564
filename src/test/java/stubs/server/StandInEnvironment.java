package stubs.server;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Before Robolectric creates the application (for every test and the start runner), starts the
 * local stand-in server and installs the appmanager environment provider that points the app's
 * host configs at it (Robolectric clears registered providers after each test).
 */
public class StandInEnvironment implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowContentResolver.registerProviderInternal(AppManagerProvider.AUTHORITY, StandIn.environment());
    }
}
