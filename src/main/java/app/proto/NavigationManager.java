package app.proto;

/**
 * The module proxy behind ProxyFactory.getNavigationManager() (NavigationManagerImpl).
 */
public interface NavigationManager {

    /** Reports the host token LiveKitEngine connected a user with (LiveKitEngine.reportError). */
    void report(int uid, String token);
}
