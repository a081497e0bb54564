package app.proto;

/**
 * The module proxy behind ProxyFactory.getExtraManager(); nothing calls a member of it through the factory,
 * so it declares none (ExtraManagerImpl).
 */
public interface ExtraManager {
}
