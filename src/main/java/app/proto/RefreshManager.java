package app.proto;

/**
 * The module proxy behind ProxyFactory.getRefreshManager(); nothing calls a member of it through the factory,
 * so it declares none (RefreshManagerImpl).
 */
public interface RefreshManager {
}
