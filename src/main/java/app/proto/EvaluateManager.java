package app.proto;

/**
 * The module proxy behind ProxyFactory.getEvaluateManager() (EvaluateManagerImpl): the class
 * evaluation of a group's live room.
 */
public interface EvaluateManager {

    /** Whether userId has already evaluated the group's class (true: evaluated). */
    void checkEvaluated(int groupId, int userId, ResultCallback<Boolean> callback);
}
