package app.proto;

/**
 * The module proxy behind ProxyFactory.getCloseManager(); nothing calls a member of it through the factory,
 * so it declares none (CloseManagerImpl).
 */
public interface CloseManager {
}
