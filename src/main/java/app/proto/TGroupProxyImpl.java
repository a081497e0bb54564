package app.proto;

/**
 * The TGroupProxy ProxyFactory.getSearchManager() hands out, one per process.
 */
public class TGroupProxyImpl implements TGroupProxy {
    private static final TGroupProxyImpl INSTANCE = new TGroupProxyImpl();

    private TGroupProxyImpl() {
    }

    public static TGroupProxyImpl getInstance() {
        return INSTANCE;
    }
}
