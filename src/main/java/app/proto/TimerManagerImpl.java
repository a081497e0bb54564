package app.proto;

/**
 * The TimerManager ProxyFactory.getTimerManager() hands out, one per process.
 */
public class TimerManagerImpl implements TimerManager {
    private static final TimerManagerImpl INSTANCE = new TimerManagerImpl();

    private TimerManagerImpl() {
    }

    public static TimerManagerImpl getInstance() {
        return INSTANCE;
    }
}
