package app.proto;

/**
 * The module proxy behind ProxyFactory.getBridgeManager(); nothing calls a member of it through the factory,
 * so it declares none (BridgeManagerImpl).
 */
public interface BridgeManager {
}
