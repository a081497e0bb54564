/*
 * Process-wide NavigationManager whose report only writes a debug log line about the call.
 */
package app.proto;

/**
 * The NavigationManager ProxyFactory.getNavigationManager() hands out, one per process.
 */
public class NavigationManagerImpl implements NavigationManager {
    private static final NavigationManagerImpl INSTANCE = new NavigationManagerImpl();

    private NavigationManagerImpl() {
    }

    public static NavigationManagerImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void report(int uid, String token) {
        // The log line shows the uid and whether a token was given, not the token's value.
        Logger4.d("CCLiveKitEngine", "report token of uid " + uid + ": " + (token == null ? "none" : "set"));
    }
}
