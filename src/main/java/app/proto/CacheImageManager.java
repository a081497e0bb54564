package app.proto;

/**
 * The module proxy behind ProxyFactory.getCacheImageManager(); nothing calls a member of it through the factory,
 * so it declares none (CacheImageManagerImpl).
 */
public interface CacheImageManager {
}
