package app.proto;

/**
 * The module proxy behind ProxyFactory.getErrorManager(); nothing calls a member of it through the factory,
 * so it declares none (ErrorManagerImpl).
 */
public interface ErrorManager {
}
