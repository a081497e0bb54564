package app.proto;

/**
 * The module proxy behind ProxyFactory.getSearchHistoryManager(); nothing calls a member of it through the factory,
 * so it declares none (SearchHistoryManagerImpl).
 */
public interface SearchHistoryManager {
}
