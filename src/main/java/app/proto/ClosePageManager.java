package app.proto;

/**
 * The module proxy behind ProxyFactory.getClosePageManager(); nothing calls a member of it through the factory,
 * so it declares none (ClosePageManagerImpl).
 */
public interface ClosePageManager {
}
