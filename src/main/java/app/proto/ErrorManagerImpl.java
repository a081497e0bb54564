package app.proto;

/**
 * The ErrorManager ProxyFactory.getErrorManager() hands out, one per process.
 */
public class ErrorManagerImpl implements ErrorManager {
    private static final ErrorManagerImpl INSTANCE = new ErrorManagerImpl();

    private ErrorManagerImpl() {
    }

    public static ErrorManagerImpl getInstance() {
        return INSTANCE;
    }
}
