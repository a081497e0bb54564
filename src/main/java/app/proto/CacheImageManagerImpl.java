package app.proto;

/**
 * The CacheImageManager ProxyFactory.getCacheImageManager() hands out, one per process.
 */
public class CacheImageManagerImpl implements CacheImageManager {
    private static final CacheImageManagerImpl INSTANCE = new CacheImageManagerImpl();

    private CacheImageManagerImpl() {
    }

    public static CacheImageManagerImpl getInstance() {
        return INSTANCE;
    }
}
