package app.proto;

/**
 * The VerifyManager ProxyFactory.getVerifyManager() hands out, one per process.
 */
public class VerifyManagerImpl implements VerifyManager {
    private static final VerifyManagerImpl INSTANCE = new VerifyManagerImpl();

    private VerifyManagerImpl() {
    }

    public static VerifyManagerImpl getInstance() {
        return INSTANCE;
    }
}
