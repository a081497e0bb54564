package app.proto;

/**
 * The CloseManager ProxyFactory.getCloseManager() hands out, one per process.
 */
public class CloseManagerImpl implements CloseManager {
    private static final CloseManagerImpl INSTANCE = new CloseManagerImpl();

    private CloseManagerImpl() {
    }

    public static CloseManagerImpl getInstance() {
        return INSTANCE;
    }
}
