package app.proto;

/**
 * The module proxy behind ProxyFactory.getOrderManager(); nothing calls a member of it through the factory,
 * so it declares none (OrderManagerImpl).
 */
public interface OrderManager {
}
