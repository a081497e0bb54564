package app.proto;

/**
 * The RightNavManager ProxyFactory.getRightNavManager() hands out, one per process.
 */
public class RightNavManagerImpl implements RightNavManager {
    private static final RightNavManagerImpl INSTANCE = new RightNavManagerImpl();

    private RightNavManagerImpl() {
    }

    public static RightNavManagerImpl getInstance() {
        return INSTANCE;
    }
}
