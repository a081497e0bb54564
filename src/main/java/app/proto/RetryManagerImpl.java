package app.proto;

/**
 * The RetryManager ProxyFactory.getRetryManager() hands out, one per process.
 */
public class RetryManagerImpl implements RetryManager {
    private static final RetryManagerImpl INSTANCE = new RetryManagerImpl();

    private RetryManagerImpl() {
    }

    public static RetryManagerImpl getInstance() {
        return INSTANCE;
    }
}
