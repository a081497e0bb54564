package app.proto;

/**
 * The module proxy behind ProxyFactory.getNavigationManager(); nothing calls a member of it through the factory,
 * so it declares none (NavigationManagerImpl).
 */
public interface NavigationManager {
}
