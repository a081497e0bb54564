package app.proto;

/**
 * The group's mic settings as a live activity opens: the group's mic mode, the mic's video mode,
 * and whether the user is on the mic.
 */
public interface MicService {

    void updateGroupMode(int groupId, int mode, ResultCallback<Integer> callback);

    void setMicMode(int groupId, int mode, ResultCallback<Integer> callback);

    void requestMicStatus(int groupId, ResultCallback<Integer> callback);

    /** A teacher puts the user on the mic (the card's "up", MIC_ADD_OTHER); answers the result code. */
    void micUp(int groupId, int userId, ResultCallback<Integer> callback);

    /** A teacher takes the user off the mic (MIC_DEL_OTHER); answers the result code. */
    void micDown(int groupId, int userId, ResultCallback<Integer> callback);

    /** The current user goes on the mic (MIC_ADD_ME). */
    void micUp(int groupId, ResultCallback<Integer> callback);

    /** The current user leaves the mic (MIC_DEL_ME). */
    void micDown(int groupId, ResultCallback<Integer> callback);

    /** The current user raises the hand with the given state (HANDUP_ADD). */
    void handUp(int groupId, int state, ResultCallback<Integer> callback);

    /** The current user lowers the hand (HANDUP_DEL). */
    void handDown(int groupId, ResultCallback<Integer> callback);

    /** The card's mic invite of a hand-up user (called where a pending invite is withdrawn). */
    void inviteMic(int groupId, int userId, ResultCallback<Integer> callback);

    void inviteVideo(int groupId, int userId, ResultCallback<Integer> callback);

    void cancelVideoInvite(int groupId, int userId, ResultCallback<Integer> callback);

    /** A teacher ends the user's video. */
    void videoDownUser(int groupId, int userId, ResultCallback<Integer> callback);

    /** Keeps the current user's mic up in the group after the room's media stops (the self mic-up sent again). */
    void keepMicUp(int groupId);

    /** The current user's answer to a mic invite: 1 accepts, 2 refuses; answers the result code. */
    void replyInviteMic(long groupId, int type, ResultCallback<Integer> callback);
}
