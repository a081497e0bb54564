package app.proto;

/**
 * The module proxy behind ProxyFactory.getTGroupProxy(): LiveKitEngine queries the group it enters
 * through it (TGroupProxyImpl).
 */
public interface TGroupProxy {
    /** Queries the group as the IM core holds it: answers its open result (0 entered; 2 no such group). */
    void queryGroup(int groupId, ResultCallback<Integer> callback);
}
