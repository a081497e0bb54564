package app.proto;

/**
 * The module proxy behind ProxyFactory.getRightNavManager(); nothing calls a member of it through the factory,
 * so it declares none (RightNavManagerImpl).
 */
public interface RightNavManager {
}
