package app.proto;

/**
 * The module proxy behind ProxyFactory.getTimerManager(); nothing calls a member of it through the factory,
 * so it declares none (TimerManagerImpl).
 */
public interface TimerManager {
}
