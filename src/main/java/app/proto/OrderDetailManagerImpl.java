package app.proto;

/**
 * The OrderDetailManager ProxyFactory.getOrderDetailManager() hands out, one per process.
 */
public class OrderDetailManagerImpl implements OrderDetailManager {
    private static final OrderDetailManagerImpl INSTANCE = new OrderDetailManagerImpl();

    private OrderDetailManagerImpl() {
    }

    public static OrderDetailManagerImpl getInstance() {
        return INSTANCE;
    }
}
