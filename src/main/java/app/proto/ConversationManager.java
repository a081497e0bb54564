package app.proto;

/**
 * The ConversationManager2 ProxyFactory.getClassManager() hands out, one per process.
 */
public class ConversationManager implements ConversationManager2 {
    private static final ConversationManager INSTANCE = new ConversationManager();

    private ConversationManager() {
    }

    public static ConversationManager getInstance() {
        return INSTANCE;
    }
}
