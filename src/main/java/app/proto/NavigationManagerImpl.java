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
}
