package app.proto;

/**
 * The module proxy behind ProxyFactory.getPlayerManager(); nothing calls a member of it through the factory,
 * so it declares none (PlayerManagerImpl).
 */
public interface PlayerManager {
}
