package app.proto;

/**
 * The BridgeManager ProxyFactory.getBridgeManager() hands out, one per process.
 */
public class BridgeManagerImpl implements BridgeManager {
    private static final BridgeManagerImpl INSTANCE = new BridgeManagerImpl();

    private BridgeManagerImpl() {
    }

    public static BridgeManagerImpl getInstance() {
        return INSTANCE;
    }
}
