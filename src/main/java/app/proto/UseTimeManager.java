package app.proto;

/**
 * The module proxy behind ProxyFactory.getUseTimeManager(); nothing calls a member of it through the factory,
 * so it declares none (UseTimeManagerImpl).
 */
public interface UseTimeManager {
}
