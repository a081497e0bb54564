package app.proto;

/**
 * The module proxy behind ProxyFactory.getRefreshHotGroupManager(); nothing calls a member of it through the factory,
 * so it declares none (RefreshHotGroupManagerImpl).
 */
public interface RefreshHotGroupManager {
}
