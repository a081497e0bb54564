package app.proto;

/**
 * The UseTimeManager ProxyFactory.getUseTimeManager() hands out, one per process.
 */
public class UseTimeManagerImpl implements UseTimeManager {
    private static final UseTimeManagerImpl INSTANCE = new UseTimeManagerImpl();

    private UseTimeManagerImpl() {
    }

    public static UseTimeManagerImpl getInstance() {
        return INSTANCE;
    }
}
