package app.proto;

/**
 * The SearchHistoryManager ProxyFactory.getSearchHistoryManager() hands out, one per process.
 */
public class SearchHistoryManagerImpl implements SearchHistoryManager {
    private static final SearchHistoryManagerImpl INSTANCE = new SearchHistoryManagerImpl();

    private SearchHistoryManagerImpl() {
    }

    public static SearchHistoryManagerImpl getInstance() {
        return INSTANCE;
    }
}
