package app.proto;

/**
 * The module proxy behind ProxyFactory.getNetworkStateManager(); nothing calls a member of it through the factory,
 * so it declares none (NetworkStateManagerImpl).
 */
public interface NetworkStateManager {
}
