package app.proto;

/**
 * The module proxy behind ProxyFactory.getHttpManager(); nothing calls a member of it through the factory,
 * so it declares none (HttpManagerImpl).
 */
public interface HttpManager {
}
