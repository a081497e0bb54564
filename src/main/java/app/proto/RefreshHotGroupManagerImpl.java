/*
 * Holds one instance, built when the class loads; the private constructor leaves getInstance as
 * the only way to reach it.
 */
package app.proto;

/**
 * The RefreshHotGroupManager ProxyFactory.getRefreshHotGroupManager() hands out, one per process.
 */
public class RefreshHotGroupManagerImpl implements RefreshHotGroupManager {
    private static final RefreshHotGroupManagerImpl INSTANCE = new RefreshHotGroupManagerImpl();

    private RefreshHotGroupManagerImpl() {
    }

    public static RefreshHotGroupManagerImpl getInstance() {
        return INSTANCE;
    }
}
