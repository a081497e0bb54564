package app.proto;

/**
 * The module proxy behind ProxyFactory.getClassManager(); nothing calls a member of it through the factory,
 * so it declares none (ConversationManager).
 */
public interface ConversationManager2 {
}
