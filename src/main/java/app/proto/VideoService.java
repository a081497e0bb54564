package app.proto;

/**
 * The room's own-video requests (ProxyFactory.getVideoService()): the members its callers use.
 */
public interface VideoService {

    /** The current user (the operator) ends the own video. */
    void videoDown(int groupId, ResultCallback<Integer> callback);
}
