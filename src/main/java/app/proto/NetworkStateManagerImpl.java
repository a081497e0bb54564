package app.proto;

/**
 * The NetworkStateManager ProxyFactory.getNetworkStateManager() hands out, one per process.
 */
public class NetworkStateManagerImpl implements NetworkStateManager {
    private static final NetworkStateManagerImpl INSTANCE = new NetworkStateManagerImpl();

    private NetworkStateManagerImpl() {
    }

    public static NetworkStateManagerImpl getInstance() {
        return INSTANCE;
    }
}
