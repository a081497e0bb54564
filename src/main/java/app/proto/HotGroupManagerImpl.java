package app.proto;

/**
 * The HotGroupManager ProxyFactory.getHotGroupManager() hands out, one per process.
 */
public class HotGroupManagerImpl implements HotGroupManager {
    private static final HotGroupManagerImpl INSTANCE = new HotGroupManagerImpl();

    private HotGroupManagerImpl() {
    }

    public static HotGroupManagerImpl getInstance() {
        return INSTANCE;
    }
}
