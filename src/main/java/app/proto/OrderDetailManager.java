package app.proto;

/**
 * The module proxy behind ProxyFactory.getOrderDetailManager(); nothing calls a member of it through the factory,
 * so it declares none (OrderDetailManagerImpl).
 */
public interface OrderDetailManager {
}
