package app.proto;

/**
 * The CategoryManager ProxyFactory.getCategoryManager() hands out, one per process.
 */
public class CategoryManagerImpl implements CategoryManager {
    private static final CategoryManagerImpl INSTANCE = new CategoryManagerImpl();

    private CategoryManagerImpl() {
    }

    public static CategoryManagerImpl getInstance() {
        return INSTANCE;
    }
}
