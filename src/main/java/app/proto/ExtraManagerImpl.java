package app.proto;

/**
 * The ExtraManager ProxyFactory.getExtraManager() hands out, one per process.
 */
public class ExtraManagerImpl implements ExtraManager {
    private static final ExtraManagerImpl INSTANCE = new ExtraManagerImpl();

    private ExtraManagerImpl() {
    }

    public static ExtraManagerImpl getInstance() {
        return INSTANCE;
    }
}
