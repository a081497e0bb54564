package stubs.server;

import com.quavivik.ralnotor.manager.ChatNoticationManager;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Before Robolectric creates the application (for every test and the start runner), starts the
 * local stand-in server and installs the appmanager environment provider that points the app's
 * host configs at it (Robolectric clears registered providers after each test). A new process has
 * no chat notifier yet: the one an earlier test's application registered its receivers with goes,
 * so the start registers them with this application; nor the FileProvider roots an earlier test's
 * application cached (they name that test's own folders), nor the foreground checker, which an
 * earlier test's application kept (it tracks that application's activities only); nor the login
 * observer an earlier test's start gave the account SDK, nor the account listeners of its screens
 * (each start registers its own, so every sign-in told each earlier one and each screen left open
 * asked the server again).
 */
public class StandInEnvironment implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        ShadowContentResolver.registerProviderInternal(AppManagerProvider.AUTHORITY, StandIn.environment());
        try {
            java.lang.reflect.Field notifier = ChatNoticationManager.class.getDeclaredField("instance");
            notifier.setAccessible(true);
            notifier.set(null, null);
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
            java.lang.reflect.Field foreground = app.proto.ForegroundChecker.class.getDeclaredField("INSTANCE");
            foreground.setAccessible(true);
            foreground.set(null, null);
            if (app.proto.AppConfig5.getInstance().getContext() != null) {
                com.quavivik.account.AccountManager.instance().clearAllObservers();
            }
            java.lang.reflect.Field listeners = app.proto.ListenerRegistry4.class.getDeclaredField("accountListeners");
            listeners.setAccessible(true);
            ((java.util.Set<?>) listeners.get(app.proto.ListenerRegistry4.getInstance())).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
