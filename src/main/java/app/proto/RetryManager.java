package app.proto;

/**
 * The module proxy behind ProxyFactory.getRetryManager(); nothing calls a member of it through the factory,
 * so it declares none (RetryManagerImpl).
 */
public interface RetryManager {
}
