package app.proto;

/**
 * The OrderManager ProxyFactory.getOrderManager() hands out, one per process.
 */
public class OrderManagerImpl implements OrderManager {
    private static final OrderManagerImpl INSTANCE = new OrderManagerImpl();

    private OrderManagerImpl() {
    }

    public static OrderManagerImpl getInstance() {
        return INSTANCE;
    }
}
