package app.proto;

/**
 * The LessonPromptManager ProxyFactory.getLessonPromptManager() hands out, one per process.
 */
public class LessonPromptManagerImpl implements LessonPromptManager {
    private static final LessonPromptManagerImpl INSTANCE = new LessonPromptManagerImpl();

    private LessonPromptManagerImpl() {
    }

    public static LessonPromptManagerImpl getInstance() {
        return INSTANCE;
    }
}
