package app.proto;

/**
 * The room's own-video requests (ProxyFactory.getVideoService()): the members its callers use.
 */
public interface VideoService {

    /** The current user (the operator) ends the own video. */
    void videoDown(int groupId, ResultCallback<Integer> callback);

    /** The current user's answer to a video invite: 1 accepts, 2 refuses; answers the result code. */
    void replyInviteVideo(int groupId, int type, ResultCallback<Integer> callback);
}
