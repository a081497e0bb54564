package app.proto;

/**
 * The module proxy behind ProxyFactory.getCategoryManager(); nothing calls a member of it through the factory,
 * so it declares none (CategoryManagerImpl).
 */
public interface CategoryManager {
}
