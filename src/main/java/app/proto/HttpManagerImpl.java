package app.proto;

/**
 * The HttpManager ProxyFactory.getHttpManager() hands out, one per process.
 */
public class HttpManagerImpl implements HttpManager {
    private static final HttpManagerImpl INSTANCE = new HttpManagerImpl();

    private HttpManagerImpl() {
    }

    public static HttpManagerImpl getInstance() {
        return INSTANCE;
    }
}
