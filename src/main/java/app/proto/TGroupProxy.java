package app.proto;

/**
 * The module proxy behind ProxyFactory.getSearchManager(); nothing calls a member of it through the factory,
 * so it declares none (TGroupProxyImpl).
 */
public interface TGroupProxy {
}
