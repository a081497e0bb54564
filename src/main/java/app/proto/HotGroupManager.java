package app.proto;

/**
 * The module proxy behind ProxyFactory.getHotGroupManager(); nothing calls a member of it through the factory,
 * so it declares none (HotGroupManagerImpl).
 */
public interface HotGroupManager {
}
