package app.proto;

/**
 * The module proxy behind ProxyFactory.getVerifyManager(); nothing calls a member of it through the factory,
 * so it declares none (VerifyManagerImpl).
 */
public interface VerifyManager {
}
