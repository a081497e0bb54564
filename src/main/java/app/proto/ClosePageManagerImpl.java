package app.proto;

/**
 * The ClosePageManager ProxyFactory.getClosePageManager() hands out, one per process.
 */
public class ClosePageManagerImpl implements ClosePageManager {
    private static final ClosePageManagerImpl INSTANCE = new ClosePageManagerImpl();

    private ClosePageManagerImpl() {
    }

    public static ClosePageManagerImpl getInstance() {
        return INSTANCE;
    }
}
