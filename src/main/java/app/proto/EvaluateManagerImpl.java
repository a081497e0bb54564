package app.proto;

/**
 * The EvaluateManager ProxyFactory.getEvaluateManager() hands out, one per process.
 */
public class EvaluateManagerImpl implements EvaluateManager {
    private static final EvaluateManagerImpl INSTANCE = new EvaluateManagerImpl();

    private EvaluateManagerImpl() {
    }

    public static EvaluateManagerImpl getInstance() {
        return INSTANCE;
    }
}
