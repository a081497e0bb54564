package app.proto;

/**
 * The RefreshManager ProxyFactory.getRefreshManager() hands out, one per process.
 */
public class RefreshManagerImpl implements RefreshManager {
    private static final RefreshManagerImpl INSTANCE = new RefreshManagerImpl();

    private RefreshManagerImpl() {
    }

    public static RefreshManagerImpl getInstance() {
        return INSTANCE;
    }
}
