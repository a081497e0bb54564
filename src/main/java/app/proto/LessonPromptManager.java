package app.proto;

/**
 * The module proxy behind ProxyFactory.getLessonPromptManager(); nothing calls a member of it through the factory,
 * so it declares none (LessonPromptManagerImpl).
 */
public interface LessonPromptManager {
}
